/*
 * Immutable name and password pair read back from the account cache; getType always returns the
 * empty string.
 */
package com.sp.sdk.entity;

/**
 * 帐号缓存数据库中的帐号
 */
public class Account {

    private final String userName;
    private final String password;
    /** 登录方式，如 qq_login；缓存不记录，故为空 */
    private final String type = "";

    /**
     * Either argument may be null; nothing is checked.
     */
    public Account(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }
}
