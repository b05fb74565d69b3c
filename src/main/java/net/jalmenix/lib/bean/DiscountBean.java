/*
 * Serializable value holder for discount and shipping details, with twelve String fields and three
 * boolean flags read and written through plain getters and setters. It has no validation and no
 * derived values. Strings start as the empty string and flags as false, so an untouched bean never
 * returns null unless a setter was given null.
 */
package net.jalmenix.lib.bean;

import java.io.Serializable;

public class DiscountBean implements Serializable {

    /**
     * Values such as preValue, advanceAmount and sendAmount are kept as text and never parsed
     * here, so callers must convert them and handle the empty default themselves.
     */
    String preType = "";
    String orgType = "";
    String preDaturm = "";
    String shippingId = "";
    String preValue = "";
    String orgNo = "";
    String preDaturmType = "";
    String chargeNo = "";
    String shippingDes = "";
    String advanceAmount = "";
    String preNo = "";
    String sendAmount = "";

    /**
     * Fields have package access, so other classes in this package can change them without going
     * through the setters.
     */
    boolean isPaperCard = false;
    boolean isAdvancedShip = false;
    boolean isSendCycle = false;

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getPreDaturm() {
        return preDaturm;
    }

    public String getPreDaturmType() {
        return preDaturmType;
    }

    public String getPreNo() {
        return preNo;
    }

    public String getPreType() {
        return preType;
    }

    public String getPreValue() {
        return preValue;
    }

    public String getSendAmount() {
        return sendAmount;
    }

    public String getShippingDes() {
        return shippingDes;
    }

    public String getShippingId() {
        return shippingId;
    }

    public boolean isAdvancedShip() {
        return isAdvancedShip;
    }

    public boolean isPaperCard() {
        return isPaperCard;
    }

    public boolean isSendCycle() {
        return isSendCycle;
    }

    /**
     * Stores the reference as given; a null argument is accepted and then returned by the getter
     * in place of the empty default.
     */
    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    /**
     * The flag setters use a setIs prefix, while the matching getters are isAdvancedShip,
     * isPaperCard and isSendCycle.
     */
    public void setIsAdvancedShip(boolean isAdvancedShip) {
        this.isAdvancedShip = isAdvancedShip;
    }

    public void setIsPaperCard(boolean isPaperCard) {
        this.isPaperCard = isPaperCard;
    }

    public void setIsSendCycle(boolean isSendCycle) {
        this.isSendCycle = isSendCycle;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setPreDaturm(String preDaturm) {
        this.preDaturm = preDaturm;
    }

    public void setPreDaturmType(String preDaturmType) {
        this.preDaturmType = preDaturmType;
    }

    public void setPreNo(String preNo) {
        this.preNo = preNo;
    }

    public void setPreType(String preType) {
        this.preType = preType;
    }

    public void setPreValue(String preValue) {
        this.preValue = preValue;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }

    public void setShippingDes(String shippingDes) {
        this.shippingDes = shippingDes;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }
}
