/*
 * ORMLite entity for the customService table, one of DatabaseHelper's TABLES, holding a name,
 * token, employee id and icon, keyed by rid.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "customService")
public class CustomService implements Serializable {

    /**
     * The field rid is stored in column target_id, so column-based queries must use target_id.
     */
    @DatabaseField(id = true, columnName = "target_id")
    String rid = "";
    @DatabaseField(columnName = "csName")
    String csName = "";
    @DatabaseField(columnName = "rToken")
    String rToken = "";
    // ID
    @DatabaseField(columnName = "employId")
    String employId = "";
    //    头像
    @DatabaseField(columnName = "userIcon")
    String userIcon = "";

    /**
     * ORMLite needs this no-argument constructor to build objects when reading rows.
     */
    public CustomService() {
    }

    /**
     * Sets only name, rid and icon; rToken and employId keep their empty defaults.
     */
    public CustomService(String csName, String rid, String userIcon) {
        super();
        this.csName = csName;
        this.rid = rid;
        this.userIcon = userIcon;
    }


    public String getCsName() {
        return csName;
    }

    public String getEmployId() {
        return employId;
    }

    public String getRid() {
        return rid;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /**
     * Named getrToken to mirror the field rToken.
     */
    public String getrToken() {
        return rToken;
    }

    public void setCsName(String csName) {
        this.csName = csName;
    }

    public void setEmployId(String employId) {
        this.employId = employId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setrToken(String rToken) {
        this.rToken = rToken;
    }
}
