/*
 * Gives access to the five adapters a channel implementation supplies, one accessor each.
 */
package com.peldavik.apiadapter;

/**
 * 渠道适配器工厂接口
 *
 */
public interface IAdapterFactory {

	public IActivityAdapter adtActivity();

	public IExtendAdapter adtExtend();

	public IPayAdapter adtPay();

	public ISdkAdapter adtSdk();

	public IUserAdapter adtUser();
}
