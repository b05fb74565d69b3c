/*
 * Serializable holder for a customer-service contact's name, Rong token and employee id.
 */
package net.jalmenix.collect.im.entity;

import java.io.Serializable;

public class CustService implements Serializable {
    /**
     * Fields start as empty strings, so the getters return "" rather than null until a setter
     * stores another value.
     */
    String csName = "";
    String rToken = "";
    String employId = "";

    public String getCsName() {
        return csName;
    }

    public String getEmployId() {
        return employId;
    }

    public String getrToken() {
        return rToken;
    }

    public void setCsName(String csName) {
        this.csName = csName;
    }

    public void setEmployId(String employId) {
        this.employId = employId;
    }

    public void setrToken(String rToken) {
        this.rToken = rToken;
    }
}
