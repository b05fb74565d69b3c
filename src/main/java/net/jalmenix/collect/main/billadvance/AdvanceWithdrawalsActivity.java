/*
 * Lets an employee withdraw money to one of their bank cards from a sub-account passed in through
 * the starting Intent. initViews copies the sub-account into fields, then requests a token and the
 * card list. onJsonSuccess routes each reply by service code: it stores the token, builds the
 * selectable card list, or shows the withdrawal result. cardNo and bankName track the chosen card,
 * set first by the first-card default and then by row taps, and the confirm button sends them with
 * the entered amount and the stored token. After each finished or failed request other than the
 * token request itself, a new token is fetched.
 */
package net.jalmenix.collect.main.billadvance;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.wallet.bean.BankQueryBean;
import net.jalmenix.collect.main.wallet.bean.SubAccount;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 员工垫款 提现
 */
public class AdvanceWithdrawalsActivity extends BizBaseActivity {

    @BindView(R.id.tvExtractType)
    YWTextView tvExtractType;
    @BindView(R.id.tvCanAmount)
    YWTextView tvCanAmount;
    @BindView(R.id.etWithAmount)
    YWEditText etWithAmount;
    @BindView(R.id.bankCardList)
    ListView bankCardList;
    @BindView(R.id.llCard)
    LinearLayout llCard;

    private BankListAdapter adapter;
    private List<BankQueryBean> bankQueryList;
    /**
     * cardNo and bankName describe the card that will receive the money. Both become empty strings
     * when no card qualifies and stay null until the card list reply arrives.
     */
    private String cardNo;
    private String bankName;
    private String subAccountNo;
    private String orgNo;
    private String branchNo;
    private String subAccountType;
    /**
     * Sub-account read from the Intent; its balance is the upper limit that btnConfirm checks
     * against.
     */
    private SubAccount subAccount;
    /**
     * Token sent with the withdrawal request; it is replaced whenever a BCCGetTokenId reply
     * carries a non-empty list.
     */
    private String tokenId;


    // 监听器
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Keeps exactly one card chosen: the tapped row is marked, every other row is cleared,
            // and that card's number and bank name are copied for the withdrawal request. For
            // example, tapping index 2 of 3 leaves only index 2 chosen.
            if (!bankQueryList.get(position).isChoose()) {
                bankQueryList.get(position).setChoose(true);
            }
            for (int i = 0; i < bankQueryList.size(); i++) {
                if (i != position) {
                    bankQueryList.get(i).setChoose(false);
                }
            }

            cardNo = bankQueryList.get(position).getCardNo();
            bankName = bankQueryList.get(position).getBankName();
            // Redraws the rows so each checkbox matches the new choose flags.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.advance_withdrawals_layout);

        getItemLayoutId();

        // Must run before the card list request so that subAccountType is already set when the
        // reply is filtered.
        onStatusUpdated();

        // The token is fetched up front so that a withdrawal submitted later has one.
        ApiRequests.getTokenId(this);

