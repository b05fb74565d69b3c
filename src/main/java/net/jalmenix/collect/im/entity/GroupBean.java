package net.jalmenix.collect.im.entity;

/**
 * One IM group of a STSQueryIMGroup groupList, filled by BeanUtil.populateBean through the setters.
 */
public class GroupBean {
    //群id
    private String groupId = "";
    //群名称
    private String groupName = "";

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
