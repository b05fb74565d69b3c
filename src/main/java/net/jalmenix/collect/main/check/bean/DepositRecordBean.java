/*
 * Describes a single pre-deposit record: recharge and payment identifiers, amounts, interest and
 * expiry details, status flags and channel, with an optional list of attached files held as nested
 * FileListBean objects. Every value, amounts and dates included, is kept as a string exactly as
 * set. Nothing here parses numbers, compares dates or checks that related fields agree. String
 * fields start as empty strings, and the file list starts null until setFileList is called. The
 * outer bean and each file entry are both Serializable, so a record and its files can be written
 * out together.
 */
package net.jalmenix.collect.main.check.bean;

import java.io.Serializable;
import java.util.List;

public class DepositRecordBean implements Serializable {
    /**
     * 预存单笔信息
     *
     */


    private String rechargeTime = "";
    /**
     * Strings default to an empty string so an unset value never reads as null; a setter given
     * null replaces that default, and the getter then returns null.
     */
    private String rechargeStatus = "";
    private String remark = "";
    private String orgNo = "";
    /**
     * Amounts are text, not numbers: a value such as "100.00" is returned unchanged, so any
     * arithmetic or rounding must parse it first and handle the empty default.
     */
    private String rechargeAmount = "";
    private String drawStatus = "";
    private String donationAmount = "";
    private String alreadyAccrual = "";
    private String isExpire = "";
    private String waitAccrual = "";
    private String payNo = "";
    private String subAccountNo = "";
    private String storageType = "";
    private String expireDate = "";
    private String isAdvanceFlag = "";
    private String rechargeNo = "";
    private String subAccountType = "";
    private String payType = "";
    private String transChannel = "";
    private String storage = "";
    //fileList : 文件列表
    private List<FileListBean> fileList;

    public String getAlreadyAccrual() {
        return alreadyAccrual;
    }

    public String getDonationAmount() {
        return donationAmount;
    }

    public String getDrawStatus() {
        return drawStatus;
    }

    public String getExpireDate() {
        return expireDate;
    }

    /**
     * Returns null until setFileList is called; otherwise it returns the very list passed in, so
     * edits through either reference change this record.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * The is-prefixed names in this class are String properties, not booleans, so their accessors
     * use get rather than is; their values are not checked here.
     */
    public String getIsAdvanceFlag() {
        return isAdvanceFlag;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeNo() {
        return rechargeNo;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getStorage() {
        return storage;
    }

    public String getStorageType() {
        return storageType;
    }

    public String getSubAccountNo() {
        return subAccountNo;
    }

    public String getSubAccountType() {
        return subAccountType;
    }

    public String getTransChannel() {
        return transChannel;
    }

    public String getWaitAccrual() {
        return waitAccrual;
    }

    public void setAlreadyAccrual(String alreadyAccrual) {
        this.alreadyAccrual = alreadyAccrual;
    }

    public void setDonationAmount(String donationAmount) {
        this.donationAmount = donationAmount;
    }

    public void setDrawStatus(String drawStatus) {
        this.drawStatus = drawStatus;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public void setIsAdvanceFlag(String isAdvanceFlag) {
        this.isAdvanceFlag = isAdvanceFlag;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public void setSubAccountNo(String subAccountNo) {
        this.subAccountNo = subAccountNo;
    }

    public void setSubAccountType(String subAccountType) {
        this.subAccountType = subAccountType;
    }

    public void setTransChannel(String transChannel) {
        this.transChannel = transChannel;
    }

    public void setWaitAccrual(String waitAccrual) {
        this.waitAccrual = waitAccrual;
    }

    /**
     * Static, so a file entry holds no reference to an enclosing record and can be created or
     * deserialized on its own; its three strings also default to empty.
     */
    public static class FileListBean implements Serializable{

        private String fileName = "";
        private String fileDes = "";
        private String fileUrl = "";

        public String getFileDes() {
            return fileDes;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileDes(String fileDes) {
            this.fileDes = fileDes;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
