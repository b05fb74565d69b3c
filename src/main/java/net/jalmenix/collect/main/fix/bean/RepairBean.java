/*
 * Serializable record of one repair order. It holds identifiers and a repair number, the owner's
 * name, mobile and address, the assigned personnel and the distributer with names and mobiles, and
 * the status, amount and submit date. It also carries cancellation details, two lists of image
 * URLs and an isHisOrder flag. Every string starts empty and both lists start as fresh ArrayLists,
 * so a new instance needs no null checks until a setter stores null.
 */
package net.jalmenix.collect.main.fix.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepairBean implements Serializable {

    /**
     * cid and pcid are separate string identifiers, and nothing in this class relates one to the
     * other.
     */
    private String cid = "";
    private String repairNo = "";
    private String ownerName = "";
    /**
     * personnelPhotoUrl and headUrl are two distinct image URL fields that are set and read
     * independently.
     */
    private String personnelPhotoUrl = "";
    private String repairRemark = "";
    private String ownerMobile = "";
    /**
     * submitDate is kept as received text, with no parsing or format check here.
     */
    private String submitDate = "";
    private String distributerMobile = "";
    /**
     * Each instance gets its own empty list, so beans never share a default list.
     */
    private List<String> voucherUrls = new ArrayList<>();
    private String personnelMobile = "";
    private String repairSubType = "";
    private String ownerAddress = "";
    /**
     * repairStatus is free text, and the permitted statuses are not enumerated in this class.
     */
    private String repairStatus = "";
    /**
     * repairAmount is a string, so arithmetic needs parsing by the caller and fails on empty or
     * non-numeric text.
     */
    private String repairAmount = "";
    private String personnelName = "";
    private String distributerName = "";
    private String repairType = "";

    /**
     * isEvaluate and isOpen hold flag-like values as strings, unlike isHisOrder, which is a real
     * boolean.
     */
    private String isEvaluate = "";
    private String isOpen = "";
    private String personnelId = "";
    /**
     * Cancellation has two fields, a reason and a remark, each defaulting to empty and set
     * separately.
     */
    private String cancelReason = "";
    private String cancelRemark = "";
    private String headUrl = "";
    private String pcid = "";

    /**
     * Because the field name starts with "is", its accessors are isHisOrder and setHisOrder, not
     * getIsHisOrder.
     */
    private boolean isHisOrder = false;

    private List<String> descriptionImages = new ArrayList<>();


    public String getCancelReason() {
        return cancelReason;
    }

    public String getCancelRemark() {
        return cancelRemark;
    }

    public String getCid() {
        return cid;
    }

    public List<String> getDescriptionImages() {
        // Returns the stored list itself, so a caller adding to or clearing it changes this bean's
        // contents.
        return descriptionImages;
    }

    public String getDistributerMobile() {
        return distributerMobile;
    }

    public String getDistributerName() {
        return distributerName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPcid() {
        return pcid;
    }

    public String getPersonnelId() {
        return personnelId;
    }

    public String getPersonnelMobile() {
        return personnelMobile;
    }

    public String getPersonnelName() {
        return personnelName;
    }

    public String getPersonnelPhotoUrl() {
        return personnelPhotoUrl;
    }

    public String getRepairAmount() {
        return repairAmount;
    }

    public String getRepairNo() {
        return repairNo;
    }

    public String getRepairRemark() {
        return repairRemark;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    public String getRepairSubType() {
        return repairSubType;
    }

    public String getRepairType() {
        return repairType;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public List<String> getVoucherUrls() {
        // Same live-list behaviour as getDescriptionImages: callers mutate the bean's own list.
        return voucherUrls;
    }

    public boolean isHisOrder() {
        return isHisOrder;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCancelRemark(String cancelRemark) {
        this.cancelRemark = cancelRemark;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDescriptionImages(List<String> descriptionImages) {
        // Stores the caller's list reference as is, so later changes to that list show here, and
        // passing null makes getDescriptionImages return null.
        this.descriptionImages = descriptionImages;
    }

    public void setDistributerMobile(String distributerMobile) {
        this.distributerMobile = distributerMobile;
    }

    public void setDistributerName(String distributerName) {
        this.distributerName = distributerName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHisOrder(boolean hisOrder) {
        isHisOrder = hisOrder;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }

    public void setPersonnelMobile(String personnelMobile) {
        this.personnelMobile = personnelMobile;
    }

    public void setPersonnelName(String personnelName) {
        this.personnelName = personnelName;
    }

    public void setPersonnelPhotoUrl(String personnelPhotoUrl) {
        this.personnelPhotoUrl = personnelPhotoUrl;
    }

    public void setRepairAmount(String repairAmount) {
        this.repairAmount = repairAmount;
    }

    public void setRepairNo(String repairNo) {
        this.repairNo = repairNo;
    }

    public void setRepairRemark(String repairRemark) {
        this.repairRemark = repairRemark;
    }

    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public void setRepairSubType(String repairSubType) {
        this.repairSubType = repairSubType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public void setVoucherUrls(List<String> voucherUrls) {
        // Keeps the given reference, so passing null replaces the default empty list with null for
        // every later getVoucherUrls caller.
        this.voucherUrls = voucherUrls;
    }
}
