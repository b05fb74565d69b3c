package net.jalmenix.collect.main.wallet.bean;

/**
 * <p> 银行卡 </p>
 * One card of USQueryCardList, filled by BeanUtil.populateBean; choose marks the card picked
 * for a withdrawal.
 */
public class BankQueryBean {

    private String bankName = "";  //银行名称
    private String cardNo = "";  //银行卡号
    private boolean choose;  //是否选中

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
