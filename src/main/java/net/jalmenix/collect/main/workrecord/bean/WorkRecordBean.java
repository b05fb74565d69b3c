/*
 * Holds one work log entry as serializable strings plus two lists, with plain getters and setters.
 * WorkRecordFragment creates it empty, attaches the reporter list, and then fills the remaining
 * fields from a response map. It later sets isCheck to "1" locally when the entry is clicked. The
 * string fields default to "", but the two lists have no default and stay null until set.
 */
package net.jalmenix.collect.main.workrecord.bean;

import java.io.Serializable;
import java.util.List;

public class WorkRecordBean implements Serializable {

    private String content = "";   //今日工作总结
    private String plan = "";    //明日工作计划
    private String name = "";    //营销人员姓名
    private String submitTime = "";     //提交时间
    private String workType = "";     //工作日志类型：0、每日 1、每周 2、每月
    private String loc = "";    //日志填写地址
    private String cName = "";     //命名人姓名
    private String workId = "";      //工作日志uuid
    private String companyName = "";        //公司名称
    /**
     * Null until setBean is called; the fragment sets it only when the response carries a
     * non-empty reporterList.
     */
    private List<ReporterBean> bean;      //提交工作日志人信息
    private String depName = "";       //提交工作日志人所在部门
    private String isCheck = "";       //是否被查看该日志0、首次点击查看 1、已被查看
    private String prePlan = "";   //昨日计划
    private String prePlanTime = "";    //昨日计划提交时间

    /**
     * No default, so it is null unless a setter supplies a list.
     */
    private List<String> checkListInfo;       //若提交工作日志人有被点名，那么为该属性赋值，不为null

    public WorkRecordBean() {

    }

    /**
     * Sets nine of the fields. The bean, depName, isCheck, prePlan, prePlanTime and checkListInfo
     * fields keep their defaults: empty strings for the string fields and null for the two lists.
     */
    public WorkRecordBean(String content, String plan,
                          String name, String submitTime, String workType, String loc,
                          String cName, String workId, String companyName) {
        super();
        this.content = content;
        this.plan = plan;
        this.name = name;
        this.submitTime = submitTime;
        this.workType = workType;
        this.loc = loc;
        this.cName = cName;
        this.workId = workId;
        this.companyName = companyName;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getPrePlan() {
        return prePlan;
    }

    public void setPrePlan(String prePlan) {
        this.prePlan = prePlan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public List<String> getCheckListInfo() {
        return checkListInfo;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setCheckListInfo(List<String> checkListInfo) {
        this.checkListInfo = checkListInfo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<ReporterBean> getBean() {
        return bean;
    }

    /**
     * Keeps the passed list itself, not a copy, and getBean returns that same reference.
     */
    public void setBean(List<ReporterBean> bean) {
        this.bean = bean;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getIsCheck() {
        return isCheck;
    }

    /**
     * The fragment writes "1" here when an item is clicked, before the details screen opens, so
     * the adapter can redraw the row as read.
     */
    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getPrePlanTime() {
        return prePlanTime;
    }

    public void setPrePlanTime(String prePlanTime) {
        this.prePlanTime = prePlanTime;
    }
}
