/*
 * Serializable data holder for one selectable account entry: a key/value pair, an amount, a chosen
 * flag, and an optional goods list with its message and maximum count. It has only plain getters
 * and setters, with no checks or derived values, so whatever a setter receives is returned
 * unchanged.
 */
package net.jalmenix.collect.main.sidebar.assets.bean;

import java.io.Serializable;
import java.util.List;

import net.jalmenix.collect.main.charge.owner.bean.GoodsBean;

public class AccountBean implements Serializable {

    private String key = "";
    private String value = "";

    private double amount;

    //是否被选中
    private boolean isChoose;

    private String goodsMsg = "";
    /**
     * Unlike the string fields, this list starts as null, so callers must check it before
     * iterating.
     */
    private List<GoodsBean> goodsBeanList;
    /**
     * Defaults to 0, and nothing here ties it to the size of goodsBeanList.
     */
    private int maxGoodsNum;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGoodsMsg() {
        return goodsMsg;
    }

    public void setGoodsMsg(String goodsMsg) {
        this.goodsMsg = goodsMsg;
    }

    public List<GoodsBean> getGoodsBeanList() {
        return goodsBeanList;
    }

    public void setGoodsBeanList(List<GoodsBean> goodsBeanList) {
        this.goodsBeanList = goodsBeanList;
    }

    public int getMaxGoodsNum() {
        return maxGoodsNum;
    }

    public void setMaxGoodsNum(int maxGoodsNum) {
        this.maxGoodsNum = maxGoodsNum;
    }
}
