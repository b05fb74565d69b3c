/*
 * Serializable request payload that pairs a YWRequestHeader with a free-form string-keyed body
 * map; JsonRequest wraps it, and the getters return the stored references as set.
 */
package net.jalmenix.lib.asynchttp.bean;

import java.io.Serializable;
import java.util.Map;

public class YWRequestBody implements Serializable {

	public Map<String, Object> requestBody; // 请求消息体
	public YWRequestHeader requestHeader; // 请求消息头

	public Map<String, Object> getRequestBody() {
		return requestBody;
	}

	public YWRequestHeader getRequestHeader() {
		return requestHeader;
	}

	public void setRequestBody(Map<String, Object> requestBody) {
		this.requestBody = requestBody;
	}

	public void setRequestHeader(YWRequestHeader requestHeader) {
		this.requestHeader = requestHeader;
	}
}
