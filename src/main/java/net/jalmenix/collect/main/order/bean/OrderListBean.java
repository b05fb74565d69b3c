/*
 * Serializable record of one work-order entry: identifiers, status, type, level, service number
 * and name, author and handler ids, author name, submit time, remark, FAQ fields, a short and full
 * info text and a detail URL, all held as strings. Every field starts as an empty string rather
 * than null, so a new bean can be read without null checks until a setter stores null. The class
 * only stores and returns values and does no parsing or validation, so a submit time or level
 * stays exactly as the caller supplied it.
 */
package net.jalmenix.collect.main.order.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * removing fields changes it and stops older serialized instances from being read back. With no
 * equals override, two beans with the same workOrdNo are distinct keys in sets and maps.
 */
public class OrderListBean implements Serializable {
    private String type = "";

    private String workOrdNo = "";  // 工单号

    private String workOrdStatus = "";  // 工单状态

    private String workOrdType = "";  // 工单类型

    private String workOrdShortInfo = "";

    private String workOrdServNo = "";

    private String workOrdServName = "";

    private String authorName = "";

    /**
     * Kept as text, so any comparison by time needs parsing by the caller.
     */
    private String submitTime = "";

    private String workOrdLevel = "";

    private String remark = "";

    private String authorId = "";

    private String handlerId = "";

    private String faqType = "";

    private String faqContent = "";

    private String faqNo = "";

    private String faqAnswer = "";

    private String workOrdInfo = "";

    /**
     * Stored unchanged; nothing here checks that it is a well-formed URL.
     */
    private String detailURL = "";

    /**
     * Getters return the stored string directly. Strings are immutable, so callers cannot alter
     * the bean through them.
     */
    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getDetailURL() {
        return detailURL;
    }

    public String getFaqAnswer() {
        return faqAnswer;
    }

    public String getFaqContent() {
        return faqContent;
    }

    public String getFaqNo() {
        return faqNo;
    }

    public String getFaqType() {
        return faqType;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getType() {
        return type;
    }

    public String getWorkOrdInfo() {
        return workOrdInfo;
    }

    public String getWorkOrdLevel() {
        return workOrdLevel;
    }

    public String getWorkOrdNo() {
        return workOrdNo;
    }

    public String getWorkOrdServName() {
        return workOrdServName;
    }

    public String getWorkOrdServNo() {
        return workOrdServNo;
    }

    public String getWorkOrdShortInfo() {
        return workOrdShortInfo;
    }

    public String getWorkOrdStatus() {
        return workOrdStatus;
    }

    public String getWorkOrdType() {
        return workOrdType;
    }

    /**
     * Setters accept null and store it, which replaces the empty-string default and makes later
     * getters return null.
     */
    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setDetailURL(String detailURL) {
        this.detailURL = detailURL;
    }

    public void setFaqAnswer(String faqAnswer) {
        this.faqAnswer = faqAnswer;
    }

    public void setFaqContent(String faqContent) {
        this.faqContent = faqContent;
    }

    public void setFaqNo(String faqNo) {
        this.faqNo = faqNo;
    }

    public void setFaqType(String faqType) {
        this.faqType = faqType;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWorkOrdInfo(String workOrdInfo) {
        this.workOrdInfo = workOrdInfo;
    }

    public void setWorkOrdLevel(String workOrdLevel) {
        this.workOrdLevel = workOrdLevel;
    }

    public void setWorkOrdNo(String workOrdNo) {
        this.workOrdNo = workOrdNo;
    }

    public void setWorkOrdServName(String workOrdServName) {
        this.workOrdServName = workOrdServName;
    }

    public void setWorkOrdServNo(String workOrdServNo) {
        this.workOrdServNo = workOrdServNo;
    }

    public void setWorkOrdShortInfo(String workOrdShortInfo) {
        this.workOrdShortInfo = workOrdShortInfo;
    }

    public void setWorkOrdStatus(String workOrdStatus) {
        this.workOrdStatus = workOrdStatus;
    }

    public void setWorkOrdType(String workOrdType) {
        this.workOrdType = workOrdType;
    }

}
