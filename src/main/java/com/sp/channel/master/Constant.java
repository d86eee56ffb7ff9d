/*
 * Builds every SDK server url by appending a path to BASE_URL, which is read from the sp.server
 * system property once, when the class is first initialized.
 */
package com.sp.channel.master;

/**
 * The SDK server's addresses, all on one base: the system property sp.server, by default the
 * server stand-in of stubs/ on this machine.
 */
public class Constant {

    public static final String BASE_URL = System.getProperty("sp.server", "http://127.0.0.1:8765");
    public static final String KEFU_URL = BASE_URL + "/kefu";
    public static final String SPECIAL_KEFU_URL = BASE_URL + "/kefu/special";
    public static final String BROADCAST = BASE_URL + "/broadcast";
    public static final String QQ_GROUP = BASE_URL + "/qq_group";
    public static final String USER_SECURITY = BASE_URL + "/user_security";
    public static final String BIND_PHONE = BASE_URL + "/bind_phone";
    /**
     * Already carries a query, so further parameters are appended with &.
     */
    public static final String VOUCHER_URL = BASE_URL + "/vouchers?do=list";
}
