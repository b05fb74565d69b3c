/*
 * Models one bill with its date, number, a selection flag and a list of PeriodDetailBean line
 * items; being Serializable, a bill and its details can be written and read back as one object
 * graph.
 */
package net.jalmenix.collect.main.charge.owner.period.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PeriodBean implements Serializable {
    private String billDate = "";
    private boolean isChoose = false;
    private String billNo = "";
    private List<PeriodDetailBean> detailList;

    /**
     * Starts with an empty list so getDetailList returns a usable list until setDetailList
     * replaces it.
     */
    public PeriodBean(){
        detailList = new ArrayList<PeriodDetailBean>();
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public List<PeriodDetailBean> getDetailList() {
        return detailList;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setDetailList(List<PeriodDetailBean> detailList) {
        this.detailList = detailList;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
