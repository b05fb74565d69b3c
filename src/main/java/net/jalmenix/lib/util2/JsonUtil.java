package net.jalmenix.lib.util2;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import net.jalmenix.lib.log.LogUtils;

/**
 * toJson, fromJson, parse and parseJson go through fastjson, which reads getters, so values that
 * only a getter gives (such as the request header's access token) are written too. Null values are
 * left out. fromJson(String), parse and parseJson give a Map for an object and a List for an array.
 */
public class JsonUtil {

	public static String toJson(Object obj) {
		return JSON.toJSONString(obj);
	}

	public static Object fromJson(String json) {
		return JSON.parse(json);
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	public static Object parse(String json) {
		return JSON.parse(json);
	}

	public static Object parseJson(String json) {
		return JSON.parse(json);
	}

	public static String extractText(String obj) {
		StringBuilder sb = new StringBuilder();
		try {
			JSONTokener jsonParser = new JSONTokener ( obj );
			JSONObject response = new JSONObject( jsonParser );
			JSONArray responseList = response.getJSONArray ( "" );
			for(int i = 0;i<responseList.length();i++){
				JSONObject o = responseList.getJSONObject ( i );
				JSONArray ja = o.getJSONArray ( "" );
				JSONObject r = ja.getJSONObject ( 0 );
				sb.append ( r.getString ( "" ) );
			}
		}
		catch ( Exception e ) {
			LogUtils.logException(e);
		}
		return sb.toString();
	}
}
