/*
 * Holds one family-member record as five string fields, each starting as an empty string, and is
 * Serializable so it can be put in an Intent or Bundle. relation and sex hold dictionary codes
 * rather than display text.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.bean;

import java.io.Serializable;

public class FamilyBean implements Serializable{

    /**
     * 姓名
     */
    private String name ="";

    /**
     * 联系电话
     */
    private String mobile ="";

    /**
     * 与本人关系（字典 familRelate 编码）
     */
    private String relation ="";

    /**
     * 性别（字典编码）
     */
    private String sex ="";

    /**
     * 家庭成员编号
     */
    private String familyNo ="";

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRelation() {
        return relation;
    }

    public String getSex() {
        return sex;
    }

    public String getFamilyNo() {
        return familyNo;
    }

    /**
     * No checking is done. Names, phone numbers and codes are stored exactly as passed, including
     * null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setFamilyNo(String familyNo) {
        this.familyNo = familyNo;
    }

}
