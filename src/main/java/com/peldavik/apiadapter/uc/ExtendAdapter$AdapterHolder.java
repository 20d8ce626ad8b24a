package com.peldavik.apiadapter.uc;

class ExtendAdapter$AdapterHolder {
	/**
	 * Created when the holder class is first used, which happens on the first call to getInstance.
	 */
	static ExtendAdapter INSTANCE =new ExtendAdapter();

	private ExtendAdapter$AdapterHolder() {
	}
	}
