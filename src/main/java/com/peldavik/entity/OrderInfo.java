/*
 * Holds one purchase as the game describes it. Connect.pay copies every field into the order
 * request, and the pay notifier later gets the game's order id and extras back. Count is an int
 * and amount and price are doubles; the code keeps no relation between them.
 */
package com.peldavik.entity;

/**
 * 订单信息
 */
public class OrderInfo {
	/**
	 * The game's own order id, handed back in both the success and the failure pay callbacks.
	 */
	private String CpOrderID;
	private String GoodsID;
	private String GoodsName;
	private String GoodsDesc;
	private int Count;
	private double Amount;
	private double Price;
	private String ExtrasParams;

	public String getCpOrderID() {
		return CpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.CpOrderID = cpOrderID;
	}

	public String getGoodsID() {
		return GoodsID;
	}

	public void setGoodsID(String goodsID) {
		this.GoodsID = goodsID;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		this.GoodsName = goodsName;
	}

	public String getGoodsDesc() {
		return GoodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.GoodsDesc = goodsDesc;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		this.Count = count;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		this.Amount = amount;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		this.Price = price;
	}

	public String getExtrasParams() {
		return ExtrasParams;
	}

	public void setExtrasParams(String extrasParams) {
		this.ExtrasParams = extrasParams;
	}
}
