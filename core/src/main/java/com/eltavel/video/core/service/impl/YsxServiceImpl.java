/*
 * Talks to the remote video service: it obtains and caches a platform access token, then uses it
 * to create and query users, mirroring each remote user into the local table through the user
 * service. getAccessToken serializes refreshes on the lock held by the shared token storage and
 * logs in only when the stored token has expired or a refresh is forced. createVirtualUser and
 * queryUser each build a request from the current token, app code and secret key, send it through
 * the network client, reject any non-success result code, and then save a local record.
 */
package com.eltavel.video.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.eltavel.video.core.common.Constant;
import com.eltavel.video.core.common.ErrorEnum;
import com.eltavel.video.core.config.YsxDataConfig;
import com.eltavel.video.core.exception.YsxException;
import com.eltavel.video.core.feign.YsxNetApi;
import com.eltavel.video.core.pojo.entity.YsxVideoUserEntity;
import com.eltavel.video.core.pojo.vo.YsxLoginResBody;
import com.eltavel.video.core.pojo.vo.YsxRequestCreateAndQueryUserVo;
import com.eltavel.video.core.pojo.vo.YsxRequestVo;
import com.eltavel.video.core.pojo.vo.YsxResponseVo;
import com.eltavel.video.core.service.IYsxMessageStorage;
import com.eltavel.video.core.service.IYsxService;
import com.eltavel.video.core.service.YsxVideoUserService;
import com.cmcc.healthcare.ihp.service.encrypt.PasswordUtils;

import java.util.List;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YsxServiceImpl implements IYsxService {


	private static final Logger log = LoggerFactory.getLogger(YsxServiceImpl.class);
	@Autowired
	private IYsxMessageStorage ysxMessageStorage;
	@Autowired
	private YsxNetApi  ysxNetApi;
	@Autowired
	private YsxVideoUserService ysxVideoUserService;
	@Autowired
	private YsxDataConfig ysxDataConfig;
	@Override
	public String getAccessToken(boolean forceRefresh) {

		// The lock comes from the storage bean, so every caller sharing that storage waits here; a
		// thread queued behind a refresh then finds the token fresh and skips the login.
		Lock lock = ysxMessageStorage.getAccessTokenLock();
		try {
			lock.lock();
			// forceRefresh triggers a login even when the stored expiry has not yet passed.
			if (ysxMessageStorage.isAccessTokenExpired() || forceRefresh) {
				//登录 获取token uc_token
				log.info(ysxDataConfig.getLoginurl() + "----");
				JSONObject result = PasswordUtils.login(ysxDataConfig.getUsername(), ysxDataConfig.getPassword(),
						Constant.YSX_USERTYPE, Constant.YSX_ORIGIN, ysxDataConfig.getAppcode(),
						ysxDataConfig.getAppsecretkey(), ysxDataConfig.getLoginurl());
				YsxResponseVo<YsxLoginResBody> ysxResponseVo = JSON.parseObject(result.toJSONString(),
						new TypeReference<YsxResponseVo<YsxLoginResBody>>() {
						});
				if (ysxResponseVo.getHeader().getResultCode() != Constant.YSX_SUCCESS) {
					throw new YsxException(ErrorEnum.YSX_LOGIN_EXCEPTION, ysxResponseVo.getHeader().getErrorInfo());
				}
				//存储token
				ysxMessageStorage
						.updateAccessToken(ysxResponseVo.getBody().getAccessToken(), Constant.YSX_EXPIRESINSECONDS); //token有限期

			}
		} catch (Exception e) {
			// Any failure inside the block, including the non-success result thrown above, is
			// logged and rethrown as a login YsxException that carries only the error code, not
			// the remote error text.
			log.error(e.getMessage(),e);
			throw  new YsxException(ErrorEnum.YSX_LOGIN_EXCEPTION);
		} finally {
			lock.unlock();
		}
		// Read after unlocking, so it returns whatever token the storage holds at that moment.
		return ysxMessageStorage.getAccessToken();
	}


	/**
	 * 创建云视讯虚拟用户
	 * @param userId
	 */
	@Override
	public void createVirtualUser(String userId, String mobile) {
		YsxRequestCreateAndQueryUserVo ysxRequestCreateUserVo = new YsxRequestCreateAndQueryUserVo(
				userId, mobile);
		YsxRequestVo<YsxRequestCreateAndQueryUserVo> ysxRequestVo = new YsxRequestVo<>(this.getAccessToken(false),
				ysxDataConfig.getAppcode(), ysxDataConfig.getAppsecretkey());
		ysxRequestVo.setBody(ysxRequestCreateUserVo);
		ysxRequestVo.setAction(Constant.YSX_API_CREATE_USER);

		log.info("创建用户入参={}",JSON.toJSONString(ysxRequestVo));
		YsxResponseVo ysxResponseVo = ysxNetApi.baseRequest(ysxRequestVo);
		log.info("创建用户返回={}",JSON.toJSONString(ysxResponseVo));

		// A local row is written only after the remote create succeeds; save keeps an existing
		// row's id and phone if the userId is already stored.
		if (ysxResponseVo.getHeader().getResultCode() != Constant.YSX_SUCCESS) {
			throw new YsxException(ErrorEnum.YSX_QUERY_EXCEPTION, ysxResponseVo.getHeader().getErrorInfo());
		}

		YsxVideoUserEntity ysxVideoUserEntity = new YsxVideoUserEntity();
		ysxVideoUserEntity.setUserId(userId);
		ysxVideoUserEntity.setPhone(mobile);
		ysxVideoUserService.save(ysxVideoUserEntity);
	}

	@Override
	public YsxVideoUserEntity queryUser(String userId) {
		YsxRequestCreateAndQueryUserVo ysxRequestCreateUserVo = new YsxRequestCreateAndQueryUserVo(
				userId);
		YsxRequestVo<YsxRequestCreateAndQueryUserVo> ysxRequestVo = new YsxRequestVo<>(this.getAccessToken(false),
				ysxDataConfig.getAppcode(), ysxDataConfig.getAppsecretkey());
		ysxRequestVo.setBody(ysxRequestCreateUserVo);
		ysxRequestVo.setAction(Constant.YSX_API_QUERY_USER);
		log.info("查询用户入参={}",JSON.toJSONString(ysxRequestVo));
		YsxResponseVo ysxResponseVo =  ysxNetApi.baseRequest(ysxRequestVo);
		log.info("查询用户返回={}",JSON.toJSONString(ysxResponseVo));
		if (ysxResponseVo.getHeader().getResultCode() != Constant.YSX_SUCCESS) {
			throw new YsxException(ErrorEnum.YSX_QUERY_EXCEPTION, ysxResponseVo.getHeader().getErrorInfo());
		}
		// The response body is turned into a list of user entities by a JSON round trip, and the
		// first entry is upserted by userId, so the returned entity carries the locally stored
		// phone when a row already exists.
		List<YsxVideoUserEntity> ysxUserlist = JSON.parseObject(JSON.toJSONString(ysxResponseVo.getBody()), new TypeReference<List<YsxVideoUserEntity>>() {});
		return ysxVideoUserService.save(ysxUserlist.get(0));
	}

}
