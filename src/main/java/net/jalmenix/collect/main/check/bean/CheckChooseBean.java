/*
 * Carries one set of list filters between screens as a Serializable value: string codes for month,
 * approval status, process matter, signing status, name, company and business type, plus three
 * grid positions that let the chooser re-select the items picked before. Every field starts as ""
 * or 0, so an untouched bean means no filter, with each grid at "全部".
 */
package net.jalmenix.collect.main.check.bean;

import java.io.Serializable;

/**
 * The filter chosen in CheckChooseActivity and handed back to the approval and signed lists. Codes
 * are "" for no filter; the positions index the choice grids, whose item 0 is "全部".
 */
public class CheckChooseBean implements Serializable {

    private String checkDate = "";    //审批月份 yyyyMM
    private String checkStatus = "";    //审批状态
    private String checkType = "";    //流程事项
    private String status = "";    //签约状态
    private String name = "";    //姓名
    /**
     * Like the other codes, companyId is "" when no company is chosen; companyName is carried
     * beside it as text.
     */
    private String companyId = "";
    private String companyName = "";
    private String custType = "";    //经营类别
    /**
     * The three positions default to 0, the "全部" item, which matches the empty default codes.
     */
    private int position;
    private int typePosition;
    private int custTypePosition;

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        // Setters store values as given with no checks, so a null passed in is kept as null rather
        // than "".
        this.checkDate = checkDate;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTypePosition() {
        return typePosition;
    }

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }

    public int getCustTypePosition() {
        return custTypePosition;
    }

    public void setCustTypePosition(int custTypePosition) {
        this.custTypePosition = custTypePosition;
    }
}
