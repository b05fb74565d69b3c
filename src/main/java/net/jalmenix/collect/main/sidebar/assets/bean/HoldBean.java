/*
 * Serializable record of one held asset: its name and id, the holder, use type, category, company,
 * collar and return dates, and a flag. Every field is a String that starts as an empty string, so
 * getters return null only if a setter was given null. No values are parsed or checked.
 */
package net.jalmenix.collect.main.sidebar.assets.bean;

import java.io.Serializable;

public class HoldBean implements Serializable {
    private String assetsName = "";
    private String assetsId = "";
    private String userName = "";
    /**
     * The accessors for this field are spelled getcName and setcName, with a lower-case c, which
     * differs from the other accessors.
     */
    private String cName = "";
    private String useType = "";
    //领用时间
    private String collarDate = "";
    //资产品类
    private String assetsSorts = "";
    //所属公司
    private String companyName = "";
    //归还时间
    private String returnDate = "";
    /**
     * A free-form string, not a boolean; no allowed values are checked in this class.
     */
    private String flag = "";

    public String getAssetsId() {
        return assetsId;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public String getAssetsSorts() {
        return assetsSorts;
    }

    public String getCollarDate() {
        return collarDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFlag() {
        return flag;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getUseType() {
        return useType;
    }

    public String getcName() {
        return cName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAssetsId(String assetsId) {
        this.assetsId = assetsId;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public void setCollarDate(String collarDate) {
        this.collarDate = collarDate;
    }

    public void setAssetsSorts(String assetsSorts) {
        this.assetsSorts = assetsSorts;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
