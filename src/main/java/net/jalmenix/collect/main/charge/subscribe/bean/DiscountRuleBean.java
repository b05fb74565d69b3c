/*
 * Serializable data holder for one service's pricing and discount settings, with a plain getter
 * and setter for each field.
 */
package net.jalmenix.collect.main.charge.subscribe.bean;

import java.io.Serializable;

public class DiscountRuleBean implements Serializable {

    /**
     * Every field starts as an empty string, so a getter returns null only if a setter was given
     * null.
     */
    private String serviceNum = "";	    //	服务编号
    private String serviceName = "";	//	服务名称
    private String serviceType = "";	//	服务类型
    private String custType = "";	    //	客户类型
    private String serviceDesc = "";	//	服务说明
    private String priceType = "";	    //	计价类型
    /**
     * Price is stored as text with no numeric form or validation, so any parsing and its errors
     * happen in the caller.
     */
    private String price = "";	        //	价格
    /**
     * Stored as text, like the discount fields below; this class never checks which values are
     * accepted.
     */
    private String isFree = "";	        //	是否免费
    /**
     * Rule and discount strings are kept exactly as received; nothing here interprets or applies
     * them.
     */
    private String discountRule = "";	//	折扣规则
    private String vipDiscount = "";	//	vip折扣
    private String vipDiscountRule = "";//	vip折扣规则

    public String getCustType() {
        return custType;
    }

    public String getDiscountRule() {
        return discountRule;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getVipDiscount() {
        return vipDiscount;
    }

    public String getVipDiscountRule() {
        return vipDiscountRule;
    }

    /**
     * Setters store the argument unchanged, with no trimming, null check or format check.
     */
    public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setDiscountRule(String discountRule) {
        this.discountRule = discountRule;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setVipDiscount(String vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public void setVipDiscountRule(String vipDiscountRule) {
        this.vipDiscountRule = vipDiscountRule;
    }
}
