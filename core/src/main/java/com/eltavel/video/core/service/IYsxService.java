package com.eltavel.video.core.service;

import com.eltavel.video.core.pojo.entity.YsxVideoUserEntity;

/**
 * Wraps the cloud video service: shared login token, virtual user creation, and user lookup.
 */
public interface IYsxService {

	/**
	 * 重新获取云视讯赋于的token
	 * @param forceRefresh 是否强制刷新
	 * @return
	 */
	String getAccessToken(boolean forceRefresh);

	/**
	 * 创建云视讯虚拟用户
	 * @param userId
	 */
	void createVirtualUser(String userId, String mobile);




	/**
	 * 查询用户token
	 * @param userId
	 * @return
	 */
	YsxVideoUserEntity queryUser(String userId);

}