        // 查询银行卡列表
        ApiRequests.queryCardList(this);
    }

    private void getItemLayoutId() {
        getTopBar().setLeftImageListener(onBackClickListener);
        getTopBar().setTitle("");
    }

    private View.OnClickListener onBackClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @OnClick(R.id.tvAllAmount)
    public void tvAllAmount() {
        // Copies the displayed balance, already formatted to two decimals, into the amount field.
        etWithAmount.setText(tvCanAmount.getText().toString().trim());
    }


    @OnClick(R.id.btnConfirm)
    public void btnConfirm() {
        // The amount is normalized to two decimals before both the balance check and the
        // submission.
        String etAmount = FormatUtil.formatTwoDecimals(etWithAmount.getText().toString().trim());

        if (InputValidator.checkYWEditTexts(this, new YWEditText[]{})) {
            // Rejects amounts above the sub-account balance. For example, 600.00 against a balance
            // of 500.00 shows a dialog and sends nothing, while an equal amount passes.
            if (FormatUtil.parseDouble(etAmount) > FormatUtil.parseDouble(subAccount.getBlance())) {
                onTotalCount("提现金额已超出余额");
            } else {
                submitWithdraw(etAmount);
            }
        }
    }

    private void onTotalCount(String msg) {
        BaseDialogManager.getInstance().showMessageDialog(this, msg, "", "", null);
    }

    private void submitWithdraw(final String averageAmount) {
        // 申请提现
        ApiRequests.employeeWageWithdraw(tokenId, branchNo, orgNo, bankName, subAccountType, subAccountNo,
                DateUtils.getCurrentDate(), cardNo, averageAmount, UserInfo.getInstance().getName(), this);
    }

    /**
     * 网路数据处理
     */
    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);

        if("BCCGetTokenId".equals(requestConfig.getServiceCode())){
            //  tokenId 令牌请求接口
            //  tokenId - 令牌ID
            Map<String, Object> body = responseData.getResponseBody();
            // tokenId arrives as a list and only its first element is used. An empty or absent
            // list leaves the old token in place.
            final List tokenIdObj = (List) body.get("tokenId");
            if (!FormatUtil.isEmpty2(tokenIdObj)) {
                tokenId = (String) tokenIdObj.get(0);
            }
        }else if("USQueryCardList".equals(requestConfig.getServiceCode())){
            //查询银行卡列表
            Map<String, Object> body = responseData.getResponseBody();
            final List cardList = (List) body.get("cardList");
            if (!FormatUtil.isEmpty2(cardList)) {
                // The list is rebuilt on each reply, so earlier selection flags are discarded.
                bankQueryList = new ArrayList<BankQueryBean>();
                for (int i = 0; i < cardList.size(); i++) {
                    //是否是代发
                    Object isValid = ((Map) cardList.get(i)).get("isSalary");
                    //子账户类型为08时只保留代发卡
                    if("1".equals(isValid)&&("08").equals(subAccountType)){
                        BankQueryBean bean = new BankQueryBean();
                        BeanUtil.populateBean((Map) cardList.get(i), bean);
                        bankQueryList.add(bean);
                    }
                }

				//如果银行卡列表为空
                if (FormatUtil.isEmpty2(bankQueryList)) {
                    cardNo = "";
                    bankName = "";
                    llCard.setVisibility(View.INVISIBLE);
                }else{
					onResponseReceived();
				}
            } else {
                cardNo = "";
                bankName = "";
                llCard.setVisibility(View.INVISIBLE);
            }
        }else if("WRSExtReserWage".equals(requestConfig.getServiceCode())){
            // 工资垫款提现申请
            Map<String, Object> header = responseData.getResponseHeader();
            String resultDesc = (String) header.get("returnDesc");
            String returnDesc = "";
            // Uses the server's returnDesc text, falling back to a fixed success message when that
            // text is blank.
            if (!FormatUtil.isBlank(resultDesc)) {
                returnDesc = resultDesc;
            } else {
                returnDesc = "提现申请成功!";
            }
            // Touches outside the dialog cannot close it. The right button opens GridMainActivity
            // and the left button does nothing.
            BaseDialogManager.getInstance().showMessageDialog(this, returnDesc, "", "", new DialogClickListener() {

                @Override
                public void leftClickListener() {
                }

                @Override
                public void rightClickListener() {
                    startActivity(new Intent(AdvanceWithdrawalsActivity.this, GridMainActivity.class));

                }
            }).setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String url, String queryString, RequestConfig config, YWResponseData responseData) {
        super.hideLoadingIfNotCache(url, queryString, config, responseData);
        // Every other finished request is followed by a new token request. Leaving out the token
        // request itself keeps this from repeating forever.
        if (!"BCCGetTokenId".equals(config.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        // Failed requests, except the token request, also fetch a new token.
        if (!"BCCGetTokenId".equals(config.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    private void onStatusUpdated() {

        // 参数
        subAccount = (SubAccount) getIntent().getSerializableExtra(BeanTableNames.subAccountTableName);
        // 设置监听器
        bankCardList.setOnItemClickListener(onItemClickListener);

        // Without a sub-account the identifiers stay null and the type and balance labels are left
        // unset.
        if (!FormatUtil.isEmpty2(subAccount)) {
            branchNo = subAccount.getBranchNo();
            orgNo = subAccount.getOrgNo();
            // 子账户类型
            subAccountType = subAccount.getSubAccountType();

            // 子账号
            subAccountNo = subAccount.getSubAccountNo();

            // 子账户名称
            tvExtractType.setText(DictInfo.getInstance().getName("subAccountType", subAccountType));

            // 可用余额
            tvCanAmount.setText(FormatUtil.formatTwoDecimals(subAccount.getBlance()));
        }
    }

    private void onResponseReceived() {
        // 默认选中第一张卡
        for (int i = 0; i < bankQueryList.size(); i++) {
            // Defaults the selection to the first card: index 0 is chosen and supplies cardNo and
            // bankName, and every other card is cleared.
            if (i == 0) {
                bankQueryList.get(i).setChoose(true);
                cardNo = bankQueryList.get(i).getCardNo();
                bankName = bankQueryList.get(i).getBankName();
            } else {
                bankQueryList.get(i).setChoose(false);
            }
        }

        // A new adapter is attached for each list received.
        llCard.setVisibility(View.VISIBLE);
        adapter = new BankListAdapter(this, bankQueryList);
        bankCardList.setAdapter(adapter);
    }

    public class BankListAdapter extends YWBaseAdapter {

        public BankListAdapter(Context context, List<BankQueryBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.bank_query_item_layout, null);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.BaseViewHolder holder, Object obj) {
            bindBankItem(position, holder, (BankQueryBean) obj);
        }

        @Override
        public YWBaseAdapter.BaseViewHolder createViewHolder(View view) {
            return newViewHolder(view);
        }

        public ViewHolder newViewHolder(View view) {
            return new ViewHolder(view);
        }

        public void bindBankItem(int position, YWBaseAdapter.BaseViewHolder holder, BankQueryBean bankList) {

            // 银行名称
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvBankName.setText(bankList.getBankName());
            // 银行卡号
            viewHolder.tvCardNum.setText(FormatUtil.formatCardNumber(FormatUtil.maskCardTail(bankList.getCardNo())));

            // 判断是否选中
            if (bankList.isChoose()) {
                viewHolder.cbCheckCard.setChecked(true);
            } else {
                viewHolder.cbCheckCard.setChecked(false);
            }
        }

        /**
         * Holds one row's views; its fields are filled and cleared by the matching view binding
         * class.
         */
        class ViewHolder extends YWBaseAdapter.BaseViewHolder {

            @BindView(R.id.tv_bank_name)
            YWTextView tvBankName;
            @BindView(R.id.tv_card_num)
            YWTextView tvCardNum;
            @BindView(R.id.cb_check_card)
            CheckBox cbCheckCard;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
