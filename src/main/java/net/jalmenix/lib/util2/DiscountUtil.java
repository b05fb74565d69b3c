/*
 * Turns the "preInfoList" entries of a response body into DiscountBean objects and filters them by
 * preType. parseDiscounts does the conversion, getPreTypeFourDiscounts keeps those whose preType
 * is "4", and getPreTypeFourDiscount picks the first of those.
 */
package net.jalmenix.lib.util2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.bean.DiscountBean;
import net.jalmenix.lib.log.LogUtils;

public class DiscountUtil {

    public static ArrayList<DiscountBean>getPreTypeFourDiscounts (YWResponseData rspData) {
        ArrayList<DiscountBean> resList = new ArrayList<>();
        ArrayList<DiscountBean> list = parseDiscounts(rspData);
        if (!FormatUtil.isEmpty2(list)) {
            for (int i = 0; i < list.size(); i++) {
                // The constant comes first, so a null preType simply fails to match.
                if ("4".equals(list.get(i).getPreType())){
                    resList.add(list.get(i));
                }
            }
        }
        return resList;
    }

    public static DiscountBean getPreTypeFourDiscount(YWResponseData rspData,int num){
        DiscountBean bean = null;
        ArrayList<DiscountBean> list = getPreTypeFourDiscounts(rspData);
        if(!FormatUtil.isEmpty2(list)){
            // Only num == 1 yields a bean, the first match; any other num, or no match at all,
            // returns null.
            if (num==1){
                bean = list.get(0);
            }
            return bean;
        }else{
            return null;
        }
    }

    public static ArrayList<DiscountBean> parseDiscounts(YWResponseData rspData) {
        ArrayList<DiscountBean> list = new ArrayList<>();
        try {
            // A missing body, a wrong type under "preInfoList" or a failure mid-loop is caught and
            // logged, and the beans built before it are returned, possibly none.
            List<Map<String, Object>> preInfoList = (List<Map<String, Object>>) rspData.getResponseBody().get("preInfoList");
            if (!FormatUtil.isEmpty2(preInfoList)) {
                for (int i = 0; i < preInfoList.size(); i++) {
                    Map<String, Object> m = preInfoList.get(i);
                    DiscountBean bean = new DiscountBean();
                    BeanUtil.populateBean(m, bean);
                    list.add(bean);
                }
            }
        }
        catch(Exception e) {
            LogUtils.logException(e);
        }
        return list;
    }
}
