/*
 * Plain data holder for one free goods item granted with a recharge: five text fields, each with a
 * getter and a setter and nothing more. Every field starts as an empty string, so a getter returns
 * "" rather than null for any field whose setter is never called.
 */
package net.jalmenix.collect.main.charge.owner;

/**
 * One free goods granted with a recharge (MSGetRechargeFreeGoods goodsList item), filled by
 * BeanUtil.populateBean through its setters.
 */
public class GoodsGetSuccessBean {

    private String goodsName = "";
    private String goodsUrl_S = "";
    private String strikePrice = "";
    private String attrValue = "";
    /**
     * The give count is kept as text, like the price, so a caller that needs a number must parse
     * it.
     */
    private String personalGiveNum = "";

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsUrl_S() {
        return goodsUrl_S;
    }

    public void setGoodsUrl_S(String goodsUrl_S) {
        this.goodsUrl_S = goodsUrl_S;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getPersonalGiveNum() {
        return personalGiveNum;
    }

    public void setPersonalGiveNum(String personalGiveNum) {
        this.personalGiveNum = personalGiveNum;
    }
}
