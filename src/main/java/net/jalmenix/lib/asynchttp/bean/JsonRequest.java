/*
 * Serializable wrapper holding a single YWRequestBody under the field request, with a plain getter
 * and setter.
 */
package net.jalmenix.lib.asynchttp.bean;

import java.io.Serializable;

public class JsonRequest implements Serializable {

	public YWRequestBody request;

	public JsonRequest() {
		super();
	}

	public YWRequestBody getRequest() {
		return request;
	}

	public void setRequest(YWRequestBody request) {
		this.request = request;
	}
}
