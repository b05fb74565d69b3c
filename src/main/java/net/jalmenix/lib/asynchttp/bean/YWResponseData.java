/*
 * Serializable response payload holding the header and body as string-keyed maps, plus a flag
 * marking cached data. getReturnDescStr reads the returnDesc entry of the header map and always
 * yields a non-null string.
 */
package net.jalmenix.lib.asynchttp.bean;

import java.io.Serializable;
import java.util.Map;

import net.jalmenix.lib.util2.FormatUtil;

public class YWResponseData implements Serializable {

	private Map<String, Object> responseHeader; // 返回消息头
	private Map<String, Object> responseBody; // 返回消息体
	/**
	 * Starts false and changes only through setIsCashData.
	 */
	private boolean isCashData = false; // 是否是缓存数据

	public YWResponseData() {
	}

	public Map<String, Object> getResponseBody() {
		return responseBody;
	}

	public Map<String, Object> getResponseHeader() {
		return responseHeader;
	}

	/**
	 * 获取returnDesc的String
	 */
	public String getReturnDescStr() {
		// Returns an empty string when the header map is null or FormatUtil.isEmpty2 treats the
		// returnDesc value as empty; otherwise calls toString on that value.
		if (responseHeader != null && !FormatUtil.isEmpty2(responseHeader.get("returnDesc"))) {
			return responseHeader.get("returnDesc").toString();
		} else {
			return "";
		}
	}

	public boolean isCashData() {
		return isCashData;
	}

	public void setIsCashData(boolean isCashData) {
		this.isCashData = isCashData;
	}

	public void setResponseBody(Map<String, Object> responseBody) {
		this.responseBody = responseBody;
	}

	public void setResponseHeader(Map<String, Object> responseHeader) {
		this.responseHeader = responseHeader;
	}

}
