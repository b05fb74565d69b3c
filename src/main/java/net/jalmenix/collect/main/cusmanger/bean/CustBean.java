/*
 * Holds one customer record as string fields, each starting as an empty string so getters return
 * "" rather than null until a setter stores something else. CustListFragment builds one per row of
 * the companyCustList response through BeanUtil.populateBean, shows it in the list, and passes it
 * whole to CustDeitalActivity as an intent extra.
 */
package net.jalmenix.collect.main.cusmanger.bean;

import java.io.Serializable;

/**
 * Implements Serializable so the whole bean can travel in an Intent extra; every field is a
 * String, so nothing more is needed for it to serialize.
 */
public class CustBean implements Serializable {
    /**
     * Fields have no access modifier, so classes in this package can read and write them directly,
     * bypassing the setters.
     */
    String provinceId = "";//省份
    String fllowName = "";//跟进人
    String fox = "";//传真
    String cityId = "";//城市
    String custSource = "";//客户来源
    String encustName = "";//客户名称
    String encoopreStatus = "";//状态
    String telphone = "";//手机号
    String concactNewDate = "";//上次跟进时间
    String email = "";//邮箱
    String encustType = "";//行业
    String address = "";//地址
    String encustNatrue = "";//客户性质
    String encustNo = "";//客户id
    String isMyself = "";//是否自己
    
    public String getAddress() {
        return address;
    }
    
    public String getCityId() {
        return cityId;
    }
    
    public String getConcactNewDate() {
        return concactNewDate;
    }
    
    public String getCustSource() {
        return custSource;
    }
    
    public String getEmail() {
        return email;
    }
    
    /**
     * The list adapter maps this code to a display name through the custStatus dictionary and
     * picks the text color from it, treating "01" and "02" specially.
     */
    public String getEncoopreStatus() {
        return encoopreStatus;
    }
    
    public String getEncustName() {
        return encustName;
    }
    
    public String getEncustNatrue() {
        return encustNatrue;
    }
    
    /**
     * CustListFragment sends this value back as extra_en_cust_no when a row is picked in follow
     * mode.
     */
    public String getEncustNo() {
        return encustNo;
    }
    
    public String getEncustType() {
        return encustType;
    }
    
    public String getFllowName() {
        return fllowName;
    }
    
    public String getFox() {
        return fox;
    }
    
    public String getIsMyself() {
        return isMyself;
    }
    
    public String getProvinceId() {
        return provinceId;
    }
    
    public String getTelphone() {
        return telphone;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    
    public void setConcactNewDate(String concactNewDate) {
        this.concactNewDate = concactNewDate;
    }
    
    public void setCustSource(String custSource) {
        this.custSource = custSource;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public void setEncoopreStatus(String encoopreStatus) {
        this.encoopreStatus = encoopreStatus;
    }
    
    public void setEncustName(String encustName) {
        this.encustName = encustName;
    }
    
    public void setEncustNatrue(String encustNatrue) {
        this.encustNatrue = encustNatrue;
    }
    
    public void setEncustNo(String encustNo) {
        this.encustNo = encustNo;
    }
    
    public void setEncustType(String encustType) {
        this.encustType = encustType;
    }
    
    public void setFllowName(String fllowName) {
        this.fllowName = fllowName;
    }
    
    public void setFox(String fox) {
        this.fox = fox;
    }
    
    public void setIsMyself(String isMyself) {
        this.isMyself = isMyself;
    }
    
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
    
    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
