/*
 * Carries one bank account's number, name, balance and status together with the SubAccount records
 * under it; values go in through setters only, and no getters are declared.
 */
package net.jalmenix.collect.main.wallet.bean;

import java.util.List;

/**
 * <p> 子账户汇总 </p>
 */
public class AccountSummary {

    private String bankNo;
    private String bankName;
    private String accountNo;
    private String balance;
    private String status;
    /**
     * The list reference is stored exactly as passed, with no copy and no null check.
     */
    private List<SubAccount> subAccounts;


    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setSubAccounts(List<SubAccount> subAccounts) {
        this.subAccounts = subAccounts;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
