package net.jalmenix.collect.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Charge item record with every string starting as "" and monthBills as an empty list; amounts,
 * prices and flags stay as strings, with no parsing or checks here.
 */
public class ChargeBill implements Serializable{
    String   chargeNo="";//费项的id
    String  isArreas="";
    String  thisUnitPrice="";
    String  arreasAmount="";
    String  penaltyTotal="";
    String  startMonth="";  // 起始
    String  toMonth="";  //结束
    String  endDate="";
    String  area="";
    String  balance="";
    String   licensePlate="";
    String  chargeNum="";
    String  chargeWay="";
    String  monPayAmount="";
    String   chargeMold="";//类型
    
    /**
     * Elements are plain Objects; their type is not checked here.
     */
    List<Object> monthBills = new ArrayList<Object>();
    
   

    /**
     * @return the chargeNo
     */
    public String getChargeNo() {
        return chargeNo;
    }


    /**
     * @return the isArreas
     */
    public String getIsArreas() {
        return isArreas;
    }
    /**
     * @return the thisUnitPrice
     */
    public String getThisUnitPrice() {
        return thisUnitPrice;
    }
    /**
     * @return the arreasAmount
     */
    public String getArreasAmount() {
        return arreasAmount;
    }
    /**
     * @return the penaltyTotal
     */
    public String getPenaltyTotal() {
        return penaltyTotal;
    }
    /**
     * @return the startMonth
     */
    public String getStartMonth() {
        return startMonth;
    }
    /**
     * @return the toMonth
     */
    public String getToMonth() {
        return toMonth;
    }
    /**
     * @return the endDate
     */
    public String getEndDate() {
        return endDate;
    }
    /**
     * @return the area
     */
    public String getArea() {
        return area;
    }
    /**
     * @return the balance
     */
    public String getBalance() {
        return balance;
    }
    /**
     * @return the licensePlate
     */
    public String getLicensePlate() {
        return licensePlate;
    }
    /**
     * @return the chargeNum
     */
    public String getChargeNum() {
        return chargeNum;
    }
    /**
     * @return the chargeWay
     */
    public String getChargeWay() {
        return chargeWay;
    }
    /**
     * @return the monPayAmount
     */
    public String getMonPayAmount() {
        return monPayAmount;
    }
    /**
     * @return the monthBills
     */
    public List<Object> getMonthBills() {
        // Returns the held list itself, so changes made by callers change this bill.
        return monthBills;
    }
    /**
     * @param chargeNo the chargeNo to set
     */
    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }
    /**
     * @param isArreas the isArreas to set
     */
    public void setIsArreas(String isArreas) {
        this.isArreas = isArreas;
    }
    /**
     * @param thisUnitPrice the thisUnitPrice to set
     */
    public void setThisUnitPrice(String thisUnitPrice) {
        this.thisUnitPrice = thisUnitPrice;
    }
    /**
     * @param arreasAmount the arreasAmount to set
     */
    public void setArreasAmount(String arreasAmount) {
        this.arreasAmount = arreasAmount;
    }
    /**
     * @param penaltyTotal the penaltyTotal to set
     */
    public void setPenaltyTotal(String penaltyTotal) {
        this.penaltyTotal = penaltyTotal;
    }
    /**
     * @param startMonth the startMonth to set
     */
    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }
    /**
     * @param toMonth the toMonth to set
     */
    public void setToMonth(String toMonth) {
        this.toMonth = toMonth;
    }
    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    /**
     * @param area the area to set
     */
    public void setArea(String area) {
        this.area = area;
    }
    /**
     * @param balance the balance to set
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }
    /**
     * @param licensePlate the licensePlate to set
     */
    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }
    /**
     * @param chargeNum the chargeNum to set
     */
    public void setChargeNum(String chargeNum) {
        this.chargeNum = chargeNum;
    }
    /**
     * @param chargeWay the chargeWay to set
     */
    public void setChargeWay(String chargeWay) {
        this.chargeWay = chargeWay;
    }
    /**
     * @param monPayAmount the monPayAmount to set
     */
    public void setMonPayAmount(String monPayAmount) {
        this.monPayAmount = monPayAmount;
    }
    /**
     * @return the chargeMold
     */
    public String getChargeMold() {
        return chargeMold;
    }
    /**
     * @param chargeMold the chargeMold to set
     */
    public void setChargeMold(String chargeMold) {
        this.chargeMold = chargeMold;
    }
    /**
     * @param monthBills the monthBills to set
     */
    public void setMonthBills(List<Object> monthBills) {
        // Stores the given list itself, not a copy; passing null replaces the empty default.
        this.monthBills = monthBills;
    }
}
