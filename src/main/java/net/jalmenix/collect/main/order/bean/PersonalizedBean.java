/*
 * Serializable profile record: a name, mobile and company name, an icon and an image each given by
 * URL and name, a personal type and an expriyDate string. All nine fields start as empty strings.
 * Each getter and setter reads or writes one field directly without validation, so a date or URL
 * is kept exactly as supplied and its format is the caller's to check.
 */
package net.jalmenix.collect.main.order.bean;

import java.io.Serializable;

public class PersonalizedBean implements Serializable {
    private String name = "";

    private String mobile = "";

    private String companyName = "";

    private String iconURL = "";

    private String iconName = "";

    private String personalType = "";

    private String imageURL = "";

    private String imageName = "";

    /**
     * The spelling expriy is shared by the field and its getter and setter. Renaming it changes
     * the accessor names and the serialized field name.
     */
    private String expriyDate = "";

    public String getCompanyName() {
        return companyName;
    }

    public String getExpriyDate() {
        return expriyDate;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPersonalType() {
        return personalType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setExpriyDate(String expriyDate) {
        this.expriyDate = expriyDate;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonalType(String personalType) {
        this.personalType = personalType;
    }

}
