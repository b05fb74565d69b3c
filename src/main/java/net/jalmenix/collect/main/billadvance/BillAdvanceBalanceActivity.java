/*
 * Shows the balance screen for the sub-account selected in WalletManager and reacts to three kinds
 * of server reply. initViews binds the views and fills the balance, income and subtype-specific
 * sections from the account. It then sets up the top bar and an empty chart, and requests the last
 * seven days of income. onJsonSuccess routes each reply by service code: income data feeds
 * loadIncomeChart, account-auth flags decide the withdraw button, and interest-spread rates go to
 * the calculator popup. The subAccount, subAccountType and subAccountNo fields are filled by
 * loadAccount and read by every later handler, so loadAccount must run before any of them.
 */
package net.jalmenix.collect.main.billadvance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.wallet.WalletManager;
import net.jalmenix.collect.main.wallet.bean.SubAccount;
import net.jalmenix.collect.main.wallet.electric.ElecChargeRecordActivity;
import net.jalmenix.collect.main.wallet.salary.MySalaryActivity;
import net.jalmenix.collect.main.wallet.salary.SalaryRecordActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class BillAdvanceBalanceActivity extends BizBaseActivity {

    @BindView(R.id.tvRMB)
    YWTextView tvRMB;
    @BindView(R.id.tvInterestRate)
    YWTextView tvInterestRate;//利率
    @BindView(R.id.tvProfit)
    YWTextView tvProfit;//最近一天收益
    @BindView(R.id.tvCumulativeProfit)
    YWTextView tvCumulativeProfit;//累计收益
    @BindView(R.id.llProfit)
    View llProfit;//收益信息
    @BindView(R.id.llGraph)
    View llGraph;//Graph

    @BindView(R.id.btn_Withdrawals)
    YWButton btnWithdrawals;
    @BindView(R.id.btn_advance)
    YWButton btnAdvance;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.ll_elec_layout)
    View llElecLayout;
    @BindView(R.id.ll_elec_trade_record)
    View llElecTradeRecord;
    @BindView(R.id.tv_property_name)
    YWTextView tvPropertyName;
    @BindView(R.id.ll_property)
    LinearLayout llProperty;
    //薪金
    @BindView(R.id.salaryList)
    View salaryList;
    //提现记录
    @BindView(R.id.rlExtractRecord)
    View rlExtractRecord;

    /**
     * Set from the selected account in loadAccount; stays null when that account is empty per
     * FormatUtil.isEmpty2, and is then passed as null to the income request in initViews.
     */
    private String subAccountNo;
    private String subAccountType;
    /**
     * Selected wallet account; sent as an extra to every child screen opened here and read again
     * when replies arrive in onJsonSuccess.
     */
    private SubAccount subAccount;
    /**
     * Created on the first tap of the top-bar right image and reused afterwards;
     * calculatorListener and the CSInterstSpread reply both rely on it, and both become reachable
     * only after the popup exists.
     */
    private ScreeningPopWindow popWindow;
    private View.OnClickListener leftClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener rightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Lazy creation: this listener is attached only for accounts that earn interest, so
            // other accounts never build the popup.
            if (popWindow == null) {
                popWindow = new ScreeningPopWindow(BillAdvanceBalanceActivity.this);
                popWindow.setCalculatorListener(calculatorListener);
                popWindow.setAppName(getResources().getString(R.string.app_name));
            }
            MobclickAgent.onEvent(BaseApplication.getApplication(), "Wallet_006");
            popWindow.showPopupWindow(findViewById(R.id.topbar_rightimage));
        }
    };

    private View.OnClickListener calculatorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The validator gets an empty array, so no text fields are checked here; when it
            // passes, the popup's amount goes out with the account's branch, type and org numbers,
            // and the reply arrives in onJsonSuccess under CSInterstSpread.
            if (InputValidator.checkYWEditTexts(BillAdvanceBalanceActivity.this, new YWEditText[]{})) {//模拟计算
                ApiRequests.interestSpread(subAccount.getBranchNo(), subAccountType, subAccount.getOrgNo(), popWindow.getCalculatorAmount(), BillAdvanceBalanceActivity.this);
            }
        }
    };

    @Override
    protected void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.bill_advance_balance_layout);
        // Binding must happen before loadAccount, which writes to the bound views.
        ButterKnife.bind(this);
        // loadAccount runs before setupTopBar because the title is looked up from subAccountType,
        // which loadAccount sets.
        loadAccount();
        setupTopBar();
        initChart();

        // Six days ago through today gives a seven-day window, e.g. on the 10th the request asks
        // for the 4th to the 10th inclusive.
        String startDate = DateUtils.getDateDaysAgo(6);
        String endDate = DateUtils.getDateDaysAgo(0);
        ApiRequests.queryIncomeInfo(subAccountNo, subAccountType, startDate, endDate, "1", this);
    }

    /**
     * Builds the week chart from incomeList, reading incomeDay and incomeAmount from each row.
     * Labels and entries are both inserted at the front, so the list order is reversed on screen
     * and the first row ends up rightmost. One extra blank label sits at index 0, giving len + 1
     * label slots while entry x indexes run from 1 to len.
     */
    private void loadIncomeChart(List<Map<String, String>> incomeList) {
        ArrayList<String> xLabels = new ArrayList<String>();
        //倒序
        int len = incomeList.size();
        // Example with rows r0, r1, r2: the passes yield r0, then r1 r0, then r2 r1 r0, and the
        // final pass (i == len) prepends the blank, giving blank, r2, r1, r0.
        for (int i = 0; i < len + 1; i++) {
            if (i < len) {
                String incomeDate = incomeList.get(i).get("incomeDay");
                String formatMonthDay = DateUtils.formatMonthDay(incomeDate);
                // A blank formatted date becomes an empty label, so each row still takes exactly
                // one slot and the labels stay aligned with the entries.
                if (FormatUtil.isBlank(formatMonthDay)) {
                    formatMonthDay = "";
                }
                xLabels.add(0, formatMonthDay);
            } else {
                xLabels.add(0, "");
            }
        }

        ArrayList<Entry> entries = new ArrayList<Entry>();
        // Starting at 0, the maximum stays 0 when every amount is zero or negative, which selects
        // the 0.04 branch below.
        float maxIncomeAmount = 0.0f;
        for (int i = 0; i < len; i++) {
            float incomeAmount = FormatUtil.parseFloatSafe(incomeList.get(i).get("incomeAmount"));

            if (incomeAmount > maxIncomeAmount) {
                maxIncomeAmount = incomeAmount;
            }
            // x = len - i puts row i in the same slot as its label: with three rows, r0 gets x 3,
            // r1 x 2, r2 x 1, and prepending keeps entries ordered by ascending x.
            entries.add(0, new Entry(incomeAmount, len - i));
        }

        YAxis leftAxis = mChart.getAxisLeft();
        // The value given to the left axis is 0.04 whenever the peak is at most 0.04, and
        // otherwise 1.2 times the peak; e.g. a peak of 0.50 gives 0.60 and a peak of 0.03 gives
        // 0.04.
        if (maxIncomeAmount <= 0.04) {
            leftAxis.b(0.04f);
        } else {
            leftAxis.b(1.2f * maxIncomeAmount);
        }

        com.github.mikephil.charting.data.l dataSet = new com.github.mikephil.charting.data.l(entries, "");
        dataSet.c(4f);
        dataSet.b(6f);
        dataSet.a(9f);
        dataSet.i(65);
        dataSet.h(0xFF000000);
        dataSet.b(true);
        dataSet.a(true);
        dataSet.f(getResources().getColor(R.color.collect_start_color));

        // create a data object with the datasets
        com.github.mikephil.charting.data.k data = new com.github.mikephil.charting.data.k(
                xLabels, dataSet);

        // set data
        mChart.setData(data);
        // Redraws so the new data appears without waiting for another layout pass.
        mChart.invalidate();
    }

    private void setupTopBar() {
        getTopBar().setLeftImageListener(leftClickListener);
        getTopBar().setTitle(DictInfo.getInstance().getName("subAccountType", subAccountType));
    }

    /**
     * Reads the account selected in WalletManager and configures the screen from it; if that
     * account is empty per FormatUtil.isEmpty2, no fields are set, no views change and no auth
     * request is sent.
     */
    private void loadAccount() {
        subAccount = WalletManager.getInstance().getSelectedAccount();
        if (!FormatUtil.isEmpty2(subAccount)) {
            subAccountType = subAccount.getSubAccountType();
            subAccountNo = subAccount.getSubAccountNo();
            String blance = subAccount.getBlance();

            tvRMB.setText(blance);
            FormatUtil.formatAmountColored(tvRMB);

            // The interest section appears only when interestFlag is "1" and originRate is
            // non-blank; onJsonSuccess applies the same test to the chart, and this branch is the
            // only place the calculator icon and its listener are installed.
            if ("1".equals(subAccount.getInterestFlag()) && !FormatUtil.isBlank(subAccount.getOriginRate())) { //有收益
                llGraph.setVisibility(View.VISIBLE);
                llProfit.setVisibility(View.VISIBLE);
                tvInterestRate.setText(subAccount.getRate());
                tvProfit.setText(FormatUtil.addPlusSign(subAccount.getLastIncome()));
                tvCumulativeProfit.setText(FormatUtil.addPlusSign(subAccount.getInterestAmount()));
                getTopBar().setRightImage(R.drawable.calculator);
                getTopBar().setRightImageListener(rightClickListener);
            } else {
                llGraph.setVisibility(View.GONE);
                llProfit.setVisibility(View.GONE);
            }

            // Subtype picks the layout: 8 shows salary and withdrawal-record links; 10 and 12 show
            // the charge section with a trade-record link, and 12 also shows the advance button;
            // any other value shows the charge section plus the org name when one is present.
            int subType = FormatUtil.parseIntSafe(subAccount.getSubAccountType());
            if (subType == 8) {//薪金
                salaryList.setVisibility(View.VISIBLE);
                salaryList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity2(), MySalaryActivity.class);
                        intent.putExtra(BeanTableNames.subAccountTableName, subAccount);
                        startActivity(intent);
                        MobclickAgent.onEvent(BaseApplication.getApplication(), "Wallet_00000033");
                    }
                });

                rlExtractRecord.setVisibility(View.VISIBLE);
                rlExtractRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity2(), SalaryRecordActivity.class);
                        intent.putExtra(BeanTableNames.subAccountTableName, subAccount);
                        startActivity(intent);
                        MobclickAgent.onEvent(getActivity2(), "Wallet_00000007");
                    }
                });//提现记录
            } else if (subType == 10) {
                llElecLayout.setVisibility(View.VISIBLE);
                llElecTradeRecord.setVisibility(View.VISIBLE);

                YWTextView tvChargeType = findViewById(R.id.tv_charge_type);
                tvChargeType.setText(DictInfo.getInstance().getName("subAccountType", subAccountType));
                llElecTradeRecord.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BillAdvanceBalanceActivity.this, ElecChargeRecordActivity.class);
                        intent.putExtra(BeanTableNames.subAccountTableName, subAccount);
                        startActivity(intent);
                    }
                });
            } else if (subType == 12) {
                llElecLayout.setVisibility(View.VISIBLE);
                llElecTradeRecord.setVisibility(View.VISIBLE);
                YWTextView tvChargeType = findViewById(R.id.tv_charge_type);
                tvChargeType.setText(DictInfo.getInstance().getName("subAccountType", subAccountType));
                btnAdvance.setVisibility(View.VISIBLE);
                btnAdvance.setText("");
                llElecTradeRecord.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity2(), "Wallet_00000035");
                        Intent intent = new Intent(BillAdvanceBalanceActivity.this, ElecChargeRecordActivity.class);
                        intent.putExtra(BeanTableNames.subAccountTableName, subAccount);
                        startActivity(intent);
                    }
                });
            } else {
                llElecLayout.setVisibility(View.VISIBLE);

                YWTextView tvChargeType = findViewById(R.id.tv_charge_type);
                tvChargeType.setText(DictInfo.getInstance().getName("subAccountType", subAccountType));

                String orgName = subAccount.getOrgName();
                if (!FormatUtil.isEmpty2(orgName)) {
                    llProperty.setVisibility(View.VISIBLE);
                    tvPropertyName.setText(orgName);
                } else {
                    llProperty.setVisibility(View.GONE);
                }
            }

            // The auth lookup by org number decides the withdraw button once CSQueryAccountAuth
            // returns.
            ApiRequests.queryAccountAuth(subAccount.getOrgNo(), BillAdvanceBalanceActivity.this);

        }
    }

    /**
     * Styles the chart once while it is still empty: interaction off, no grid background or
     * description, blank no-data text, x labels at the bottom and y labels with two decimals. Data
     * arrives later through loadIncomeChart.
     */
    private void initChart() {
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");

        // enable / disable interactions (scale, scrollview, dragview)
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);

        mChart.setMaxVisibleValueCount(8);

        mChart.setNoDataText("");
        mChart.setShadeStyle(1);
        mChart.a(7).setColor(getResources().getColor(R.color.tv_color_comm));

        XAxis xAxis = mChart.getXAxis();
        xAxis.a(6.0f);
        xAxis.a(getResources().getColor(R.color.tv_color_hint));

        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.d(true);

        // Blanks the label at index 0, the padding slot that loadIncomeChart prepends, so the
        // leftmost tick never shows text.
        xAxis.a(new com.github.mikephil.charting.c.g() {
            @Override
            public String a(String formatStr, int index,
                            com.github.mikephil.charting.g.g vp) {


                if (index == 0) {
                    return "";
                } else {
                    return formatStr;
                }
            }

        });
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.a(5, true);
        leftAxis.b(true);
        leftAxis.a(9f);
        leftAxis.a(new com.github.mikephil.charting.c.h() {

            @Override
            public String a(float value, YAxis yAxis) {
                return "" + FormatUtil.formatTwoDecimals(String.valueOf(value));
            }

        });
        leftAxis.a(getResources().getColor(R.color.tv_color_hint));
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.c(false);

        Legend l = mChart.getLegend();
        l.c(true);
        l.a(Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.a(Legend.LegendForm.CIRCLE);
        l.c(0.f);
        l.b(0.f);
        l.a(getResources().getColor(R.color.tv_color_comm));

        mChart.invalidate();
    }

    @OnClick(R.id.btn_Withdrawals)
    public void btnWithdrawals() {
        openWithdrawals();
    }

    @OnClick(R.id.btn_advance)
    public void btnAdvance() {

        // Only subtype 12 acts: rechargeOrder receives a callback whose onRecharged logs an event
        // and opens GridMainActivity. Taps on other subtypes do nothing.
        int subType = FormatUtil.parseIntSafe(subAccountType);
        if (subType == 12) {
            rechargeOrder(new RechargeCallback() {

                @Override
                public void onRecharged() {
                    MobclickAgent.onEvent(BaseApplication.getApplication(), "Wallet_00000036");
                    Intent intent = new Intent(BillAdvanceBalanceActivity.this, GridMainActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens the withdrawal screen with the account as a serializable extra, then logs an analytics
     * event chosen by subtype; subtypes 2 to 8 each have their own event id, and all others log
     * nothing.
     */
    private void openWithdrawals() {
        Intent intent = new Intent(this, AdvanceWithdrawalsActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(BeanTableNames.subAccountTableName, subAccount);
        intent.putExtras(b);
        startActivity(intent);

        int subType = FormatUtil.parseIntSafe(subAccountType);
        switch (subType) {
            case 2:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000015");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000017");
                break;
            case 4:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000018");
                break;
            case 5:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000019");
                break;
            case 6:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000020");
                break;
            case 7:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000021");
                break;
            case 8:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000016");
                break;
            default:
                break;
        }
    }

    /**
     * Hides withdraw when the parsed balance is zero or less, e.g. "0.00" hides it and "12.50"
     * shows it. Called only for auth flags 2 or 3.
     */
    private void updateWithdrawButton() {
        double blance = FormatUtil.parseDouble(subAccount.getBlance());
        if (blance <= 0) {
            btnWithdrawals.setVisibility(View.GONE);
        } else {
            btnWithdrawals.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches each successful reply by service code after the base handling in super; replies
     * with other service codes are ignored.
     */
    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> ret = response.getResponseBody();
        if ("CSInterstSpread".equals(request.getServiceCode())) {
            String totalRate = getResponseString(ret, "totalRate"); //参考年化利率
            String bankRates = getResponseString(ret, "bankRates");//当日银行利率
            // popWindow exists at this point because this request is sent only from its
            // calculator.
            popWindow.setRate(totalRate, bankRates);
        } else if ("CSQueryAccountAuth".equals(request.getServiceCode())) {
            List<Map<String, String>> authList = (List<Map<String, String>>) ret.get("authList");
            // Flags 0 and 1 hide withdraw; 2 and 3 defer to the balance check; any other flag
            // leaves the button as the layout set it.
            if (WalletManager.getAuthFlags(authList, subAccountType) == 0 || WalletManager.getAuthFlags(authList, subAccountType) == 1) {
                btnWithdrawals.setVisibility(View.GONE);
            } else if (WalletManager.getAuthFlags(authList, subAccountType) == 2 || WalletManager.getAuthFlags(authList, subAccountType) == 3) {
                updateWithdrawButton();
            }
        } else if ("CSQueryIncomeInfo".equals(request.getServiceCode())) {
            List<Map<String, String>> incomeList = (List<Map<String, String>>) ret.get("incomeList");//一周收益信息
            // Same interest test as loadAccount, so a reply can't reveal the chart for an account
            // whose interest section is hidden; an empty income list hides the graph rather than
            // drawing an empty chart.
            if ("1".equals(subAccount.getInterestFlag()) && !FormatUtil.isBlank(subAccount.getOriginRate())) {
                if (!FormatUtil.isEmpty2(incomeList)) {
                    loadIncomeChart(incomeList);
                    llGraph.setVisibility(View.VISIBLE);
                } else {
                    llGraph.setVisibility(View.GONE);
                }
            } else {
                llGraph.setVisibility(View.GONE);
            }
        }

    }
}
