/*
 * Holds one to-do item as seven string properties with getters and setters. WillDoInfosActivity
 * fills a new instance from each map in the server reply. Its adapter reads createTime, upContent,
 * upType, businessType and handleStatus to draw the row, and the click handler reads businessType.
 */
package net.jalmenix.collect.main.willdo;

import java.io.Serializable;

/**
 * Function: 待办数据Bean
 *
 */
public class Upcoming implements Serializable {

    /**
     * 创建时间
     */
    private String createTime = "";

    /**
     * 待办编号
     */
    private String upNo = "";


    /**
     *  待办类型
     */
    private String upType = "";

    /**
     * 待办标题
     */
    private String upTitle = "";

    /**
     * 待办内容
     */
    private String upContent = "";

    /**
     * 处理状态
     */
    private String handleStatus = "";

    /**
     * 业务类型
     */
    private String businessType = "";


    /**
     * Every field starts as an empty string, so a getter returns "" rather than null unless a
     * setter was given null. The "01" and "02" codes the activity compares come from businessType,
     * upType and handleStatus.
     */
    public String getBusinessType() {
        return businessType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHandleStatus() {
        return handleStatus;
    }

    public String getUpContent() {
        return upContent;
    }

    public String getUpNo() {
        return upNo;
    }

    public String getUpTitle() {
        return upTitle;
    }

    public String getUpType() {
        return upType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public void setUpContent(String upContent) {
        this.upContent = upContent;
    }

    public void setUpNo(String upNo) {
        this.upNo = upNo;
    }

    public void setUpTitle(String upTitle) {
        this.upTitle = upTitle;
    }

    public void setUpType(String upType) {
        this.upType = upType;
    }
}
