/*
 * Serializable record for one employee, holding contact fields, organisation fields, an rUserId, a
 * sortLetters value and a multi-select flag. It has only accessors and does not override equals or
 * hashCode, so two instances are equal only when they are the same object, unlike GroupMemberBean,
 * which compares by rUserId.
 */
package net.jalmenix.collect.im.entity;

import java.io.Serializable;

public class IMEmployeeBean implements Serializable {

    /**
     * Starts null, unlike the string fields below, which start empty, so a read before
     * setSortLetters returns null.
     */
    private String sortLetters; // 拼音

    /**
     * Read and written through getIsCheck and setIsCheck.
     */
    private boolean isCheck; // 多选时是否已选中

    private String tele = ""; // 办公电话
    private String sex = ""; // 性别
    private String employeeID = ""; // 员工ID
    private String email = ""; // 邮箱
    private String company = ""; // 公司
    private String name = ""; // 姓名
    private String mobile = ""; // 手机
    private String depName = ""; // 部门名称
    private String posName = ""; // 岗位名称
    // 融云id
    private String rUserId = "";

    /**
     * Setting isCheck to false repeats the boolean default, so every new instance starts
     * unselected.
     */
    public IMEmployeeBean() {
        super();
        isCheck = false;
    }

    public String getCompany() {
        return company;
    }

    public String getDepName() {
        return depName;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public boolean getIsCheck() {
        return isCheck;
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

    public String getRUserId() {
        return rUserId;
    }

    public String getSex() {
        return sex;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getTele() {
        return tele;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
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

    public void setRUserId(String rUserId) {
        this.rUserId = rUserId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }
}
