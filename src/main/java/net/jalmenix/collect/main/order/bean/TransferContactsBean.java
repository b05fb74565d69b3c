/*
 * Serializable contact record with a position name, department name, sex, name, eid, mobile and
 * company name, each a string that starts empty. Getters and setters read and write single fields
 * without checks. With no equals override, two beans with the same eid remain distinct in sets and
 * maps.
 */
package net.jalmenix.collect.main.order.bean;

import java.io.Serializable;

public class TransferContactsBean implements Serializable {
    private String posName = "";

    private String depName = "";

    private String sex = "";

    private String name = "";

    /**
     * Stored as given; nothing in this class enforces uniqueness or format.
     */
    private String eid = "";

    private String mobile = "";

    private String companyName = "";

    public String getCompanyName() {
        return companyName;
    }

    public String getDepName() {
        return depName;
    }

    public String getEid() {
        return eid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPosName() {
        return posName;
    }

    public String getSex() {
        return sex;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

}
