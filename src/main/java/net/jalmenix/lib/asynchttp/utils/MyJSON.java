package net.jalmenix.lib.asynchttp.utils;

import com.alibaba.fastjson.JSON;

/**
 * The legacy name of fastjson's JSON (toJSONString, parseObject), used by HttpUtils.
 */
public class MyJSON extends JSON {
}
