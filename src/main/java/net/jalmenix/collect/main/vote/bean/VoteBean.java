/*
 * Serializable holder for one vote record, with every attribute kept as a String and read and
 * written through plain getters and setters. Each field starts as an empty string rather than
 * null, so a record read before any setter runs returns "" for every getter. The class does no
 * parsing, validation or conversion: counts, times, flags and the detail link are all stored
 * exactly as the caller supplies them.
 */
package net.jalmenix.collect.main.vote.bean;

import java.io.Serializable;

public class VoteBean implements Serializable {

    /**
     * Every field defaults to "", so code that only reads never sees null unless a setter was
     * given null.
     */
    private String custNo = "";
    private String eid = "";
    private String endTime = ""; // 结束时间
    private String fileDir = ""; // 文件路径
    private String groupId = "";
    private String isCryptonym = "";
    private String isVote = "";
    private String mode = "";
    private String name = "";
    private String personNum = "";
    private String relNum = "";
    private String startTime = ""; // 开始时间
    private String status = "";
    private String theme = ""; // 主题
    private String type = "";
    private String voteId = "";
    private String voteNum = "";
    /**
     * Kept as raw text, and nothing here checks that it forms a valid link.
     */
    private String voteDetailURL = "";

    public String getCustNo() {
        return custNo;
    }

    public String getEid() {
        return eid;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIsCryptonym() {
        return isCryptonym;
    }

    public String getIsVote() {
        return isVote;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getPersonNum() {
        return personNum;
    }

    public String getRelNum() {
        return relNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTheme() {
        return theme;
    }

    public String getType() {
        return type;
    }

    public String getVoteDetailURL() {
        return voteDetailURL;
    }

    public String getVoteId() {
        return voteId;
    }

    public String getVoteNum() {
        return voteNum;
    }

    /**
     * The setters store the argument as given, so null replaces the empty-string default.
     */
    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsCryptonym(String isCryptonym) {
        this.isCryptonym = isCryptonym;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public void setRelNum(String relNum) {
        this.relNum = relNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoteDetailURL(String voteDetailURL) {
        this.voteDetailURL = voteDetailURL;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVoteNum(String voteNum) {
        this.voteNum = voteNum;
    }
}
