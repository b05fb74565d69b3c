/*
 * Carries one approval-management record: a flat set of string fields, a selection flag and a list
 * of reporter entries. Each of these is read and written only through plain getters and setters,
 * with no validation or derived values. String fields start as empty strings, so a new bean never
 * returns null from them unless a setter is given null. The flag starts false and the list starts
 * null. Because the class is Serializable, the whole object, including the list it points to, can
 * be written out with standard Java serialization.
 */
package net.jalmenix.collect.main.check.bean;

import java.io.Serializable;
import java.util.List;

import net.jalmenix.collect.main.workrecord.bean.ReporterBean;

public class CheckManageBean implements Serializable {
    /**
     * 审批管理
     *
     */


    private String processPeopleName = "";    //处理人名称
    /**
     * Every string field defaults to an empty string so callers can use string methods on a new
     * bean without a null check; a setter given null overwrites that default, and the matching
     * getter then returns null.
     */
    private String sponsorEid = "";    //申请人eid
    private String sponsorTime = "";    //申请时间
    private String processMatter = "";    //流程主题
    private String taskId = "";
    private String approverType = "";
    private String approver = "";
    private String approverStep = "";
    private String approverTime = "";
    private String approverComm = "";
    private String approverStatus = "";
    private String communitName = "";
    private String companyName = "";
    private String processId = "";
    private String relNum = "";
    private String approverName = "";
    private String reason = "";
    private String sendName = "";
    private String remark = "";
    private String isOrderCheck = "";


    public String getApprover() {
        return approver;
    }

    public String getApproverComm() {
        return approverComm;
    }

    public String getApproverName() {
        return approverName;
    }

    public String getApproverStatus() {
        return approverStatus;
    }

    public String getApproverStep() {
        return approverStep;
    }

    public String getApproverTime() {
        return approverTime;
    }

    public String getApproverType() {
        return approverType;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean; it is null until setBean is called.
     */
    public List<ReporterBean> getBean() {
        return bean;
    }

    public String getCommunitName() {
        return communitName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIsOrderCheck() {
        return isOrderCheck;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProcessMatter() {
        return processMatter;
    }

    public String getProcessPeopleName() {
        return processPeopleName;
    }

    public String getReason() {
        return reason;
    }

    public String getRelNum() {
        return relNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSponsorEid() {
        return sponsorEid;
    }

    public String getSponsorTime() {
        return sponsorTime;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Pairs with setSelect, so bean introspection sees a boolean property named select rather than
     * isSelect; the field is false until it is set.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public void setApproverComm(String approverComm) {
        this.approverComm = approverComm;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public void setApproverStatus(String approverStatus) {
        this.approverStatus = approverStatus;
    }

    public void setApproverStep(String approverStep) {
        this.approverStep = approverStep;
    }

    public void setApproverTime(String approverTime) {
        this.approverTime = approverTime;
    }

    public void setApproverType(String approverType) {
        this.approverType = approverType;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getBean.
     */
    public void setBean(List<ReporterBean> bean) {
        this.bean = bean;
    }

    public void setCommunitName(String communitName) {
        this.communitName = communitName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIsOrderCheck(String isOrderCheck) {
        this.isOrderCheck = isOrderCheck;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessMatter(String processMatter) {
        this.processMatter = processMatter;
    }

    public void setProcessPeopleName(String processPeopleName) {
        this.processPeopleName = processPeopleName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRelNum(String relNum) {
        this.relNum = relNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSponsorEid(String sponsorEid) {
        this.sponsorEid = sponsorEid;
    }

    public void setSponsorTime(String sponsorTime) {
        this.sponsorTime = sponsorTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    /**
     * Declared after the accessors but initialised like any other field when the object is
     * created: false for this flag, null for the list below.
     */
    private boolean isSelect;
    /**
     * Serialized together with this bean, so the list object and every element in it must be
     * serializable for writing the bean out to succeed.
     */
    private List<ReporterBean> bean;

}
