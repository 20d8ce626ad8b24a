package com.peldavik.apiadapter.uc;

import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCCallbackListener;

class PayAdapter$1 implements UCCallbackListener<OrderInfo> {
	final PayAdapter adapter;

	PayAdapter$1(final PayAdapter  p_adapter) {
		super();
		this.adapter = p_adapter;
	}

	@Override
	public void callback(int statuscode, OrderInfo orderinfo) {
		switch (statuscode) {
		// 0 is success and -500 the user leaving payment; every other status code is ignored here.
		case 0: // 支付成功
			adapter.paySuccessed();
			break;
		case -500: // 用户退出支付
			adapter.payCanceled();
			break;

		default:
			break;
		}
	}
}
