/*
 * Carries a set of customer filter choices, with person, city and company each held as an id
 * paired with a display name, plus two int positions that start at 0. String fields start empty,
 * so an untouched bean reports no choice rather than null, and the class is Serializable so it can
 * be passed whole in an Intent or Bundle.
 */
package net.jalmenix.collect.main.cusmanger.bean;

import java.io.Serializable;

public class CustChooseBean implements Serializable {
    /**
     * Getters return "" until a setter is called; a setter given null stores null, since no setter
     * checks its argument.
     */
    private String custName = "";//客户名
    private String custPersonId = "";//负责人id
    private String custPerson = "";//负责人名
    private String cityId = "";//城市id
    private String cityName = "";//城市名
    private String companyId = "";//公司id
    private String companyName = "";//公司名
    private String custStatus = "";//客户状态
    private String custType = "";//客户行业
    /**
     * These ints default to 0, so an untouched bean and one explicitly set to 0 read the same.
     */
    private int position = 0;
    private int typePosition = 0;
    
    public String getCityId() {
        return cityId;
    }
    
    public String getCityName() {
        return cityName;
    }
    
    public String getCompanyId() {
        return companyId;
    }
    
    public String getCompanyName() {
        return companyName;
    }
    
    public String getCustName() {
        return custName;
    }
    
    public String getCustPerson() {
        return custPerson;
    }
    
    public String getCustPersonId() {
        return custPersonId;
    }
    
    public String getCustStatus() {
        return custStatus;
    }
    
    public String getCustType() {
        return custType;
    }
    
    public int getPosition() {
        return position;
    }
    
    public int getTypePosition() {
        return typePosition;
    }
    
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    
    public void setCustName(String custName) {
        this.custName = custName;
    }
    
    public void setCustPerson(String custPerson) {
        this.custPerson = custPerson;
    }
    
    public void setCustPersonId(String custPersonId) {
        this.custPersonId = custPersonId;
    }
    
    public void setCustStatus(String custStatus) {
        this.custStatus = custStatus;
    }
    
    public void setCustType(String custType) {
        this.custType = custType;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }
    
    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }
}
