/*
 * Supplies the UC channel's five adapters. Each method returns the getInstance result of the
 * matching adapter class and keeps nothing itself, so several factory objects behave the same as
 * one.
 */
package com.peldavik.apiadapter.uc;

import com.peldavik.apiadapter.IActivityAdapter;
import com.peldavik.apiadapter.IAdapterFactory;
import com.peldavik.apiadapter.IExtendAdapter;
import com.peldavik.apiadapter.IPayAdapter;
import com.peldavik.apiadapter.ISdkAdapter;
import com.peldavik.apiadapter.IUserAdapter;

/**
 * UC 渠道适配器工厂，由 AdapterFactoryLoader 按渠道名加载
 */
public class AdapterFactory implements IAdapterFactory {

	@Override
	public IActivityAdapter adtActivity() {
		return ActivityAdapter.getInstance();
	}

	@Override
	public IExtendAdapter adtExtend() {
		return ExtendAdapter.getInstance();
	}

	@Override
	public IPayAdapter adtPay() {
		return PayAdapter.getInstance();
	}

	@Override
	public ISdkAdapter adtSdk() {
		return SdkAdapter.getInstance();
	}

	@Override
	public IUserAdapter adtUser() {
		return UserAdapter.getInstance();
	}
}
