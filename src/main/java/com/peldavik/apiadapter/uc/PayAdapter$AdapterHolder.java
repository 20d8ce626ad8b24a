package com.peldavik.apiadapter.uc;

class PayAdapter$AdapterHolder {
	/**
	 * Created when the holder class is first used, which happens on the first call to getInstance.
	 */
	static PayAdapter INSTANCE =new PayAdapter();

	private PayAdapter$AdapterHolder() {
	}
	}
