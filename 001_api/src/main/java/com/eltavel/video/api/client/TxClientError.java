package com.eltavel.video.api.client;

/**
 * Named as the fallback factory in TxClient's FeignClient annotation; declares no members.
 */
public class TxClientError {
}
