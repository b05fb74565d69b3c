/*
 * Holds one education record as six string fields. Each field starts as an empty string, so a
 * getter returns null only if a setter was given null. Being Serializable, a record can be put in
 * an Intent or Bundle whole.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.bean;

import java.io.Serializable;

public class EduInfoBean implements Serializable{

    /**
     * 学历（字典编码）
     */
    private String education ="";

    /**
     * 学校名称
     */
    private String school ="";

    /**
     * 专业
     */
    private String major ="";

    /**
     * 入学日期
     */
    private String startDate ="";

    /**
     * 毕业日期
     */
    private String endDate ="";

    /**
     * 教育经历编号
     */
    private String eduNo ="";

    public String getEducation() {
        return education;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEduNo() {
        return eduNo;
    }

    /**
     * Setters store the value exactly as passed, with no trimming or checks. education holds a
     * dictionary code, not display text.
     */
    public void setEducation(String education) {
        this.education = education;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEduNo(String eduNo) {
        this.eduNo = eduNo;
    }

}
