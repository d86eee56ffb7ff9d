/*
 * Gson fills both fields by reflection from the server's JSON; there are no setters.
 */
package com.sp.sdk.entity;

/**
 * 服务器的应答：status 为 "0" 表示成功
 */
public class Response {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
