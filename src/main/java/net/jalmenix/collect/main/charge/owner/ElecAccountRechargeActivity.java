/*
 * Runs a screen for recharging an account by phone number or IC card number, paying through WeChat
 * or Alipay. initViews asks for the recharge rules and a token. When the rule query answers or
 * fails, loadAccountList builds the amount rows, sorts them with the custom row last, selects a
 * default and shows its goods. Tapping a row, or typing a custom amount, moves the choose flag,
 * clears goods choices and refreshes the shared goods list and the delivery address block. A pay
 * button stores the channel and submits the chosen amount with tokenId. The recharge response
 * starts the payment flow, whose finish opens a success screen, and that screen's OK result closes
 * this one.
 */
package net.jalmenix.collect.main.charge.owner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.ElecInputDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.codepay.PayCallback;
import net.jalmenix.collect.main.charge.owner.bean.GoodsBean;
import net.jalmenix.collect.main.sidebar.assets.bean.AccountBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.Area;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.db.entity.Province;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.PriceListUtils;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.MyListView;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ElecAccountRechargeActivity extends BizBaseActivity {

    @BindView(R.id.et_mobile)
    YWEditText etMobile;

    @BindView(R.id.et_ic_card)
    YWEditText etICCard;

    @BindView(R.id.btn_charge_type)
    View btnChargeType;

    @BindView(R.id.tv_mobile)
    YWTextView tvMobile;

    @BindView(R.id.tv_ic_card)
    YWTextView tvICCard;

    @BindView(R.id.listView)
    MyListView listView;

    /**
     * Decides which input field submitRecharge checks and sends. Only click() changes it.
     */
    private boolean mobileMode = true;                          // true是手机充值

    /**
     * Rows of the amount grid and also the list that accountsAdapter holds, so loadAccountList
     * clears and refills it in place instead of replacing it.
     */
    private List<AccountBean> accountList = new ArrayList<AccountBean>();

    private String payChannel;

    /**
     * Taken from GoodsManager in initViews and handed to goodsAdapter. showGoodsList clears and
     * refills it in place, so the adapter keeps drawing from the same list.
     */
    private List<GoodsBean> goodsList;
    private GoodsAdapter goodsAdapter;
    /**
     * Starts empty and takes the first entry of each BCCGetTokenId response. It is sent with every
     * recharge request.
     */
    private String tokenId = "";

    /**
     * Set by submitRecharge and read again when a payment callback opens the success screen, so it
     * holds the value from the latest submit.
     */
    private String rechargeAmount;

    //收货方式
    private String[] chooseWayItems;
    @BindView(R.id.tv_goods_choose_way)
    YWTextView tvGoodsChooseWay;
    @BindView(R.id.tv_goods_area)
    YWTextView tvGoodsArea;
    @BindView(R.id.goodsListView)
    MyListView goodsListView;
    @BindView(R.id.ll_goods_area_layout)
    View llGoodsAreaLayout;
    @BindView(R.id.tv_goods_max_num)
    YWTextView tvGoodsMaxNum;
    @BindView(R.id.img_goods_address_arrow)
    ImageView imgGoodsAddressArrow;

    @BindView(R.id.et_address_detail)
    YWEditText etAddressDetail;

    @BindView(R.id.ll_goods)
    View llGoods;
    @BindView(R.id.ll_layout_address)
    View llLayoutAddress;
    /**
     * Kept from the rule query so the custom-amount dialog can apply the same rules to a typed
     * amount. It stays null when the rule query failed or returned nothing.
     */
    private List<Map<String, Object>> rechargeRules;

    @OnClick({R.id.tv_mobile, R.id.tv_ic_card})
    protected void click(View view) {
        int color = ContextCompat.getColor(this, R.color.charge_elec_green);
        switch (view.getId()) {
            case R.id.tv_mobile:
                btnChargeType.setBackgroundResource(R.drawable.elec_mobile_icon);
                etMobile.setVisibility(View.VISIBLE);
                etICCard.setVisibility(View.INVISIBLE);
                tvMobile.setTextColor(Color.WHITE);
                tvICCard.setTextColor(color);
                etMobile.setFocusable(true);
                etMobile.setFocusableInTouchMode(true);//允许触摸获取焦点
                etMobile.requestFocus();//请求焦点

                mobileMode = true;
                break;
            case R.id.tv_ic_card:
                btnChargeType.setBackgroundResource(R.drawable.elec_ic_icon);
                etICCard.setVisibility(View.VISIBLE);
                etMobile.setVisibility(View.INVISIBLE);
                tvMobile.setTextColor(color);
                tvICCard.setTextColor(Color.WHITE);
                etICCard.setFocusable(true);
                etICCard.setFocusableInTouchMode(true);//允许触摸获取焦点
                etICCard.requestFocus();//请求焦点

                mobileMode = false;
                break;
            default:
                break;
        }
    }

    /**
     * Opens the success screen with request code 66, which onActivityResult matches. The address
     * extra is added only when the area text plus the detail text is non-empty; if both are empty,
     * no extra is sent.
     */
    private void startPaySuccess(String amount, String accountNo, String transNo, String mobile) {
        Intent intent = new Intent(this, PayElecSuccessActvitiy.class);
        intent.putExtra("extra_amount", amount);
        intent.putExtra("extra_account_no", accountNo);
        //其它地址
        String otherAddress = tvGoodsArea.getText().toString() + etAddressDetail.getText().toString();
        if (!"".equals(otherAddress)) {
            intent.putExtra("extra_address", otherAddress);
        }
        intent.putExtra("extra_trans_no", transNo);
        intent.putExtra("extra_mobile", mobile);
        startActivityForResult(intent, 66);
    }

    /**
     * Handles taps on the amount grid. The row with key "0" is the custom amount: it opens an
     * input dialog and changes the selection only once a value is entered. Any other row is
     * selected at once.
     */
    AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final AccountBean accountBean = accountList.get(position);
            //判断是否输入缴费金额
            if ("0".equals(accountBean.getKey())) {
                ElecInputDialog elecInputDialog = new ElecInputDialog(ElecAccountRechargeActivity.this);
                elecInputDialog.setTitle("");
                elecInputDialog.setHint("");
                elecInputDialog.setCanceledOnTouchOutside(false);
                //设置最小缴费金额

                double minRechargeAmount = FormatUtil.parseDouble(accountBean.getValue());
                // The custom row's value text, parsed as a number, is the minimum amount the
                // dialog accepts.
                elecInputDialog.setMinAmount(minRechargeAmount);
                elecInputDialog.setListener(new ElecInputDialog.OnInputListener() {
                    @Override
                    public void onInput(String mark) {
                        //将所有选中的状态都取消
                        for (int i = 0; i < accountList.size(); i++) {
                            // Every row is deselected and its goods choices and chosen attributes
                            // are reset, including the custom row, which is marked chosen again
                            // below.
                            accountList.get(i).setChoose(false);
                            //重置所有的商品选择状态
                            clearGoodsSelection(accountList.get(i));
                        }
                        // The custom row's goods data is emptied before applyGoodsInfo runs, so
                        // goods from an earlier typed amount don't stay when the rules give none
                        // for the new one.
                        accountBean.setGoodsBeanList(null);
                        accountBean.setGoodsMsg("");
                        accountBean.setMaxGoodsNum(0);

                        accountBean.setChoose(true);

                        // The parsed input becomes the custom row's amount. Typing 12.5 sets 12.5,
                        // which bindAccount shows from the two-decimal text "12.50".
                        double amount = FormatUtil.parseDouble(mark);
                        accountBean.setAmount(amount);

                        //刷新当前的充值规则
                        ChargeAccountHelper.applyGoodsInfo(accountBean, rechargeRules);

                        showGoodsList(accountBean);

                        // Redraws the grid so only the custom row shows the green box and the
                        // typed amount.
                        accountsAdapter.notifyDataSetChanged();
                    }
                });
                elecInputDialog.show();
                // Returns here so the selection below is not applied. The dialog listener does the
                // selecting once a value is entered.
                return;
            }

            //标记选中项，重置其它项
            for (int i = 0; i < accountList.size(); i++) {

                // Choosing any row sets the custom row's amount back to -1, so bindAccount shows
                // it with empty text and submitRecharge skips it.
                if ("0".equals(accountList.get(i).getKey())) {
                    accountList.get(i).setAmount(-1);
                }

                // Only the tapped row stays chosen. The other rows also lose their goods choices,
                // while the tapped row keeps its own.
                if (position == i) {
                    accountList.get(i).setChoose(true);
                } else {
                    accountList.get(i).setChoose(false);
                    clearGoodsSelection(accountList.get(i));
                }
            }

            showGoodsList(accountBean);
            accountsAdapter.notifyDataSetChanged();
        }
    };

    private AccountsAdapter accountsAdapter;

    /**
     * Shows the goods section for an amount row that has goods, or hides it otherwise. It then
     * rechecks the delivery address block against goodsList.
     */
    private void showGoodsList(AccountBean accountBean) {

        List<GoodsBean> goodsBeanList = accountBean.getGoodsBeanList();
        if (!FormatUtil.isEmpty2(goodsBeanList)) {
            //展示商品详情
            llGoods.setVisibility(View.VISIBLE);
            goodsList.clear();
            // The goods adapter is created on first use and bound once to goodsList. Later calls
            // only refill that list.
            if (goodsAdapter == null) {
                goodsAdapter = new GoodsAdapter(this, goodsList);
                goodsListView.setAdapter(goodsAdapter);
            }
            // The row's goods limit goes to GoodsManager and is also shown as text.
            GoodsManager.getInstance().setMaxGoodsNum(accountBean.getMaxGoodsNum());

            tvGoodsMaxNum.setText("" + accountBean.getMaxGoodsNum() + "");

            goodsList.addAll(goodsBeanList);
            // addAll copies references, so autoSelectGoods marking an item in the row's list also
            // marks the same object in goodsList, and the adapter redraw shows it.
            autoSelectGoods(accountBean);
            goodsAdapter.notifyDataSetChanged();
        } else {
            //隐藏商品详情
            llGoods.setVisibility(View.GONE);
        }

        // Runs after the goods are refreshed so the address block follows the new goods choices.
        updateAddressVisibility(goodsList);

    }

    /**
     * Rebuilds the amount rows from the dictionary lists under "collaccRechargeAmount_10". If
     * either list is empty, it uses the PriceListUtils defaults instead. It applies rechargeRules
     * to each row (null when the rule query failed), sorts, picks a default row and binds the
     * adapter on the first call.
     */
    private void loadAccountList(List<Map<String, Object>> rechargeRules) {
        accountList.clear();
        List<String> codeList = DictInfo.getInstance().getCodeList("collaccRechargeAmount_10");
        List<String> nameList = DictInfo.getInstance().getNameList("collaccRechargeAmount_10");
        //字典无数据时使用默认金额列表
        if (FormatUtil.isEmpty2(codeList) || FormatUtil.isEmpty2(nameList)) {
            codeList = new ArrayList<>();
            nameList = new ArrayList<>();
            PriceListUtils.addPriceItems(codeList, nameList);
        }

        //添加固定项
        for (int i = 0; i < codeList.size(); i++) {
            AccountBean accountBean = new AccountBean();

            // Codes and names are paired by index, so the two lists must be in the same order.
            String key = codeList.get(i);
            String value = nameList.get(i);

            accountBean.setKey(key);
            accountBean.setValue(value);

            // Key "0" marks the custom-amount row, which starts at -1, meaning no amount typed
            // yet. Other keys are parsed as the amount, so key "50" gives 50.0.
            if (!"0".equals(key)) {
                accountBean.setAmount(FormatUtil.parseDouble(key));
            } else {
                accountBean.setAmount(-1);
            }
            //设置充值金额类型
            ChargeAccountHelper.applyGoodsInfo(accountBean, rechargeRules);

            accountList.add(accountBean);

        }
        // Fixed rows are ordered by ascending amount and the custom row goes after them. For
        // example, keys 100, 0, 20 sort as 20, 100, 0: 20 is not above 100, so it returns -1, and
        // any comparison with "0" as the first row returns 1.
        Collections.sort(accountList, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                return compareAccounts((AccountBean) object1, (AccountBean) object2);
            }

            private int compareAccounts(AccountBean o1, AccountBean o2) {

                if (!"0".equals(o1.getKey())) {
                    if ("0".equals(o2.getKey())) {
                        return -1;
                    } else {
                        if (o1.getAmount() <= o2.getAmount()) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                } else {
                    return 1;
                }

            }
        });

        //将缴费金额设置为选中状态
        AccountBean defaultAccountBean = ChargeAccountHelper.chooseDefaultAccount(accountList);

        //过滤当前缴费下的商品类别，设置默认选中
        if (defaultAccountBean != null) {
            // When no default row comes back, the goods section is left as it was.
            showGoodsList(defaultAccountBean);
        }

        // The adapter and the click listener are attached only once. Later calls just redraw,
        // because the adapter already holds accountList.
        if (accountsAdapter == null) {
            accountsAdapter = new AccountsAdapter(this, accountList);
            listView.setAdapter(accountsAdapter);
            listView.setOnItemClickListener(accountItemClickListener);
        } else {
            accountsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the goods item chosen only when the row has exactly one item and that item has no
     * attributes. With attributes, or with several items, the choice is left to the user.
     */
    private void autoSelectGoods(AccountBean accountBean) {
        //只有一个商品且没有规格时自动选中
        List<GoodsBean> goodsBeen = accountBean.getGoodsBeanList();
        if (!FormatUtil.isEmpty2(goodsBeen) && goodsBeen.size() == 1) {
            if (!FormatUtil.isEmpty2(goodsBeen.get(0).getGoodsAttrs())) {
                //有规格，不设置选中状态
            } else {
                goodsBeen.get(0).setChoosen(true);
            }
        }
    }

    /**
     * 清空选中状态
     *
     * @param bean
     */
    private void clearGoodsSelection(AccountBean bean) {
        // Clears both the chosen flag and the chosen attribute of every goods item in the row.
        List<GoodsBean> goodsBeanList = bean.getGoodsBeanList();
        if (!FormatUtil.isEmpty2(goodsBeanList)) {
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                goodsBean.setChoosen(false);
                goodsBean.setCurrentGoodsAttr(null);
            }
        }
    }

    private void initChooseWay() {
        //允许选择其它地址时可切换收货方式，否则只有 小区服务中心
        if (AppConfig.getInstance().getElecSelectOtherAddress(false)) {
            chooseWayItems = new String[]{"小区服务中心", ""};
            tvGoodsChooseWay.setText("");
            imgGoodsAddressArrow.setVisibility(View.VISIBLE);
        } else {
            chooseWayItems = new String[]{"小区服务中心"};
            tvGoodsChooseWay.setText(chooseWayItems[0]);
            imgGoodsAddressArrow.setVisibility(View.GONE);
        }
    }

    // 微信支付按钮
    @OnClick(R.id.ll_layout_weixin)
    public void weixinChooseView() {
        // The channel is passed into the recharge request. The response handler later picks the
        // payment flow from the request's payerChannel parameter.
        payChannel = "WECHATCODE";
        submitRecharge();
    }

    @OnClick(R.id.ll_layout_ali)
    public void aliChooseView() {
        payChannel = "ALIPAY";
        submitRecharge();
    }

    private void submitRecharge() {

        //获取充值金额
        rechargeAmount = "";
        for (AccountBean accountBean : accountList) {
            if (accountBean.isChoose() && accountBean.getAmount() > 0) {
                rechargeAmount = "" + accountBean.getAmount();
                break;
            }
        }
        rechargeAmount = FormatUtil.formatTwoDecimals(rechargeAmount);

        // Phone mode sends the number with an empty card field, and card mode does the reverse.
        // The request goes out only if the active field passes InputValidator.
        if (mobileMode) { // 手机充值
            if (InputValidator.checkYWEditTexts(this, new YWEditText[]{etMobile})) {
                String mobile = etMobile.getText().toString().trim();
                ApiRequests.rechargeTbsAccount(
                        tokenId,
                        "",
                        mobile,
                        rechargeAmount,
                        UserInfo.getInstance().getName(),
                        payChannel,
                        "2",
                        payChannel,
                        this);
            }
        } else {   // IC卡充值
            if (InputValidator.checkYWEditTexts(this, new YWEditText[]{etICCard})) {
                String rechargeCard = etICCard.getText().toString().trim();
                ApiRequests.rechargeTbsAccount(
                        tokenId,
                        rechargeCard,
                        "",
                        rechargeAmount,
                        UserInfo.getInstance().getName(),
                        payChannel,
                        "2",
                        payChannel,
                        this);
            }
        }
    }

    @Override
    protected void initViews() {
        // goodsList is taken from GoodsManager before any response can reach showGoodsList, which
        // clears it. The amount grid appears only after the rule query ends, in success, failure
        // or the hook below.
        setContentView(R.layout.elec_account_recharge_layout);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("");
        initChooseWay();
        goodsList = GoodsManager.getInstance().getGoodsList();
        ApiRequests.queryRechargeRule("0", "10", this);
        ApiRequests.getTokenId(this);
    }

    @Override
    protected void hideLoadingIfNotCache(String targetName, String serviceClassName, RequestConfig config, YWResponseData data) {
        // Every response reaching this hook except the token response requests a new token.
        if (!"BCCGetTokenId".equals(config.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }

        // A rule query that ends here still builds the grid with null rules, so the default
        // amounts appear.
        if ("MSQueryRechargeRule".equals(config.getServiceCode())) {//无充值规则时加载默认金额
            loadAccountList(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 66 is the request code used by startPaySuccess. An OK result from the success screen
        // closes this screen with OK as well.
        if (resultCode == Activity.RESULT_OK && requestCode == 66) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);

        // Failed requests other than the token and rule queries request a new token.
        if (!"BCCGetTokenId".equals(config.getServiceCode())) {
            if (!"MSQueryRechargeRule".equals(config.getServiceCode())) {
                ApiRequests.getTokenId(this);
            }
        }

        // A failed rule query still builds the grid from the dictionary or default amounts, with
        // no rules applied.
        if ("MSQueryRechargeRule".equals(config.getServiceCode())) {//无充值规则时加载默认金额
            loadAccountList(null);
        }

    }

    @Override
    public void onJsonSuccess(final RequestConfig config, YWResponseData responseData) {

        super.onJsonSuccess(config, responseData);

        Map<String, Object> map = responseData.getResponseBody();
        if ("BCCGetTokenId".equals(config.getServiceCode())) {
            // Only the first token is kept. An empty list leaves the previous tokenId in place.
            List<String> tokenList = (List<String>) map.get("tokenId");
            if (!FormatUtil.isEmpty2(tokenList)) {
                tokenId = tokenList.get(0);
            }
        } else if ("MSQueryRechargeRule".equals(config.getServiceCode())) {
            // A null body leaves the grid unbuilt and rechargeRules unchanged.
            if (map != null) {
                rechargeRules = (List<Map<String, Object>>) map.get("rechargeList");
                loadAccountList(rechargeRules);
            }
        } else if ("TBSAccountRecharge".equals(config.getServiceCode())) {
            // A new token is requested as soon as a recharge is accepted.
            ApiRequests.getTokenId(this);
            final String accountNo = getResponseString(map, "accountNo");

            // The payment flow is chosen by the payerChannel parameter of the request, not by any
            // field of the response.
            if ("ALIPAY".equals(getResponseString(config.getParams(), "payerChannel"))) { // 支付宝支付

                final String result = getResponseString(map, "result");
                final String tranNo = getResponseString(map, "transNo");
                final String mobile = getResponseString(map, "mobile");
                // Alipay gets the raw result string. When it finishes, the success screen opens
                // with the amount stored at submit time.
                startAliWebPay(result, tranNo, 1, new PayCallback() {
                    @Override
                    public void onFinish() {
                        startPaySuccess(FormatUtil.formatTwoDecimals("" + rechargeAmount), accountNo, tranNo, mobile);
                    }
                });

            } else if ("WECHATCODE".equals(getResponseString(config.getParams(), "payerChannel"))) { // 微信支付

                final String tranNo = getResponseString(map, "transNo");
                final String amount = FormatUtil.formatTwoDecimals(rechargeAmount);
                final String mobile = getResponseString(map, "mobile");
                // For WeChat, result is a map, and its code_url is passed to the code payment
                // screen together with the formatted amount.
                Map<String, Object> resultMap = (Map<String, Object>) map.get("result");
                String codeUrl = getResponseString(resultMap, "code_url");
                startWxCodePay(amount, codeUrl, tranNo, 1, new PayCallback() {
                    @Override
                    public void onFinish() {
                        startPaySuccess(FormatUtil.formatTwoDecimals("" + rechargeAmount), accountNo, tranNo, mobile);
                    }
                });
            }
        }
    }

    /**
     * Draws accountList rows with the elec_account_item layout and fills each row through
     * bindAccount.
     */
    protected class AccountsAdapter extends YWBaseAdapter {

        public AccountsAdapter(Context context, List<AccountBean> list) {
            super(context, list);
        }

        @Override
        public void bindItemView(int index, YWBaseAdapter.BaseViewHolder viewHolder, Object object) {
            bindAccount(index, viewHolder, (AccountBean) object);
        }

        @Override
        public View createItemView(Context context, int viewId) {
            return LayoutInflater.from(context).inflate(R.layout.elec_account_item, null);
        }

        @Override
        public YWBaseAdapter.BaseViewHolder createViewHolder(View view) {
            return createHolder(view);
        }


        protected class ViewHolder extends YWBaseAdapter.BaseViewHolder {
            @BindView(R.id.ll_layout)
            View llLayout;

            @BindView(R.id.tv_account)
            YWTextView tvAccount;

            @BindView(R.id.img_top_icon)
            ImageView imgTopIcon;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Chosen rows get the green box, green text and the top icon. Other rows get the divider
         * box and normal text colour, and the icon is hidden but keeps its space. Fixed rows show
         * their value text. The custom row shows its typed amount, or empty text while the amount
         * is -1.
         */
        public void bindAccount(int index, YWBaseAdapter.BaseViewHolder viewHolder, AccountBean object) {
            AccountsAdapter.ViewHolder holder = (AccountsAdapter.ViewHolder) viewHolder;
            if (object.isChoose()) {
                holder.llLayout.setBackgroundResource(R.drawable.charge_green_box);
                holder.tvAccount.setTextColor(ContextCompat.getColor(context, R.color.charge_elec_green));
                holder.imgTopIcon.setVisibility(View.VISIBLE);
            } else {
                holder.llLayout.setBackgroundResource(R.drawable.divider_color_box);
                holder.tvAccount.setTextColor(ContextCompat.getColor(context, R.color.tv_color_comm));
                holder.imgTopIcon.setVisibility(View.INVISIBLE);
            }

            if (!"0".equals(object.getKey())) {
                String amountMsg = object.getValue();
                //商品信息不为空，设置商品类别，显示的时候显示这种形式： xxx元（这里为商品类别描述信息）
                if (!FormatUtil.isBlank(object.getGoodsMsg())
                        && !FormatUtil.isEmpty2(object.getGoodsBeanList())) {//只有商品描述及商品列表均不为空，才显示，
                    amountMsg += "(" + object.getGoodsMsg() + ")";
                }
                holder.tvAccount.setText(amountMsg);
            } else {
                if (object.getAmount() != -1) {
                    // The amount is rounded half-up to two places before FormatUtil strips
                    // trailing zeros. For example, 12.5 becomes the plain string "12.50" at this
                    // step.
                    BigDecimal bigDecimal = new BigDecimal(object.getAmount());
                    bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    String amoutMsgStr = bigDecimal.toPlainString();
                    amoutMsgStr = FormatUtil.stripTrailingZeros(amoutMsgStr) + "";
                    //商品信息不为空，设置商品类别，显示的时候显示这种形式： xxx元（这里为商品类别描述信息）
                    if (!FormatUtil.isBlank(object.getGoodsMsg())
                            && !FormatUtil.isEmpty2(object.getGoodsBeanList())) {//只有商品描述及商品列表均不为空，才显示，
                        amoutMsgStr += "(" + object.getGoodsMsg() + ")";
                    }
                    holder.tvAccount.setText(amoutMsgStr);
                } else {
                    holder.tvAccount.setText("");
                }
            }
        }

        public ViewHolder createHolder(View v) {
            return new ViewHolder(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen resumes, it redraws the goods rows and rechecks the address block
        // from the shared goodsList.
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }

        updateAddressVisibility(goodsList);
    }

    @OnClick({R.id.ll_goods_choose_way, R.id.ll_goods_area, R.id.tv_elec_protocol})
    protected void goodsClick(View view) {
        switch (view.getId()) {
            case R.id.ll_goods_choose_way: {
                //如果有两个收货方式
                if (chooseWayItems != null && chooseWayItems.length > 1) {
                    showSelectDialog(chooseWayItems, "请选择收货地址", new BizBaseActivity.ItemCallback() {
                        @Override
                        public void onItemClick(int which) {
                            switch (which) {
                                case 0:
                                    tvGoodsChooseWay.setText("小区服务中心");
                                    llGoodsAreaLayout.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tvGoodsChooseWay.setText("");
                                    llGoodsAreaLayout.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    });
                }
                break;
            }
            case R.id.ll_goods_area: {
                //choose area
                chooseArea(new BizBaseActivity.AreaCallback() {
                    @Override
                    public void onAreaChosen(Province province, City city, Area area) {
                        // Province, city and area names are joined without separators.
                        // startPaySuccess later appends the detail address to this text.
                        tvGoodsArea.setText(province.getName() + city.getName() + area.getName());
                    }
                });
                break;
            }
            case R.id.tv_elec_protocol:
                //查看电子卡协议
                String url = ServerConfig.getWebUrl("/AppPage/app/chargeCardProtocol.html");
                openWebViewNoShare(url, "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Returns the shared goods list, the same object the goods adapter draws from.
     */
    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void updateAddressVisibility(List<GoodsBean> goodsList) {


        // The address block shows as soon as one chosen goods item has goods type "2", and the
        // loop returns at that first match. If no chosen item has that type, or the list is empty,
        // the block is hidden.
        if (!FormatUtil.isEmpty2(goodsList)) {
            //商品列表有选中状态，且为配送 展示
            for (GoodsBean goodsBean : goodsList) {
                //如果有商品
                if (goodsBean.isChoosen() && "2".equals(goodsBean.getGoodsType())) {//充值时，如果有商品选中，显示地址
                    llLayoutAddress.setVisibility(View.VISIBLE);
                    return;
                }
            }
            //不存在商品配送，地址模块不显示
            llLayoutAddress.setVisibility(View.GONE);
        } else {
            //缴费的时候，没有商品
            llLayoutAddress.setVisibility(View.GONE);
        }
    }
}
