/*
 * Single IM application code, used as the map key in batch sdk-account requests.
 */
package com.eltavel.video.core.enums;

/**
 * IM应用编码
 */
public enum IMAppCodeEum {
    EHOS_DOCTOR("EHOS_DOCTOR");

    private final String name;

    IMAppCodeEum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
