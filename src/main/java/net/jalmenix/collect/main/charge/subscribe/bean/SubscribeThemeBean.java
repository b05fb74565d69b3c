/*
 * Serializable record of one subscription theme, holding company, community, due date and
 * descriptive text, whose identity rests on id alone.
 */
package net.jalmenix.collect.main.charge.subscribe.bean;

import java.io.Serializable;

public class SubscribeThemeBean implements Serializable {

    private String theme = "";  //主题
    /**
     * Only id takes part in equality and hashing; the other fields may differ between beans that
     * count as equal.
     */
    private String pcid = "";
    private String communityName = "";//城市所属社区名称
    private String companyName = "";
    private String cid = "";
    /**
     * Kept as text; no date format is parsed or checked here.
     */
    private String dueDate = "";
    private String id = "";
    private String type = "";        //主题的类型
    private String name = "";        //主题的名称
    private String desc = "";   //业务说明


    /**
     * Two beans are equal when their ids match, whatever the other fields hold; id must be
     * non-null, since equals calls id.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscribeThemeBean)) {
            return false;
        }
        SubscribeThemeBean bean = (SubscribeThemeBean) obj;
        return this.id.equals(bean.id);
    }

    @Override
    public int hashCode() {
        // Depends only on id, so it agrees with equals; the constant 17 * 31 = 527 is added, so an
        // empty id hashes to 0 + 527 = 527.
        return id.hashCode() + 17 * 31;
    }
    
    public String getCid() {
        return cid;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDesc() {
        return desc;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPcid() {
        return pcid;
    }

    public String getTheme() {
        return theme;
    }

    public String getType() {
        return type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Changing id while the bean is inside a hash-based collection changes its hash, so set it
     * before insertion.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setType(String type) {
        this.type = type;
    }
}
