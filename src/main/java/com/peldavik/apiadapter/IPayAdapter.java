package com.peldavik.apiadapter;

import android.app.Activity;

import com.peldavik.entity.GameRoleInfo;
import com.peldavik.entity.OrderInfo;

/**
 * 渠道接入您游戏SDK的支付相关接口适配器
 *
 */
public interface IPayAdapter {
	
	/**计费点计费适配接口
	 * @param context
	 * @param orderInfo
	 * @param gameRoleInfo
	 */
	public void charge(Activity context,OrderInfo orderInfo,GameRoleInfo gameRoleInfo);
	
	/**获取支付参数适配接口
	 * @return
	 */
	public String getPayParams();
	
	/**普通支付适配接口
	 * @param context
	 * @param orderId
	 * @param extension
	 * @param orderInfo
	 * @param gameRoleInfo
	 */
	public void pay(Activity context,String orderId,String extension,OrderInfo orderInfo,GameRoleInfo gameRoleInfo);
}
