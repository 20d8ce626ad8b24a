package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's item events: each call is kept in TalkingDataGA.log.
 */
public class TDGAItem {

	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		TalkingDataGA.log.add("onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		TalkingDataGA.log.add("onUse " + item + " " + itemNumber);
	}
}
