/*
 * Holds one follow-up record as seven private String fields, each defaulting to an empty string so
 * a fresh bean never returns null from its getters. Being Serializable, it can be passed whole
 * between screens in an Intent or Bundle.
 */
package net.jalmenix.collect.main.cusmanger.bean;

import java.io.Serializable;

/**
 * Only plain getters and setters: no validation or formatting, so commuTime is kept exactly as the
 * string it was given and any date handling must happen in the caller.
 */
public class FollowBean implements Serializable {
    private String concactName = "";//联系人
    private String commuSummary = "";//摘要
    private String commuWay = "";//方式
    private String followName = "";//跟进人
    private String encustName = "";//企业名称
    private String commuDetail = "";//详情
    private String commuTime = "";//时间
    
    public String getCommuDetail() {
        return commuDetail;
    }
    
    public String getCommuSummary() {
    
        return commuSummary;
    }
    
    public String getCommuTime() {
        return commuTime;
    }
    
    public String getCommuWay() {
        return commuWay;
    }
    
    public String getConcactName() {
        return concactName;
    }
    
    public String getEncustName() {
        return encustName;
    }
    
    public String getFollowName() {
        return followName;
    }
    
    public void setCommuDetail(String commuDetail) {
        this.commuDetail = commuDetail;
    }
    
    public void setCommuSummary(String commuSummary) {
        this.commuSummary = commuSummary;
    }
    
    public void setCommuTime(String commuTime) {
        this.commuTime = commuTime;
    }
    
    public void setCommuWay(String commuWay) {
        this.commuWay = commuWay;
    }
    
    public void setConcactName(String concactName) {
        this.concactName = concactName;
    }
    
    public void setEncustName(String encustName) {
        this.encustName = encustName;
    }
    
    public void setFollowName(String followName) {
        this.followName = followName;
    }
}
