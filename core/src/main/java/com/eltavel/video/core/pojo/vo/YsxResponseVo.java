/*
 * Generic Ysx reply: a status header with its error text, plus a body of the caller's chosen type.
 */
package com.eltavel.video.core.pojo.vo;

import lombok.Data;

/**
 * 云视讯接口返回
 */
@Data
public class YsxResponseVo<T> {

    private Header header;

    private T body;

    @Data
    public static class Header {
        /**
         * 0表示成功
         */
        private int resultCode;

        private String errorInfo;
    }
}
