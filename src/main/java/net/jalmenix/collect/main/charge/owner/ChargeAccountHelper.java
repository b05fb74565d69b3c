/*
 * Picks a default account and attaches the gift-goods tier that matches an account's amount.
 * applyGoodsInfo turns a list of response maps into the account's max goods count, message and a
 * GoodsBean list with nested GoodsAttr entries. chooseDefaultAccount then ranks accounts by the
 * goods types in those lists, so an account's goods must be set before it is ranked. Both methods
 * are static and change the AccountBean objects passed in.
 */
package net.jalmenix.collect.main.charge.owner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.main.charge.owner.bean.GoodsAttr;
import net.jalmenix.collect.main.charge.owner.bean.GoodsBean;
import net.jalmenix.collect.main.sidebar.assets.bean.AccountBean;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class ChargeAccountHelper {

    /**
     * Returns null for a null or empty list. Otherwise it returns one account and sets its choose
     * flag, leaving the other accounts' flags as they were. Example: if account A has goods of
     * type "1" and B has type "2", the result is B. If only A and C have type "0" or "1", the
     * result is A, the earlier match. If no account has typed goods, the result is the account at
     * index 0.
     */
    public static AccountBean chooseDefaultAccount(List<AccountBean> accountBeans) {
		if (FormatUtil.isEmpty2(accountBeans)) {
			return null;
		}
		// 先找类型为2的账户，再找类型为0，1的账户，若无则取第一个账户
		int goodsType2Position = -1;
		int goodsType01Position = -1;
		for (int i = 0; i < accountBeans.size(); i++) {
			List<GoodsBean> goodsBeanList = accountBeans
					.get(i).getGoodsBeanList();
			if (!FormatUtil.isEmpty2(goodsBeanList)) {
				for (int j = 0; j < goodsBeanList.size(); j++) {
					GoodsBean goodsBean = goodsBeanList.get(j);
					if("0".equals(goodsBean.getGoodsType())
							|| "1".equals(goodsBean.getGoodsType())){
						// Only the first matching index is kept, so an earlier account wins over
						// later ones of the same kind.
						if(goodsType01Position == -1){
							goodsType01Position = i;
						}
					}else{
						if("2".equals(goodsBean.getGoodsType())){
							if(goodsType2Position == -1){
								goodsType2Position = i;
							}
						}
					}
				}
			}
		}
		
		int chooseIndex = 0;
		if(goodsType2Position != -1){
			chooseIndex = goodsType2Position;
		}else if(goodsType01Position != -1){
			chooseIndex = goodsType01Position;
		}
		
		AccountBean chooseAccountBean = accountBeans.get(chooseIndex);
		chooseAccountBean.setChoose(true);
		return chooseAccountBean;
    }

    /**
     * Leaves the account unchanged if either argument is null or no tier fits; each tier's amount
     * comes from its amount key. Example with an amount of 25 and tiers 10, 30, 20: 10 is taken
     * first, 30 is skipped as above 25, and 20 then replaces 10 as the larger fit. An amount of 30
     * would stop at the exact match instead.
     */
    public static void applyGoodsInfo(final AccountBean accountBean, final List<Map<String, Object>> respBeanList) {
        if (accountBean == null || respBeanList == null) {
            return;
        }

        double leftCount = accountBean.getAmount();

        // 找与金额相等的层级，否则取不超过金额的最大层级
        int findLevelIndex = -1;
        // Starting at -1 lets the first tier below the amount be accepted when no tier has been
        // taken yet.
        double minDiff = -1;
        for (int i = 0; i < respBeanList.size(); i++) {
            String amount = FormatUtil.getMapString(respBeanList.get(i), "amount");
            double money = FormatUtil.parseDouble(amount);
            if (leftCount == money) {
                findLevelIndex = i;
                break;
            }
            // 低于金额的层级中取最大
            if (leftCount > money && minDiff <= money) {
                minDiff = money;
                findLevelIndex = i;
            }
        }

        if (findLevelIndex != -1) {
            Map<String, Object> respBean = respBeanList.get(findLevelIndex);
            if (respBean != null) {
                int maxGoodsNum = FormatUtil.parseIntSafe(FormatUtil.getMapString(respBean, "maxNum"));
                accountBean.setMaxGoodsNum(maxGoodsNum);
                accountBean.setGoodsMsg(FormatUtil.getMapString(respBean, "msg"));

                // The account's goods list is replaced even when the new one is empty. Entries
                // must be maps, and a goodsList value that is not a List throws
                // ClassCastException.
                List goodsList = (List) respBean.get("goodsList");
                List<GoodsBean> goodsBeanList = new ArrayList<GoodsBean>();
                if (!FormatUtil.isEmpty2(goodsList)) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        Map mapGoodsBean = (Map) goodsList.get(i);
                        GoodsBean goodsBean = new GoodsBean();
                        BeanUtil.populateBean(mapGoodsBean, goodsBean);

                        // A null entry still adds a GoodsBean, only without attributes.
                        if (mapGoodsBean != null) {
                            List goodsAttrs = (List) mapGoodsBean.get("goodsAttr");
                            List<GoodsAttr> goodsAttrList = new ArrayList<GoodsAttr>();
                            if (!FormatUtil.isEmpty2(goodsAttrs)) {
                                for (int j = 0; j < goodsAttrs.size(); j++) {
                                    Map mapGoodsAttr = (Map) goodsAttrs.get(j);
                                    GoodsAttr goodsAttr = new GoodsAttr();
                                    BeanUtil.populateBean(mapGoodsAttr, goodsAttr);
                                    goodsAttrList.add(goodsAttr);
                                }
                            }
                            goodsBean.setGoodsAttrs(goodsAttrList);
                        }
                        goodsBeanList.add(goodsBean);
                    }
                }
                accountBean.setGoodsBeanList(goodsBeanList);
            }

        }
    }
}
