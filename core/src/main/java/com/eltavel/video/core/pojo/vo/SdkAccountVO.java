/*
 * Plain mutable holder for an IM user's id, account and signature string. It has no constructor
 * logic or validation, so every field starts null until its setter is called.
 */
package com.eltavel.video.core.pojo.vo;

/**
 * im用户信息
 *
 */
public class SdkAccountVO {
    /** 用户id **/
    private String userId;
    /** 用户电话 **/
    private String sdkAccount;
    /** userSign **/
    private String sig;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSdkAccount() {
        return sdkAccount;
    }

    public void setSdkAccount(String sdkAccount) {
        this.sdkAccount = sdkAccount;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
