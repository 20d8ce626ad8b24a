package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's charge events: each call is kept in TalkingDataGA.log.
 */
public class TDGAVirtualCurrency {

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.log.add("onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " "
				+ currencyType + " " + virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.log.add("onChargeSuccess " + orderId);
	}
}
