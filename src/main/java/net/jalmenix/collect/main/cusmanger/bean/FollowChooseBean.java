/*
 * Holds filter choices for follow-up records: company, customer and responsible person as id and
 * name pairs, plus a start and end time kept as strings. All fields start empty, and the bean is
 * Serializable so it can be passed in an Intent or Bundle.
 */
package net.jalmenix.collect.main.cusmanger.bean;

import java.io.Serializable;

public class FollowChooseBean implements Serializable {
    private String CompanyId = "";//公司id
    private String CompanyName = "";//公司名
    private String custId = "";//客户id
    private String CustName = "";//客户名
    private String custPersonId = "";//负责人id
    private String custPersonName = "";//负责人名
    private String startTime = "";//起始时间
    private String endTime = "";//结束时间
    
    public String getCompanyId() {
        return CompanyId;
    }
    
    public String getCompanyName() {
        return CompanyName;
    }
    
    public String getCustId() {
        return custId;
    }
    
    public String getCustName() {
        return CustName;
    }
    
    public String getCustPersonId() {
        return custPersonId;
    }
    
    public String getCustPersonName() {
        return custPersonName;
    }
    
    public String getEndTime() {
        return endTime;
    }
    
    public String getStartTime() {
        return startTime;
    }
    
    public void setCompanyId(String companyId) {
        // The parameter differs from the field CompanyId only in case, so the bare assignment
        // reaches the field; renaming the parameter to CompanyId would shadow the field and the
        // assignment would change nothing.
        CompanyId = companyId;
    }
    
    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
    
    public void setCustId(String custId) {
        this.custId = custId;
    }
    
    public void setCustName(String custName) {
        CustName = custName;
    }
    
    public void setCustPersonId(String custPersonId) {
        this.custPersonId = custPersonId;
    }
    
    public void setCustPersonName(String custPersonName) {
        this.custPersonName = custPersonName;
    }
    
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    
}
