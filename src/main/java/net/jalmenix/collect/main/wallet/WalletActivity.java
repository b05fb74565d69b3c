/*
 * Wallet screen: shows the user's icon, name and mobile, requests the account details, and fills
 * in the totals and the sub-account list when the reply arrives. initViews sets the layout and top
 * bar and then starts the request, passing the activity as the callback. onJsonSuccess hands the
 * raw account list to the shared WalletManager singleton, reads the computed totals and
 * sub-accounts back from it, and builds the list adapter. A tap on a list row stores that
 * sub-account in WalletManager as the selected one and opens the balance screen, sending an
 * analytics event for most types.
 */
package net.jalmenix.collect.main.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.billadvance.BillAdvanceBalanceActivity;
import net.jalmenix.collect.main.wallet.bean.SubAccount;
import net.jalmenix.collect.main.wallet.income.IncomeListActivity;
import net.jalmenix.collect.main.wallet.transferhis.TransferListActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * The view fields are filled by the generated WalletActivity_ViewBinding, which also routes the
 * income, help and list-item clicks to the methods below.
 */
public class WalletActivity extends BizBaseActivity {

    @BindView(R.id.sd_head_icon)
    SimpleDraweeView sdHeadIcon;
    @BindView(R.id.tv_name)
    YWTextView tvName;
    @BindView(R.id.tv_mobile)
    YWTextView tvMobile;
    @BindView(R.id.tv_my_total_property)
    YWTextView tvMyTotalProperty;
    @BindView(R.id.incomeView)
    LinearLayout llIncomeView;
    @BindView(R.id.tv_yes_earn)
    YWTextView tvYesEarn;
    @BindView(R.id.tv_total_earn)
    YWTextView tvTotalEarn;
    @BindView(R.id.lv_property)
    ListView lvProperty;
    @BindView(R.id.tv_line)
    TextView tvLine;

    /**
     * This is the same list object that WalletManager returns, and propertyItemClick indexes it by
     * row position, so it is null until the first account reply arrives.
     */
    private List<SubAccount> subAccounts;

    /**
     * Row holder for the sub-account list, whose three text views are bound by the generated
     * holder binding.
     */
    class HasNoInterestViewHolder extends YWBaseAdapter.ViewHolder {

        @BindView(R.id.tv_charge_type)
        YWTextView tvChargeType;

        @BindView(R.id.tv_company_name)
        YWTextView tvCompanyName;

        @BindView(R.id.tv_pro_number)
        YWTextView tvProperty;

        public HasNoInterestViewHolder(YWBaseAdapter adapter, View convertView) {
            // YWBaseAdapter.ViewHolder is an inner class, so its constructor must be called
            // through an enclosing adapter instance.
            adapter.super(convertView);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.wallet_activity);
        // The top bar is set up right after setContentView, before any request can come back and
        // add a right-side action to it.
        onStatusUpdated();
        String iconUrl = UserInfo.getInstance().getValue("userIcon");
        // With no stored icon URL, a bundled placeholder drawable is shown instead of a network
        // load.
        if (FormatUtil.isBlank(iconUrl)) {
            ImageLoader.displayResource(sdHeadIcon, R.drawable.wallet_userpic);
        } else {
            ImageLoader.loadImage(sdHeadIcon, iconUrl);
        }
        String name = UserInfo.getInstance().getName();
        tvName.setText(name);

        tvMobile.setText(UserInfo.getInstance().getMobile());

        UserInfo.getInstance().getValue("validCredit");

        // The mobile number is the only user value sent. The reply is delivered to this activity
        // through its onJsonSuccess override.
        net.jalmenix.collect.http.ApiRequests.getAccountDetail("", "0", "TC008001", "", "", "", UserInfo.getInstance().getMobile(), "", this);
    }

