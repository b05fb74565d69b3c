/*
 * ORMLite entity of the http_cash_data table, which DatabaseHelper creates from its TABLES list.
 * id is assigned by the database on insert. The other three columns are written through setters,
 * and only responseJson has a getter to read it back.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One cached response: the still-encrypted body, keyed by user and by service code plus params
 * JSON.
 */
@DatabaseTable(tableName = "http_cash_data")
public class HttpCashData {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "accessToken")
    private String accessToken;

    @DatabaseField(columnName = "requestJson")
    private String requestJson;

    @DatabaseField(columnName = "responseJson")
    private String responseJson;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }
}
