/*
 * Serializable holder for one work-history entry: company name, start and end dates, position name
 * and a record number, all kept as strings with plain getters and setters and no checks or
 * conversion.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.bean;

import java.io.Serializable;

/**
 * Every field starts as an empty string, so a new instance returns "" rather than null from each
 * getter until a setter stores another value, null included.
 */
public class WorkBean implements Serializable{

    /**
     * 公司名称
     */
    private String companyName ="";
    
    /**
     * 起始日期
     */
    private String startDate ="";
    
    /**
     * 结束日期
     */
    private String endDate ="";
    
    /**
     * 职位名称
     */
    private String posName ="";
    
    /**
     * 事件编号
     */
    private String workNo ="";

    public String getCompanyName() {
        return companyName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPosName() {
        return posName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

}
