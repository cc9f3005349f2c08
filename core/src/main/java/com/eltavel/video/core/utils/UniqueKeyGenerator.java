/*
 * Produces random identifiers by removing the dashes from a random UUID.
 */
package com.eltavel.video.core.utils;

import java.util.UUID;

public class UniqueKeyGenerator {

    /**
     * 32位十六进制唯一编号
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
