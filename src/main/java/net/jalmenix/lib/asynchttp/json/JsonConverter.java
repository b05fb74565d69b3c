package net.jalmenix.lib.asynchttp.json;

import net.jalmenix.lib.util2.JsonUtil;

/**
 * Another name for JsonUtil.
 */
public class JsonConverter extends JsonUtil {
}
