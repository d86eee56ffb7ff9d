package com.sp.channel.http;

import java.util.LinkedHashMap;

/**
 * 请求参数：get时作为查询串，post时作为表单
 */
public class OkHttpParams extends LinkedHashMap<String, String> {
}
