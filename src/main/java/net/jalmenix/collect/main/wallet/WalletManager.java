/*
 * Process-wide singleton holding the wallet's account data, which is rebuilt from each
 * account-detail reply. loadAccounts turns the raw maps into AccountSummary groups and fills one
 * flat sub-account list. The total, interest-check and type-list methods all read that flat list,
 * so they reflect only the latest load. A selected sub-account is also kept here, so that one
 * screen can set it and another can read it. getAuthFlags is a stand-alone static helper that
 * packs two kinds of authorization found in a list of maps into a small integer.
 */
package net.jalmenix.collect.main.wallet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.wallet.bean.AccountSummary;
import net.jalmenix.collect.main.wallet.bean.BankQueryBean;
import net.jalmenix.collect.main.wallet.bean.SubAccount;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;

public class WalletManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile WalletManager instance;

    /**
     * This list is static, so it is shared by every caller and is the same object that
     * getSubAccounts hands out.
     */
    private static List<SubAccount> subAccounts = new ArrayList<>();
    private List<AccountSummary> accountGroups = new ArrayList<>();
    private List<BankQueryBean> bankQueryList = new ArrayList<>();
    private SubAccount selectedAccount;
    private ArrayList<String> subAccountTypeNames;
    private ArrayList<String> subAccountTypeCodes;

    /**
     * Returns 0 when no matching entry is found, 1 for accountAuth "01" only, 2 for "02" only and
     * 3 for both. For example, entries {accountType "A", accountAuth "01"} and {accountType "A",
     * accountAuth "02"} give 3 for "A" and 0 for "B". accountType must be non-null whenever tuples
     * is non-empty.
     */
    public static int getAuthFlags(List<Map<String, String>> tuples, String accountType) {
        int flag = 0;
        if (!FormatUtil.isEmpty2(tuples)) {
            boolean hasAccountAuth = false;
            boolean hasTradeAuth = false;
            for (int i = 0; i < tuples.size(); i++) {
                Map<String, String> map = tuples.get(i);
                if (accountType.equals(FormatUtil.getMapValue(map, "accountType")) && "01".equals(FormatUtil.getMapValue(map, "accountAuth"))) {
                    hasAccountAuth = true;
                }
                if (accountType.equals(FormatUtil.getMapValue(map, "accountType")) && "02".equals(FormatUtil.getMapValue(map, "accountAuth"))) {
                    hasTradeAuth = true;
                }
            }
            if (hasAccountAuth && hasTradeAuth) {
                flag = 3;
            } else if (hasAccountAuth) {
                flag = 1;
            } else if (hasTradeAuth) {
                flag = 2;
            }
        }
        return flag;
    }

    private WalletManager() {
    }

    public static WalletManager getInstance() {
        if (instance == null) {
            synchronized (WalletManager.class) {
                if (instance == null) {
                    instance = new WalletManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both lists are cleared first, so each call replaces the data of the previous load. A value
     * that is not a String, or an entry that is not a list of maps, causes a ClassCastException in
     * the casts below.
     */
    public void loadAccounts(List<Map<String, Object>> accounts) {
        accountGroups.clear();
        subAccounts.clear();
        if (!FormatUtil.isEmpty2(accounts)) {
            for (Map<String, Object> account : accounts) {
                AccountSummary group = new AccountSummary();

                String status = (String) account.get("accountStatus");
                group.setBankNo(status);
                String orgName = (String) account.get("orgNo");
                group.setBankName(orgName);
                String type = (String) account.get("accountType");
                group.setAccountNo(type);
                group.setBalance((String) account.get("currentAmount"));
                group.setStatus((String) account.get("openDate"));
                List<Map<String, Object>> subList = (List<Map<String, Object>>) account.get("subAccountList");
                // This local shadows the static field, which is why the flat list is reached below
                // as WalletManager.subAccounts.
                List<SubAccount> subAccounts = null;
                if (!FormatUtil.isEmpty2(subList)) {
                    subAccounts = new ArrayList<>();
                    for (Map<String, Object> map : subList) {
                        SubAccount subAccount = new SubAccount();
                        // setOrgNo runs after populateBean, so a sub-account always takes the
                        // orgNo of its parent account over any value in its own map.
                        BeanUtil.populateBean(map, subAccount);
                        subAccount.setOrgNo(orgName);
                        subAccounts.add(subAccount);
                        WalletManager.subAccounts.add(subAccount);
                    }
                }
                // A group whose subAccountList is empty or absent gets a null list rather than an
                // empty one.
                group.setSubAccounts(subAccounts);
                accountGroups.add(group);
            }
        }
    }

    public void setSelectedAccount(SubAccount selectedAccount) {
        this.selectedAccount = selectedAccount;
    }

    /**
     * Blank values are skipped, and the rest are parsed and added one by one with
     * DecimalCalc.add2. Incomes "1.2", "" and "0.3" sum as 1.2 + 0.3.
     */
    public double getTotalLastIncome() {
        double result = 0.0;
        if (!FormatUtil.isEmpty2(subAccounts)) {
            for (SubAccount subAccount : subAccounts) {
                String income = subAccount.getLastIncome();
                if (!FormatUtil.isBlank(income)) {
                    result = DecimalCalc.add2(result, FormatUtil.parseDouble(income));
                }
            }
        }
        return result;
    }

    /**
     * Same summing as getTotalLastIncome, applied to each sub-account's interest amount.
     */
    public double getTotalInterest() {
        double result = 0.0;
        if (!FormatUtil.isEmpty2(subAccounts)) {
            for (SubAccount subAccount : subAccounts) {
                String interest = subAccount.getInterestAmount();
                if (!FormatUtil.isBlank(interest)) {
                    result = DecimalCalc.add2(result, FormatUtil.parseDouble(interest));
                }
            }
        }
        return result;
    }

    /**
     * Same summing over current balances, and an empty list yields 0.0.
     */
    public double getTotalBalance() {
        double result = 0.0;
        if (!FormatUtil.isEmpty2(subAccounts)) {
            for (SubAccount subAccount : subAccounts) {
                String balanceStr = subAccount.getCurrentBlance();
                if (!FormatUtil.isBlank(balanceStr)) {
                    result = DecimalCalc.add2(result, FormatUtil.parseDouble(balanceStr));
                }
            }
        }
        return DecimalCalc.add2(0.0, result);
    }
    /**
     * True as soon as one sub-account has interest flag "1" and a non-blank origin rate.
     */
    public boolean hasInterestAccount() {
        if (!FormatUtil.isEmpty2(subAccounts)) {
            for (SubAccount subAccount : subAccounts) {
                if ("1".equals(subAccount.getInterestFlag()) && !FormatUtil.isBlank(subAccount.getOriginRate())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Builds two parallel lists, codes and their dictionary names, in first-seen order with
     * duplicate codes skipped. Types 2, 3, 2 give codes [2, 3] and two names.
     */
    public void buildSubAccountTypes() {
        subAccountTypeNames = new ArrayList<>();
        subAccountTypeCodes = new ArrayList<>();
        if (!FormatUtil.isEmpty2(subAccounts)) {
            for (int i = 0; i < subAccounts.size(); i++) {
                SubAccount subAccount = subAccounts.get(i);
                String code = subAccount.getSubAccountType();
                if (!subAccountTypeCodes.contains(code)) {
                    subAccountTypeCodes.add(code);
                    String name = DictInfo.getInstance().getName("subAccountType", code);
                    subAccountTypeNames.add(name);
                }
            }
        }
    }

    public List<SubAccount> getSubAccounts() {
        return subAccounts;
    }


    public SubAccount getSelectedAccount() {
        return selectedAccount;
    }

    /**
     * Returns an empty list before the first buildSubAccountTypes call, never null.
     */
    public ArrayList<String> getSubAccountTypeNames() {
        if (subAccountTypeNames == null) {
            subAccountTypeNames = new ArrayList<>();
        }
        return subAccountTypeNames;
    }

    public ArrayList<String> getSubAccountTypeCodes() {
        if (subAccountTypeCodes == null) {
            subAccountTypeCodes = new ArrayList<>();
        }
        return subAccountTypeCodes;
    }
}
