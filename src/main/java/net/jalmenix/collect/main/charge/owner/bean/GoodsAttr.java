/*
 * Serializable data holder for one specification of a goods item: its id, stock, strike price, a
 * chosen flag, a list of key/name/value attributes, and the mrggiId and personalGiveNum strings.
 * Each String field starts as an empty string, so its getter returns "" rather than null until a
 * setter stores something else. The attrList field has no initializer and stays null until
 * setAttrList is called.
 */
package net.jalmenix.collect.main.charge.owner.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsAttr implements Serializable {

    //规格ID
    private String attrId = "";
    private String stock = "";
    private String strikePrice = "";
    /**
     * Defaults to false; it is read through isChoosen() and written through setChoosen(), so these
     * accessors do not follow the usual field-name pattern.
     */
    private boolean isChoosen;

    /**
     * One named attribute of the specification, kept as key, name and value strings that all
     * default to "".
     */
    public static class Attr implements Serializable {
        private String key = "";
        private String name = "";
        private String value = "";

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Null until setAttrList runs; the getter hands back this same list reference, so changes made
     * by callers are seen by every holder of this object.
     */
    private List<Attr> attrList;

    private String mrggiId = "";
    //赠送数量
    private String personalGiveNum = "";

    public String getAttrId() {
        return attrId;
    }

    public List<Attr> getAttrList() {
        return attrList;
    }

    public String getMrggiId() {
        return mrggiId;
    }

    public String getPersonalGiveNum() {
        return personalGiveNum;
    }

    public String getStock() {
        return stock;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public void setAttrList(List<Attr> attrList) {
        this.attrList = attrList;
    }

    public void setChoosen(boolean choosen) {
        isChoosen = choosen;
    }

    public void setMrggiId(String mrggiId) {
        this.mrggiId = mrggiId;
    }

    public void setPersonalGiveNum(String personalGiveNum) {
        this.personalGiveNum = personalGiveNum;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }
}
