package com.eltavel.video.core.service;

import java.util.concurrent.locks.Lock;

/**
 *
 * @Description 云视讯消息存储接口
 */
public interface IYsxMessageStorage {

	/**
	 * 获取AccessToken
	 * @return
	 */
	String getAccessToken();

	/**
	 * AccessToken是否过期
	 * @return
	 */
	boolean isAccessTokenExpired();

	/**
	 * 强制过期AccessToke
	 */
	void expireAccessToken();

	/**
	 * AccessToken刷新锁获取
	 * @return
	 */
	Lock getAccessTokenLock();

	/**
	 * 更新AccessToken
	 * @param accessToken 接口访问凭证
	 * @param expiresInSeconds 凭证有效时间，单位：秒
	 */
	void updateAccessToken(String accessToken, int expiresInSeconds);
}
