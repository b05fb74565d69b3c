package net.jalmenix.lib.util2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import net.jalmenix.lib.log.LogUtils;

public class JsonUtil {

	public static String extractText(String obj) {
		StringBuilder sb = new StringBuilder();
		try {
			JSONTokener jsonParser = new JSONTokener ( obj );
			JSONObject response = new JSONObject( jsonParser );
			JSONArray responseList = response.getJSONArray ( "" );
			for(int i = 0;i<responseList.length();i++){
				JSONObject o = (JSONObject) responseList.getJSONObject ( i );
				JSONArray ja = o.getJSONArray ( "" );
				JSONObject r = (JSONObject) ja.getJSONObject ( 0 );
				sb.append ( r.getString ( "" ) );
			}
		}
		catch ( Exception e ) {
			LogUtils.logException(e);
		}
		return sb.toString();
	}
}
