/*
 * Serializable top-level response wrapper holding one YWResponseData under the field response,
 * with a getter and setter.
 */
package net.jalmenix.lib.asynchttp.bean;

import java.io.Serializable;

public class YWResponse implements Serializable {

	private YWResponseData response; // 返回数据

	public YWResponse() {
	}

	public YWResponseData getResponse() {
		return response;
	}

	public void setResponse(YWResponseData response) {
		this.response = response;
	}

}
