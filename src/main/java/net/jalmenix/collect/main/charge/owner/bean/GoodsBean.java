/*
 * Serializable data holder for one goods item: its id, name and type, the list of its
 * specifications, one specification kept as the current one, and a chosen flag. Each String field
 * starts as an empty string, so its getter returns "" until set. The currentGoodsAttr and
 * goodsAttrs fields stay null until their setters run.
 */
package net.jalmenix.collect.main.charge.owner.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {

    //商品ID
    private String goodsId = "";
    //商品名称
    private String goodsName = "";
    private String goodsType = "";
    /**
     * Set independently of goodsAttrs; no code in this class checks that this specification is an
     * element of that list.
     */
    private GoodsAttr currentGoodsAttr;
    private List<GoodsAttr> goodsAttrs;
    private String mrggiId = "";
    private String personalGiveNum = "";
    /**
     * Defaults to false and is accessed through isChoosen() and setChoosen().
     */
    private boolean isChoosen;

    public GoodsAttr getCurrentGoodsAttr() {
        return currentGoodsAttr;
    }

    public List<GoodsAttr> getGoodsAttrs() {
        return goodsAttrs;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getMrggiId() {
        return mrggiId;
    }

    public String getPersonalGiveNum() {
        return personalGiveNum;
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setChoosen(boolean choosen) {
        isChoosen = choosen;
    }

    public void setCurrentGoodsAttr(GoodsAttr currentGoodsAttr) {
        this.currentGoodsAttr = currentGoodsAttr;
    }

    public void setGoodsAttrs(List<GoodsAttr> goodsAttrs) {
        this.goodsAttrs = goodsAttrs;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setMrggiId(String mrggiId) {
        this.mrggiId = mrggiId;
    }

    public void setPersonalGiveNum(String personalGiveNum) {
        this.personalGiveNum = personalGiveNum;
    }
}