    /**
     * Sets the wallet title and makes the top bar's left image close the screen.
     */
    private void onStatusUpdated() {

        getTopBar().setTitle("我的钱包");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the balance screen for whichever sub-account propertyItemClick has just stored as
     * selected in WalletManager.
     */
    private void onResponseReceived() {
        Intent intent = new Intent(this, BillAdvanceBalanceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.incomeView)
    public void incomeView() {
        // Each click handler sends its analytics event first and then opens the target screen.
        MobclickAgent.onEvent(BaseApplication.getApplication(), "Wallet_00000003");
        Intent intent = new Intent(getActivity2(), IncomeListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.sd_help)
    public void helpClick() {
        MobclickAgent.onEvent(BaseApplication.getApplication(), "Wallet_00000004");

        // The help page opens in a web view built from a server-relative path, with both extra
        // arguments left empty.
        openWebViewNoShare(ServerConfig.getWebUrl("/ms/as_question.html"),"","");
    }

    @Override
    public void onJsonSuccess(RequestConfig reqConfig, YWResponseData responseData) {
        super.onJsonSuccess(reqConfig, responseData);

        Map<String, Object> responseBody = responseData.getResponseBody();
        // Only the account-detail reply is handled here; any other service code goes only through
        // the base class handler.
        if ("CSGetAccountDetail".equals(reqConfig.getServiceCode())) {
            List<Map<String, Object>> accounts = (List<Map<String, Object>>) responseBody.get("accountList");
            // loadAccounts has to run first, because buildSubAccountTypes and the total getters
            // below all read the sub-account list it refills.
            WalletManager.getInstance().loadAccounts(accounts);
            WalletManager.getInstance().buildSubAccountTypes();

            // The transaction-detail link and the income panel are added only when the reply holds
            // at least one account. With an empty or absent list they keep their layout state.
            if (!FormatUtil.isEmpty2(accounts)) {
                getTopBar().setRightText("交易明细");
                getTopBar().setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(BaseApplication.getApplication(), "Wallet_00000002");
                        Intent listIntent = new Intent(getActivity2(), TransferListActivity.class);
                        startActivity(listIntent);
                    }
                });
                // The income panel and its divider are shown only if some sub-account has interest
                // flag "1" and a non-blank rate.
                if (WalletManager.getInstance().hasInterestAccount()) {
                    tvLine.setVisibility(View.VISIBLE);
                    llIncomeView.setVisibility(View.VISIBLE);
                }
            }

            // The three totals are sums over every loaded sub-account, rendered with two decimals.
            // Earnings also get a plus sign, so an income of 3.5 shows as the plus-signed form of
            // "3.50".
            double totalBlance = WalletManager.getInstance().getTotalBalance();
            tvMyTotalProperty.setText(FormatUtil.formatTwoDecimals(String.valueOf(totalBlance)));
            FormatUtil.setAmountNoPrefix(tvMyTotalProperty);
            double totalIncome2 = WalletManager.getInstance().getTotalLastIncome();
            String value1 = FormatUtil.formatTwoDecimals(String.valueOf(totalIncome2));
            tvYesEarn.setText(FormatUtil.addPlusSign(value1));
            double interest = WalletManager.getInstance().getTotalInterest();
            tvTotalEarn.setText(FormatUtil.addPlusSign(FormatUtil.formatTwoDecimals(String.valueOf(interest))));

            // Keeps a reference to the manager's shared list rather than a snapshot, so a later
            // loadAccounts call changes what this list holds.
            subAccounts = WalletManager.getInstance().getSubAccounts();

            SubAccountAdapter adapter = new SubAccountAdapter(this, subAccounts);

            // The empty view is placed in the list's parent and starts GONE, and ListView shows it
            // only when the adapter has no rows.
            View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "预缴费之后将自动为您开通相应资产账户");
            // -1 is the framework's MATCH_PARENT value, in both width and height.
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            emptyView.setBackgroundColor(getResources().getColor(R.color.white));
            emptyView.setPadding(32, 0, 32, 0);
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) lvProperty.getParent()).addView(emptyView);
            lvProperty.setEmptyView(emptyView);

            lvProperty.setAdapter(adapter);

        }
    }

    /**
     * position maps directly to subAccounts because the adapter was built from that same list. The
     * type code must parse as an integer, or Integer.parseInt throws NumberFormatException.
     */
    @OnItemClick({R.id.lv_property})
    public void propertyItemClick(AdapterView<?> parent, View view, int position, long id) {
        SubAccount account = subAccounts.get(position);
        WalletManager.getInstance().setSelectedAccount(account);

        // Types 1 and 13 do nothing on tap, and type 10 and unlisted types open the balance screen
        // without an event. Every other listed type logs its own event first. For example, type
        // "3" logs Wallet_00000010 and then opens the screen.
        switch (Integer.parseInt(account.getSubAccountType())) {
            case 2:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000008");
                onResponseReceived();
                break;
            case 1:
            case 13:
                break;
            case 3:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000010");
                onResponseReceived();
                break;
            case 4:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000011");
                onResponseReceived();
                break;
            case 5:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000012");
                onResponseReceived();
                break;
            case 6:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000013");
                onResponseReceived();
                break;
            case 7:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000014");
                onResponseReceived();
                break;
            case 8:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000009");
                onResponseReceived();
                break;
            case 10:
                onResponseReceived();
                break;
            case 12:
                MobclickAgent.onEvent(getActivity2(), "Wallet_00000034");
                onResponseReceived();
                break;
            default:
                onResponseReceived();
                break;
        }

    }

    /**
     * Adapter that renders each sub-account with a single row layout, through
     * HasNoInterestViewHolder.
     */
    class SubAccountAdapter extends YWBaseAdapter<SubAccount> {

        public SubAccountAdapter(Context context, List<SubAccount> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            // The row is inflated without a parent, so the list decides its layout parameters.
            return LayoutInflater.from(context).inflate(R.layout.wallet_property_item_no_interest_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return createHolder(convertView);
        }

        @Override
        public void bindItemView(int index, ViewHolder holder, SubAccount item) {
            bindData(index, holder, item);
        }

        public HasNoInterestViewHolder createHolder(View convertView) {
            return new HasNoInterestViewHolder(this, convertView);
        }

        /**
         * The balance is parsed to a double and written back as text before
         * FormatUtil.setFormattedAmount formats it. A balance of "12.5" is written as "12.5"
         * before that formatting step. The type code is shown as its dictionary name under the
         * "subAccountType" key.
         */
        public void bindData(int position, ViewHolder viewHolder, SubAccount account) {

            HasNoInterestViewHolder holder = (HasNoInterestViewHolder) viewHolder;

            double property = FormatUtil.parseDouble(account.getCurrentBlance());
            String subAccountType = account.getSubAccountType();
            String typeName = DictInfo.getInstance().getName("subAccountType", subAccountType);
            String orgName = account.getOrgName();
            ((HasNoInterestViewHolder) viewHolder).tvChargeType.setText(typeName);
            holder.tvCompanyName.setText(orgName);
            holder.tvProperty.setText(String.valueOf(property));
            FormatUtil.setFormattedAmount(holder.tvProperty);

        }
    }
}
