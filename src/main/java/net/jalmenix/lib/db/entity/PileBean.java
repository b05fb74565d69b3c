/*
 * Stores a pile number as the only column and the primary key of the ORMLite table pileNum, so
 * each number can occupy at most one row.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "pileNum")
public class PileBean implements Serializable {

    @DatabaseField(id = true, columnName = "pileNum")
    private String pileNum = "";

    public String getPileNum() {
        return pileNum;
    }

    public void setPileNum(String pileNum) {
        this.pileNum = pileNum;
    }
}
