/*
 * Serializable record of an evaluation tied to a repair number. It holds values for attitude,
 * service speed, quality and comment degree, flags for on-time arrival and whether a comment
 * exists, a free-text remark, and the repair's type and subtype. All ten fields are strings
 * initialised to empty, so the getters return empty text rather than null unless a setter is given
 * null.
 */
package net.jalmenix.collect.main.fix.bean;

import java.io.Serializable;

public class FixComment implements Serializable {

    /**
     * repairNo links this evaluation to a repair, and RepairBean carries a field of the same name.
     */
    private String repairNo = "";
    private String attitude = "";
    /**
     * isArrivalOnTime and isHaveComment hold yes/no style values as strings, not booleans, so
     * callers compare text, and this class fixes no set of allowed values.
     */
    private String isArrivalOnTime = "";
    /**
     * commentDegree, serviceSpeed and quality are strings too, so any numeric use needs parsing by
     * the caller and fails on empty text.
     */
    private String commentDegree = "";
    private String serviceSpeed = "";
    private String isHaveComment = "";
    private String quality = "";
    /**
     * The free-text remark has no length limit or trimming here.
     */
    private String commentRemark = "";
    /**
     * Type and subtype are stored independently, and nothing checks that the subtype belongs to
     * the type.
     */
    private String repairSubType = "";

    private String repairType = "";

    public String getAttitude() {
        return attitude;
    }

    public String getCommentDegree() {
        return commentDegree;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public String getIsArrivalOnTime() {
        return isArrivalOnTime;
    }

    public String getIsHaveComment() {
        return isHaveComment;
    }

    public String getQuality() {
        return quality;
    }

    public String getRepairNo() {
        return repairNo;
    }

    public String getRepairSubType() {
        return repairSubType;
    }

    public String getRepairType() {
        return repairType;
    }

    public String getServiceSpeed() {
        return serviceSpeed;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public void setCommentDegree(String commentDegree) {
        this.commentDegree = commentDegree;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public void setIsArrivalOnTime(String isArrivalOnTime) {
        this.isArrivalOnTime = isArrivalOnTime;
    }

    public void setIsHaveComment(String isHaveComment) {
        this.isHaveComment = isHaveComment;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRepairNo(String repairNo) {
        this.repairNo = repairNo;
    }

    public void setRepairSubType(String repairSubType) {
        this.repairSubType = repairSubType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public void setServiceSpeed(String serviceSpeed) {
        this.serviceSpeed = serviceSpeed;
    }
}
