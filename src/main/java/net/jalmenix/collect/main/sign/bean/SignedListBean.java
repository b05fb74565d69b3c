/*
 * Plain serializable holder for one row of the signed list. Every field is a String that starts as
 * the empty string, so getters return "" rather than null until a setter stores null. The fragment
 * fills it from a response map, and the adapter reads title, customer name, type and status from
 * it.
 */
package net.jalmenix.collect.main.sign.bean;

import java.io.Serializable;

public class SignedListBean implements Serializable {

    private String signeStatus = "";//签单状态
    /**
     * The adapter compares this with "02" and "03" to pick the status dictionary.
     */
    private String signeType = "";//签单类型
    private String signeTitle = "";//签单标题
    private String encustName = "";//客户企业名称
    private String sponsorName = "";//发起人名称
    private String followName = "" ;
    /**
     * The fragment passes this on as the signed number when a row opens the detail screen.
     */
    private String signeNo = "" ;
    private String createDate = "" ;

    public String getCreateDate() {
        return createDate;
    }

    public String getEncustName() {
        return encustName;
    }

    public String getFollowName() {
        return followName;
    }

    public String getSigneNo() {
        return signeNo;
    }

    public String getSigneStatus() {
        return signeStatus;
    }

    public String getSigneTitle() {
        return signeTitle;
    }

    public String getSigneType() {
        return signeType;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEncustName(String encustName) {
        this.encustName = encustName;
    }

    public void setFollowName(String followName) {
        this.followName = followName;
    }

    public void setSigneNo(String signeNo) {
        this.signeNo = signeNo;
    }

    public void setSigneStatus(String signeStatus) {
        this.signeStatus = signeStatus;
    }

    public void setSigneTitle(String signeTitle) {
        this.signeTitle = signeTitle;
    }

    public void setSigneType(String signeType) {
        this.signeType = signeType;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }
}
