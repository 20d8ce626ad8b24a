package com.peldavik.apiadapter;

import android.app.Activity;

import com.peldavik.entity.GameRoleInfo;
import com.peldavik.entity.UserInfo;

/**
 * 渠道接入您游戏SDK的用户相关接口适配器
 *
 */
public interface IUserAdapter {
	
	/**获取渠道用户信息适配接口
	 * @return
	 */
	public UserInfo getUserInfo(Activity activity);
	
	/**登录适配接口
	 * @param activity
	 */
	public void login(Activity activity);
	
	/**注销适配接口
	 * @param activity
	 */
	public void logout(Activity activity);
	
	/**设置游戏角色信息适配接口
	 * @param activity
	 * @param gameRoleInfo
	 * @param create 本次角色信息是创建还是更新
	 */
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,
			boolean create);
}
