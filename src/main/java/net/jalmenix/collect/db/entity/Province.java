/*
 * Looks up a province's id from its name, and its name from its id, in the "pro" table through the
 * shared ORMLite DAO from DatabaseHelper. Each lookup returns an empty string on any failure.
 */
package net.jalmenix.collect.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.db.helper.DatabaseHelper;

@DatabaseTable(tableName = "pro")
public class Province implements Serializable {
    @DatabaseField(columnName = "name")
    String name;

    @DatabaseField(columnName = "proId")
    String proId;

    /**
     * Returns the proId of the first row whose name column equals the argument. When no row
     * matches, queryForFirst yields null, the getter call throws, and the catch turns that into an
     * empty string.
     */
    public static String getProId(String name) {

        String id = "";
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper(BaseApplication.getInstance());

            Province org = (Province) helper.getDatabaseDao(Province.class).queryBuilder().where().eq("name", name).queryForFirst();
            id = org.getProId();
        }
        catch (Exception e) {
            e.printStackTrace();
            id = "";
        }

        return id;
    }

    /**
     * Reverse of getProId: matches on the proId column, with the same empty-string result for a
     * missing row or a database error.
     */
    public static String getProName(String id) {

        String name = "";
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper(BaseApplication.getInstance());

            Province org = (Province) helper.getDatabaseDao(Province.class).queryBuilder().where().eq("proId", id).queryForFirst();
            name = org.getName();
        }
        catch (Exception e) {
            e.printStackTrace();
            name = "";
        }

        return name;
    }

    public String getName() {
        return name;
    }

    public String getProId() {
        return proId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
}
