package net.jalmenix.collect.main.charge.owner;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.main.charge.owner.bean.GoodsBean;

/**
 * Holds the free goods offered for the chosen recharge amount, shared by the recharge screen, the
 * goods detail screen (where a goods is chosen) and the success screen (which claims the chosen
 * ones). The list object stays the same; callers clear and refill it.
 */
public class GoodsManager {

    private static GoodsManager instance;

    private final List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
    private int maxGoodsNum;

    public static synchronized GoodsManager getInstance() {
        if (instance == null) {
            instance = new GoodsManager();
        }
        return instance;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public int getMaxGoodsNum() {
        return maxGoodsNum;
    }

    public void setMaxGoodsNum(int maxGoodsNum) {
        this.maxGoodsNum = maxGoodsNum;
    }
}
