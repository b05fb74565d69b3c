package net.jalmenix.collect.data;

/**
 * The payment that a revoke reverses: its trans number and the channel it was paid through.
 */
public class PayReverseBean {

    private String recordNo = "";

    private String cid = "";

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
