package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's order answer: the order that a pay callback is about.
 */
public class OrderInfo {
	public String transactionNumCP;
	public float amount;
}
