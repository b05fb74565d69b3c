/*
 * Serializable record for one member of a group, combining group fields (id, name, type) with the
 * member's user, contact and organisation fields and a selection flag. Identity is rUserId alone:
 * equals and hashCode both read it, so collections treat two instances with the same rUserId as
 * one member. Every string field starts empty except sortLetters, which starts null.
 */
package net.jalmenix.collect.im.entity;

import java.io.Serializable;

public class GroupMemberBean implements Serializable {
    //群id
    private String groupId = "";
    //员工号
    private String eid = "";
    //群名称
    private String groupName = "";
    // 用户头像
    private String portraitUri = "";
    //用户rToken
    private String rToken = "";
    //用户ID
    private String rUserId = "";
    //用户名
    private String name = "";
    //手机号
    private String mobile = "";
    private String isGroupHim = "";
    // 群类型
    private String groupType = "";
    // 部门名称
    private String depName = "";
    // 岗位名称
    private String posName = "";
    // 公司名称
    private String companyName = "";
    //属于排序的字母
    private String sortLetters;

    //是否选中
    private boolean isCheck = false;

    /**
     * Compares only rUserId, so two instances for the same user with different groupId, name or
     * isCheck are equal, and a HashSet or List.contains treats them as one. rUserId on this side
     * must be non-null or the call throws NullPointerException; an argument that is null or not a
     * GroupMemberBean gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return (o instanceof GroupMemberBean) && this.rUserId.equals(((GroupMemberBean) o).getRUserId());
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepName() {
        return depName;
    }

    public String getEid() {
        return eid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public String getIsGroupHim() {
        return isGroupHim;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getPosName() {
        return posName;
    }

    public String getRToken() {
        return rToken;
    }

    public String getRUserId() {
        return rUserId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * Built from rUserId alone so it agrees with equals; the added 527 shifts every value by the
     * same amount and does not change which instances collide. Throws NullPointerException when
     * rUserId is null.
     */
    @Override
    public int hashCode() {
        return this.rUserId.hashCode() + 527;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsGroupHim(String isGroupHim) {
        this.isGroupHim = isGroupHim;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setRToken(String rToken) {
        this.rToken = rToken;
    }

    /**
     * Changing rUserId changes equals and hashCode, so an instance already held in a HashSet or
     * used as a HashMap key must be removed before this call and added again after it.
     */
    public void setRUserId(String rUserId) {
        this.rUserId = rUserId;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
