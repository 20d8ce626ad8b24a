package com.peldavik.apiadapter.uc;

class SdkAdapter$AdapterHolder {
	private SdkAdapter$AdapterHolder() {
	}
	/**
	 * Created when the holder class is first used, which happens on the first call to getInstance.
	 */
	static SdkAdapter INSTANCE =new SdkAdapter();
	
	
	}
