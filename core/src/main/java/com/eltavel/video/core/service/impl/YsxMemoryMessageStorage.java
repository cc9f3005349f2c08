/*
 * Holds one access token and its expiry time in memory, with a shared lock that callers take while
 * checking expiry and storing a new token; volatile fields let reads outside the lock see the
 * latest values.
 */
package com.eltavel.video.core.service.impl;

import com.eltavel.video.core.service.IYsxMessageStorage;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.stereotype.Component;

@Component
public class YsxMemoryMessageStorage implements IYsxMessageStorage {

	protected volatile String  accessToken;

	protected volatile long  expiresTime;


	protected Lock accessTokenLock = new ReentrantLock();

	@Override
	public String getAccessToken() {
		return accessToken;
	}

	@Override
	public Lock getAccessTokenLock() {
		return accessTokenLock;
	}

	@Override
	public void expireAccessToken() {
		this.expiresTime = 0;
	}

	@Override
	public boolean isAccessTokenExpired() {
		// expiresTime starts at 0 and expireAccessToken resets it to 0, so in both cases any
		// current time counts as expired.
		return System.currentTimeMillis() > this.expiresTime;
	}

	@Override
	public synchronized void updateAccessToken(String accessToken, int expiresInSeconds) {
		// Expiry is set 200 s early: a 7200 s lifetime expires 7000 s from now, and a lifetime of
		// 200 s or less counts as expired at once.
		this.accessToken = accessToken;
		// 利用提前量重置过期时间，防止因并发及网络请求耗时问题导致的接口调用失败
		this.expiresTime = System.currentTimeMillis() + (expiresInSeconds - 200) * 1000L;
	}
}
