/*
 * Holds the payment service fee and rate for two payment channels, each computed from a rate
 * string and the amount actually charged. Both setters apply the same rule, and each writes only
 * its own pair of fields.
 */
package net.jalmenix.collect.main.charge;

import java.io.Serializable;

import net.jalmenix.lib.util2.FormatUtil;

public class ServiceChargeBean implements Serializable {

    private double wxServiceAmount; // 微信支付服务费
    private double wxServiceRate; // 微信支付服务费率
    private double aLiServiceAmount; // 支付宝服务费
    private double aLiServiceRate; // 支付宝服务费率

    public double getWxServiceAmount() {
        return wxServiceAmount;
    }

    public double getWxServiceRate() {
        return wxServiceRate;
    }

    public double getaLiServiceAmount() {
        return aLiServiceAmount;
    }

    public double getaLiServiceRate() {
        return aLiServiceRate;
    }

    /**
     * A blank rate, or one below 0 or above 1, zeroes both values. Otherwise the fee is grossed up
     * so that what remains after the rate is taken equals actualChargeAmount: 99 at rate 0.01
     * gives 99 / 0.99 - 99 = 1.
     */
    public void setALiServiceCharge(String serviceRate, double actualChargeAmount) {
        if (FormatUtil.isBlank(serviceRate)) {
            aLiServiceRate = 0;
            aLiServiceAmount = 0;
        } else {
            double r = FormatUtil.parseDouble(serviceRate);
            if (r < 0 || r > 1) {
                aLiServiceRate = 0;
                aLiServiceAmount = 0;
            } else {
                aLiServiceRate = r;
                aLiServiceAmount = FormatUtil.roundDouble(actualChargeAmount / (1 - r) - actualChargeAmount);
            }
        }
    }

    /**
     * Same rule as the Alipay setter, written to the WeChat fields.
     */
    public void setWXServiceCharge(String serviceRate, double actualChargeAmount) {
        if (FormatUtil.isBlank(serviceRate)) {
            wxServiceRate = 0;
            wxServiceAmount = 0;
        } else {
            double r = FormatUtil.parseDouble(serviceRate);
            if (r < 0 || r > 1) {
                wxServiceRate = 0;
                wxServiceAmount = 0;
            } else {
                wxServiceRate = r;
                wxServiceAmount = FormatUtil.roundDouble(actualChargeAmount / (1 - r) - actualChargeAmount);
            }
        }
    }

}
