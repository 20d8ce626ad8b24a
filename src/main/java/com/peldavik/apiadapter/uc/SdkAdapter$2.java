package com.peldavik.apiadapter.uc;

import cn.uc.gamesdk.open.UCCallbackListener;

class SdkAdapter$2 implements UCCallbackListener<String> {
	final SdkAdapter adapter;

	SdkAdapter$2(final SdkAdapter  p_adapter) {
		super();
		this.adapter = p_adapter;
	}

	@Override
	public void callback(int statuscode, String data) {
		switch (statuscode) {
		// Only status 0 counts as a completed logout; other codes are ignored.
		case 0:
			// 注销成功
			UserAdapter.getInstance().logoutSuccessed();
			break;
		default:
			break;
		}
	}

}
