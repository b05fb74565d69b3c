/*
 * Holds the data of one payment record as plain properties, with no logic beyond storing and
 * returning values. Nearly all fields are text that starts as an empty string. The exceptions are
 * chargeType and the line-item list, which start as null, and the selection flag, which starts as
 * false. The line items are RecordDetailBean objects kept in a List. Serializable lets a whole
 * record, with its list, be written and read back as one object.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;
import java.util.List;

public class PaymentBean implements Serializable {

    /**
     * Has no initializer, so unlike most text fields this one starts as null; code that reads it
     * before setChargeType is called must expect null.
     */
    private String chargeType;

    /**
     * Line items of this payment; starts as null rather than as an empty list until setBean runs.
     * For the bean to serialize, the List given here must itself be a serializable implementation,
     * such as ArrayList.
     */
    private List<RecordDetailBean> bean;

    /**
     * Text fields start as "" so their getters return a non-null value until a setter stores null.
     */
    private String cycle = "";

    private String garageType = "";

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    /**
     * Declared after its accessors; field order has no effect on how Java initializes or uses it.
     */
    private String transNo = "";

    /**
     * Amounts are kept as the text given to the setters. Nothing here parses, rounds or checks how
     * totalAmount, discountAmount, advanceAmount, totalPenalty and payAmount relate; any
     * arithmetic is left to callers.
     */
    private String discountAmount = "";

    private String advanceAmount = "";

    private String paymengtName = "";

    private String licensePlate = "";

    private String payChannel = "";

    private String operatorName = "";

    private String checkName = "";

    private String floorNo = "";

    private String payStatus = "";

    private String payType = "";

    /**
     * Date kept as text in whatever format the setter received; no parsing or ordering is done
     * here.
     */
    private String payDate = "";

    private String houseId = "";

    private String villageName = "";

    private String totalAmount = "";

    private String chargeNo = "";

    private String chargeName = "";

    private String roomNo = "";

    private String plotName = "";

    private String ownerName = "";

    private String companyName = "";

    private String terminalId = "";

    private String totalPenalty = "";

    private String discounts = "";

    private String mobel = "";

    private String advanceType = "";

    private String offSetSource = "";

    private String revokeReason = "";

    /**
     * Primitive, so it starts as false and can never be null, unlike the text fields.
     */
    private boolean isChoosed;

    private String chargeMark = "";

    private String payAmount = "";

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * 小区/园区
     */
    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public String getPaymengtName() {
        return paymengtName;
    }

    public void setPaymengtName(String paymengtName) {
        this.paymengtName = paymengtName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getGarageType() {
        return garageType;
    }

    public void setGarageType(String garageType) {
        this.garageType = garageType;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTotalPenalty() {
        return totalPenalty;
    }

    public void setTotalPenalty(String totalPenalty) {
        this.totalPenalty = totalPenalty;
    }

    public String getDiscounts() {
        return discounts;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this bean's line
     * items.
     */
    public List<RecordDetailBean> getBean() {
        return bean;
    }

    /**
     * Stores the reference as given without copying it; later changes to the caller's list show up
     * here, and null is accepted.
     */
    public void setBean(List<RecordDetailBean> bean) {
        this.bean = bean;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getMobel() {
        return mobel;
    }

    public void setMobel(String mobel) {
        this.mobel = mobel;
    }

    public String getAdvanceType() {
        return advanceType;
    }

    public void setAdvanceType(String advanceType) {
        this.advanceType = advanceType;
    }

    public String getOffSetSource() {
        return offSetSource;
    }

    public void setOffSetSource(String offSetSource) {
        this.offSetSource = offSetSource;
    }

    /**
     * Returns null until setChargeType is called, because the field has no default.
     */
    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getRevokeReason() {
        return revokeReason;
    }

    public void setRevokeReason(String revokeReason) {
        this.revokeReason = revokeReason;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Writes the same field that isChoosed() reads.
     */
    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public String getChargeMark() {
        return chargeMark;
    }

    public void setChargeMark(String chargeMark) {
        this.chargeMark = chargeMark;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
