package com.peldavik.apiadapter.uc;

class ActivityAdapter$AdapterHolder {
	/**
	 * Created when the holder class is first used, which happens on the first call to getInstance.
	 */
	static ActivityAdapter INSTANCE =new ActivityAdapter();
	
	private ActivityAdapter$AdapterHolder() {
	}
	}
