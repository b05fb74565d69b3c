/*
 * Serializable bean of header values carried inside YWRequestBody. Most getters return their
 * stored field, but four compute their value at call time from app-wide sources: the access token
 * from shared preferences, and the device id, OS version and app version name from DeviceUtils,
 * all using the application object from BaseApplication. For those four, the matching setters
 * write fields that the getters never read, so calling the setters does not change what the
 * getters return. The other fields start as null or an empty string until they are set.
 */
package net.jalmenix.lib.asynchttp.bean;

import java.io.Serializable;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.DeviceUtils;

public class YWRequestHeader implements Serializable {
	private String companyID = "";
	private String deviceId;
	/**
	 * deviceOs defaults to ANDROID, and its getter returns the stored field, so setDeviceOs does
	 * change what is returned.
	 */
	private String deviceOs = "ANDROID";
	private String deviceOsVersion;
	private String softTerminalVersion;
	private String conversationId;
	private String productId;
	private String serviceCode;

	private String accessToken = "";
	private String cid = "";
	private String interfaceVersion;

	private String softTerminalId;
	private String transCode = ""; //接口编号
	private String companyName = "";

	public YWRequestHeader() {
	}

	public String getAccessToken() {
		// Reads the key accessToken from shared preferences through the application on every call,
		// with an empty string as the default argument; the accessToken field is not consulted.
		return SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(), "accessToken", "");
	}

	public String getCid() {
		return cid;
	}

	public String getCompanyID() {
		return companyID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getConversationId() {
		return conversationId;
	}

	public String getDeviceId() {
		// Asks DeviceUtils for this device's unique id each time; the value stored by setDeviceId
		// is not read here.
		return DeviceUtils.getDeviceUniqueId(BaseApplication.getApplication());
	}

	public String getDeviceOs() {
		return deviceOs;
	}

	public String getDeviceOsVersion() {
		return DeviceUtils.getOsVersion();
	}

	public String getInterfaceVersion() {
		return interfaceVersion;
	}

	public String getProductId() {
		return productId;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getSoftTerminalId() {
		return softTerminalId;
	}

	public String getSoftTerminalVersion() {
		// Returns the app's version name from DeviceUtils on each call, ignoring any value given
		// to setSoftTerminalVersion.
		return DeviceUtils.getAppVersionName(BaseApplication.getApplication());
	}

	public String getTransCode() {
		return transCode;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceOs(String deviceOs) {
		this.deviceOs = deviceOs;
	}

	public void setDeviceOsVersion(String deviceOsVersion) {
		this.deviceOsVersion = deviceOsVersion;
	}

	public void setInterfaceVersion(String interfaceVersion) {
		this.interfaceVersion = interfaceVersion;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setSoftTerminalId(String softTerminalId) {
		this.softTerminalId = softTerminalId;
	}

	public void setSoftTerminalVersion(String softTerminalVersion) {
		this.softTerminalVersion = softTerminalVersion;
	}

	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}

}
