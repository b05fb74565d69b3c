/*
 * Holds one door-access record as a Serializable bag of strings, with a plain getter and setter
 * per field and no logic between them. Every value, including the time window, the device number
 * and the two password fields, is kept as text exactly as set, so any parsing, validation or
 * comparison happens in the code that reads the bean. Because it is Serializable, an instance can
 * be passed whole wherever Java serialization is used, and all of its fields travel with it.
 */
package net.jalmenix.collect.main.door.bean;

import java.io.Serializable;

public class OpenDoorBean implements Serializable {

    /**
     * Every field starts as an empty string, so a new or partly filled bean returns "" rather than
     * null from its getters; a setter called with null does replace that default with null.
     */
    private String accessMark = "";
    private String fid = "";
    private String belongBuildingUnit = "";
    private String hid = "";
    private String gateExp = "";
    private String belongBuildingArea = "";
    private String gatePwd = "";
    private String password = "";
    private String cid = "";
    private String fName = "";
    private String belongBuildingNum = "";
    private String keyType = "";
    /**
     * The start and end of the time window are plain strings; nothing here checks their format or
     * that the start comes before the end.
     */
    private String timeStart = "";
    private String timeEnd = "";
    private String deviceNo = "";
    private String houseNum = "";
    private String fMark = "";
    private String gateFlashcode = "";
    private String accessType = "";
    private String cname = "";
    /**
     * This flag is a String, not a boolean, so callers compare its text rather than testing it
     * directly.
     */
    private String isEGForEmployee = "";
    private String companyName = "";
    private String scanStatus = "";

    public String getAccessMark() {
        return accessMark;
    }

    public void setAccessMark(String accessMark) {
        this.accessMark = accessMark;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getBelongBuildingUnit() {
        return belongBuildingUnit;
    }

    public void setBelongBuildingUnit(String belongBuildingUnit) {
        this.belongBuildingUnit = belongBuildingUnit;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getGateExp() {
        return gateExp;
    }

    public void setGateExp(String gateExp) {
        this.gateExp = gateExp;
    }

    public String getBelongBuildingArea() {
        return belongBuildingArea;
    }

    public void setBelongBuildingArea(String belongBuildingArea) {
        this.belongBuildingArea = belongBuildingArea;
    }

    public String getGatePwd() {
        return gatePwd;
    }

    public void setGatePwd(String gatePwd) {
        this.gatePwd = gatePwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * The getter keeps the lowercase letter after "get", so JavaBean introspection names the
     * property fName, matching the field; renaming it to getFName would change the introspected
     * property name to FName.
     */
    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getBelongBuildingNum() {
        return belongBuildingNum;
    }

    public void setBelongBuildingNum(String belongBuildingNum) {
        this.belongBuildingNum = belongBuildingNum;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    /**
     * As with fName, the lowercase f after "get" keeps the introspected property name equal to the
     * field fMark.
     */
    public String getfMark() {
        return fMark;
    }

    public void setfMark(String fMark) {
        this.fMark = fMark;
    }

    public String getGateFlashcode() {
        return gateFlashcode;
    }

    public void setGateFlashcode(String gateFlashcode) {
        this.gateFlashcode = gateFlashcode;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getIsEGForEmployee() {
        return isEGForEmployee;
    }

    public void setIsEGForEmployee(String isEGForEmployee) {
        this.isEGForEmployee = isEGForEmployee;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

}
