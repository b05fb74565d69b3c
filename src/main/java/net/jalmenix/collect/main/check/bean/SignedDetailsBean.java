/*
 * Holds the details of one approved signing: its identifiers, parties, the people involved, dates,
 * amount, project location and size, and a list of attached files as SignedFileListBean entries.
 * All values are strings stored exactly as given. Dates, amounts, areas and counts are neither
 * parsed nor checked against one another; for example, an effective date later than the expiry
 * date is accepted. String fields default to empty strings and the file list to null, and each
 * accessor only reads or replaces its one field. Because the bean is Serializable, serializing it
 * also serializes the file list it refers to.
 */
package net.jalmenix.collect.main.check.bean;

import java.io.Serializable;
import java.util.List;

public class SignedDetailsBean implements Serializable {

    /**
     * 已审批详情信息
     *
     */

    private String signeNo = "";    //流程实例id
    /**
     * Each string field starts empty, so getters on a new bean return an empty string rather than
     * null; a setter given null replaces that default.
     */
    private String createDate = "";    //申请时间
    private String signeTitle = "";    //签约标题
    private String encustName = "";    //乙方
    private String signeType = "";    //签约类型
    private String sponsorName = "";    //申请者
    private String followName = "";    //跟踪人
    private String signeStatus = "";    //状态
    /**
     * Amount, area and building count are text: a value like "1200.5" comes back unchanged, so
     * callers that compute with it must parse it and cope with the empty default.
     */
    private String signeAmount = "";    //签约金额
    private String signeEffeDate = "";    //生效日期
    private String signeExpirDate = "";    //失效日期
    private String sponsorSignName = "";    //签约申请人
    private String concactName = "";    //联系人
    private String signeContent = "";    //签约内容
    private String relatedSigneNo = "";    //关联签次
    /**
     * The province, city and county codes are three independent fields; nothing ties a city code
     * to its province, so keeping them consistent is up to whoever sets them.
     */
    private String provinceId = "";    //省级行政代码
    private String cityId = "";    //市级行政代码
    private String countyId = "";    //县级行政代码
    private String address = "";    //地址
    private String communityDesc = "";    //项目描述
    private String buildArea = "";    //建筑面积
    private String approachCount = "";    //进场栋数
    private String approachTime = "";    //进场时间
    /**
     * Kept separately from relatedSigneNo; setting one does not update the other.
     */
    private String relatedSigneName = "";    //关联签约名称

    //签约日期
    private String signeDate = "";    //签约日期
    private String communityName = "";    //社区名称
    /**
     * Serialized with the bean, so the list and every element in it must be serializable for
     * writing this bean out to succeed.
     */
    private List<SignedFileListBean> signedFileList;    //文件列表


    public String getAddress() {
        return address;
    }

    public String getApproachCount() {
        return approachCount;
    }

    public String getApproachTime() {
        return approachTime;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCommunityDesc() {
        return communityDesc;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getConcactName() {
        return concactName;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEncustName() {
        return encustName;
    }

    public String getFollowName() {
        return followName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getRelatedSigneName() {
        return relatedSigneName;
    }

    public String getRelatedSigneNo() {
        return relatedSigneNo;
    }

    public String getSigneAmount() {
        return signeAmount;
    }

    public String getSigneContent() {
        return signeContent;
    }

    /**
     * The signing date is a field of its own, distinct from createDate and signeEffeDate; none of
     * the three is derived from the others.
     */
    public String getSigneDate() {
        return signeDate;
    }

    public String getSigneEffeDate() {
        return signeEffeDate;
    }

    public String getSigneExpirDate() {
        return signeExpirDate;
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

    /**
     * Returns the stored list itself, which is null until setSignedFileList is called, so changes
     * made through it alter this bean.
     */
    public List<SignedFileListBean> getSignedFileList() {
        return signedFileList;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getSponsorSignName() {
        return sponsorSignName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApproachCount(String approachCount) {
        this.approachCount = approachCount;
    }

    public void setApproachTime(String approachTime) {
        this.approachTime = approachTime;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCommunityDesc(String communityDesc) {
        this.communityDesc = communityDesc;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setConcactName(String concactName) {
        this.concactName = concactName;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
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

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRelatedSigneName(String relatedSigneName) {
        this.relatedSigneName = relatedSigneName;
    }

    public void setRelatedSigneNo(String relatedSigneNo) {
        this.relatedSigneNo = relatedSigneNo;
    }

    public void setSigneAmount(String signeAmount) {
        this.signeAmount = signeAmount;
    }

    public void setSigneContent(String signeContent) {
        this.signeContent = signeContent;
    }

    public void setSigneDate(String signeDate) {
        this.signeDate = signeDate;
    }

    public void setSigneEffeDate(String signeEffeDate) {
        this.signeEffeDate = signeEffeDate;
    }

    public void setSigneExpirDate(String signeExpirDate) {
        this.signeExpirDate = signeExpirDate;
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

    /**
     * Stores the caller's list by reference rather than copying it, so later changes the caller
     * makes to that list are visible through getSignedFileList.
     */
    public void setSignedFileList(List<SignedFileListBean> signedFileList) {
        this.signedFileList = signedFileList;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public void setSponsorSignName(String sponsorSignName) {
        this.sponsorSignName = sponsorSignName;
    }

}
