/*
 * Builds and submits a work order from a server-described form. initViews reads the order number,
 * keywords and FAQ type from the intent and fires a question search and a service-list query.
 * onJsonSuccess dispatches each reply by service code: the service list fills the header and
 * builds element views into llContainer. Submitting validates those views, then either shows a
 * VIP-free confirmation or runs a pre-apply check whose dialog leads to submitOrder and the apply
 * request, which finishes the activity on success. The right title-bar text is disabled while a
 * pre-apply request is pending and re-enabled on failure or when loading ends.
 */
package net.jalmenix.collect.main.order;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.OrderSubmitDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.ChooseFlag;
import net.jalmenix.collect.main.order.bean.ElementValue;
import net.jalmenix.collect.main.order.bean.OrderConfig;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.collect.main.order.bean.OrderPreBean;
import net.jalmenix.collect.main.order.bean.OrderServiceBean;
import net.jalmenix.collect.main.order.bean.PersonalizedBean;
import net.jalmenix.collect.main.order.bean.RichTextBean;
import net.jalmenix.collect.main.order.bean.SelectFlag;
import net.jalmenix.collect.main.order.view.ElementListBuilder;
import net.jalmenix.collect.main.order.view.PersonalizedSettingsView;
import net.jalmenix.collect.main.order.view.RichTextView;
import net.jalmenix.collect.main.order.view.base.BizOrderActivity;
import net.jalmenix.collect.main.order.view.base.Refreshable;
import net.jalmenix.collect.main.order.view.base.Requirable;
import net.jalmenix.collect.main.order.view.base.ResponseHandler;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工单建立
 **/
public class OrderBuildActivity extends BizOrderActivity {

    @BindView(R.id.ll_layout)
    View llLayout;

    @BindView(R.id.tv_type)
    YWTextView tvType;

    @BindView(R.id.tv_des)
    YWTextView tvDes;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.tv_description)
    RichTextView tvDescription;

    @BindView(R.id.btn_is_urgency)
    YWButton btnIsUrgency;

    /**
     * Read from the intent extra in initViews, so it becomes null if that extra is absent; passed
     * to the description screen, to tvDescription and to the service-list query.
     */
    private String orderNo = "";
    /**
     * Null until a service-list reply with at least one entry arrives; collectFormData and
     * submitWorkOrder check for null, but validateForm and submitOrder dereference it directly.
     */
    private OrderServiceBean orderService;
    /**
     * Toggled by the urgency button; selects the express or general amount in submitWorkOrder and
     * flag "02" or "01" in submitOrder.
     */
    private boolean urgent;

    //按钮提交事件
    private View.OnClickListener submitClickListener = view -> getItemLayoutId();


    @OnClick({R.id.tv_description, R.id.btn_is_urgency})
    protected void click(View v) {
        // The description view opens QuestionDescriptionActivity for the same order number; the
        // urgency button flips urgent and swaps its background to match the new state.
        switch (v.getId()) {
            case R.id.tv_description:
                Intent i = new Intent(this, QuestionDescriptionActivity.class);
                i.putExtra("extra_order_no", orderNo);
                this.startActivity(i);
                break;
            case R.id.btn_is_urgency:
                urgent = !urgent;
                if (urgent) {
                    btnIsUrgency.setBackgroundResource(R.drawable.guid_psd_y);
                } else {
                    btnIsUrgency.setBackgroundResource(R.drawable.guid_psd_n);
                }
                break;
        }
    }


    @Override
    protected void initViews() {
        // Set before setContentView so the window resizes for the soft keyboard instead of
        // covering the input views.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.order_detail_activity);
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra("extra_order_no");
            String keywords = getIntent().getStringExtra("extra_keywords");
            String faqType = getIntent().getStringExtra("extra_faq_type");
            // The reply arrives as QASSearch and opens FrequentlyQuestionActivity with the
            // matching results.
            ApiRequests.searchWorkOrders(this, keywords, "", "", faqType);

        }
        onResponseReceived();
        tvDescription.setServNo(orderNo);

        //获取元素列表
        ApiRequests.queryWorkOrderServiceList("", "", orderNo, this);
        // Paired with the unregister in onDestroy; required for requestPersonalizedSetting to
        // receive ElementValue events.
        EventBus.getDefault().register(this);
    }

    //初始化标题栏
    private void onResponseReceived() {
        getTopBar().setTitle("");
        // The back arrow behaves like onBackPressed: it leaves at once when nothing is filled in,
        // otherwise it asks for confirmation.
        getTopBar().setLeftImageListener(view -> {
            if (isFormEmpty()) {
                finish();
            } else {
                onStatusUpdated();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isFormEmpty()) {
            super.onBackPressed();
        } else {
            onStatusUpdated();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(OrderBuildActivity.this);
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        // submitWorkOrder disables this text before the pre-apply request, so a failed request
        // must re-enable it or submission stays blocked.
        getTopBar().getRightTextView().setEnabled(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        Map<String, Object> responseBody = responseData.getResponseBody();
        // A null body ignores the reply for every service code.
        if (responseBody == null) {
            return;
        }

        if ("QASQueryWOServiceList".equals(config.getServiceCode())) { //获取元素列表
            // The layout becomes visible once the service list replies, even when the list is
            // empty and no submit entry is added.
            llLayout.setVisibility(View.VISIBLE);
            List<Map<String, Object>> list = (List<Map<String, Object>>) responseBody.get("workOrdServList");
            if (!FormatUtil.isEmpty(list)) {
                getTopBar().setRightText("");
                getTopBar().setRightTextListener(submitClickListener);

                // Only the first service in the list is used; any others are ignored.
                Map<String, Object> obj = list.get(0);
                orderService = new OrderServiceBean();
                BeanUtil.populateBean(obj, orderService);

                List<Map<String, Object>> elements = (List<Map<String, Object>>) obj.get("elementList");
                if (!FormatUtil.isEmpty(elements)) {
                    List<OrderServiceBean.ServiceElement> eles = new ArrayList<>();
                    for (Map<String, Object> map : elements) {
                        OrderServiceBean.ServiceElement ele = new OrderServiceBean.ServiceElement();
                        BeanUtil.populateBean(map, ele);
                        eles.add(ele);
                    }

                    orderService.setElements(eles);
                }


                tvType.setText(orderService.getWorkOrdServName());
                tvDes.setText(orderService.getWorkOrdServDes());
                // The raw element maps, not the beans, drive the views built here, and
                // collectFormData later reads these child views.
                new ElementListBuilder(this, llContainer).buildElements(elements);
            }

        } else if ("BSPreApplyWO".equals(config.getServiceCode())) { // 工单提交前校验是否够金额

            // Re-enabled before the dialog appears, so the user can retry after dismissing it.
            getTopBar().getRightTextView().setEnabled(true);
            OrderPreBean preBean = new OrderPreBean();
            BeanUtil.populateBean(responseBody, preBean);
            OrderSubmitDialog dialog = new OrderSubmitDialog(this, preBean);
            dialog.setCanceledOnTouchOutside(false);
            // Flag "1" lets the dialog submit with the pre-check amounts; "2" offers a recharge,
            // after which the dialog closes and validation plus pre-check run again through
            // getItemLayoutId; any other value shows the dialog with neither listener set here.
            if (preBean.getFlag().equals("1")) {
                dialog.setSubmitListener(() -> submitOrder(preBean));
            } else if (preBean.getFlag().equals("2")) {
                // 友盟统计 充值按钮
                MobclickAgent.onEvent(getActivity2(), "");
                dialog.setRechargeListener(() -> {
                    rechargeOrder(new BizBaseActivity.RechargeCallback() {
                        @Override
                        public void onRecharged() {
                            dialog.dismiss();
                            getItemLayoutId();
                        }
                    });
                });
            }
            dialog.show();

        } else if ("QASApplyWO".equals(config.getServiceCode())) { //工单建立

            // Runs before navigation, so the description view is told about the submission whether
            // or not a detail URL follows.
            tvDescription.onSubmitted();
            String jumpUrl = getResponseString(responseBody, "detailURL");
            if (!FormatUtil.isBlank(jumpUrl)) {
                // Both events carry true and are posted only when a detail URL is present.
                EventBus.getDefault().post(new ChooseFlag(true));
                EventBus.getDefault().post(new SelectFlag(true));
                Intent i = new Intent(this, OrderDetailWebViewActivity.class);
                i.putExtra("webviewUrl", jumpUrl);
                i.putExtra("webviewStyle_blue", true);
                startActivity(i);
            }
            // The result and finish happen for every apply reply, with or without a detail URL.
            setResult(RESULT_OK);
            finish();

        } else if ("WRSQueryPersonalInfo".equals(config.getServiceCode())) { //个性化设置查询
            PersonalizedBean bean = new PersonalizedBean();
            BeanUtil.populateBean(responseBody, bean);

            // Every PersonalizedSettingsView child receives the same bean; other children are
            // untouched.
            for (int i = 0; i < llContainer.getChildCount(); i++) {
                View v = llContainer.getChildAt(i);
                if (v instanceof PersonalizedSettingsView) {
                    PersonalizedSettingsView s = (PersonalizedSettingsView) v;
                    s.setPersonalizedBean(bean);
                }
            }
        } else if ("QASSearch".equals(config.getServiceCode())) { //搜寻问题
            // An empty or missing resultList still opens the screen, with an empty list passed as
            // a Serializable extra.
            if (!FormatUtil.isEmpty(responseBody)) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) responseBody.get("resultList");
                List<OrderListBean> beans = new ArrayList<OrderListBean>();
                if (!FormatUtil.isEmpty(list)) {
                    for (Map<String, Object> map : list) {
                        OrderListBean bean = new OrderListBean();
                        BeanUtil.populateBean(map, bean);
                        beans.add(bean);
                    }
                }
                Intent i = new Intent(this, FrequentlyQuestionActivity.class);
                i.putExtra("extra_order_list", (Serializable) beans);
                startActivity(i);
                overridePendingTransition(R.anim.order_enter, R.anim.activity_no_anim);
            }
        }
    }

    //工单建立验证
    private void getItemLayoutId() {
        // Nothing is sent unless validateForm passes; VIP members with free orders confirm and
        // submit directly, everyone else goes through the pre-apply check.
        if (validateForm()) {
            //vip会员免费工单
            if (UserInfo.getInstance().isMember() && AppConfig.getInstance().isServiceOrderVIPFree()) {
                BaseDialogManager.getInstance().showCommonDialog(OrderBuildActivity.this, "您是VIP会员，本次提问免费", "", "", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener() {
                        // A null bean is acceptable because submitOrder reads it only when this
                        // same VIP-free condition is false.
                        submitOrder(null);
                    }
                });
            } else {
                submitWorkOrder();
            }

        }
    }

    //提交工单
    private void submitOrder(OrderPreBean bean) {
        String flag = "";
        String servAmount = "";
        String handleAmount = "";

        //vip 免费
        if (UserInfo.getInstance().isMember() && AppConfig.getInstance().isServiceOrderVIPFree()) {
            flag = "";
            servAmount = "";
            handleAmount = "";
        } else {
            // For paying users the amounts come from the pre-check reply, and urgency decides the
            // flag.
            flag = urgent ? "02" : "01";
            servAmount = bean.getServAmount();
            handleAmount = bean.getHandleAmount();
        }
        //问题描述格式化
        RichTextBean descriptionHtml = tvDescription.getRichText();
        String html = descriptionHtml.getHtml();

        // Each image's local path in the HTML is replaced by its network URL; for example, a
        // description containing local path P with net URL U is submitted with U in place of P.
        for (RichTextBean.OrderImage image : descriptionHtml.getImages()) {
            html = html.replace(image.getLocalUrl(), image.getNetUrl());
        }

        // The order type is sent both as a code and as its name looked up in the workOrderType
        // dictionary.
        ApiRequests.applyWorkOrder(collectFormData(), orderService.getWorkOrdType(), DictInfo.getInstance().getName("workOrderType", orderService.getWorkOrdType()),
                orderService.getWorkOrdServNo(), orderService.getWorkOrdServName(), html, servAmount, handleAmount, flag, this);
    }

    //问题描述是否必填
    private boolean onTotalCount(String servNo) {
        // Returns false for any service number, so the empty-description check in validateForm
        // never blocks submission.
        return false;
    }

    //服务编号不在排除列表中时返回true
    private boolean isExcludedServNo(String servNo) {
        String[] deletes = new String[]{"",
                "",
                "",
                "",
                "",
                "",

                "",
                "",
                "",
                "",
                "",

        };

        // Returns false on the first entry equal to servNo and true otherwise; equals is called on
        // the array entry, so a null servNo yields true.
        for (String str : deletes) {
            if (str.equals(servNo)) {
                return false;
            }
        }

        return true;
    }

    // 判断问题表单是否已填写
    private boolean isFormEmpty() {

        // Only List-valued entries count as filled. A key is skipped when it appears as a
        // substring of the comma-separated name string, and the first non-empty list returns
        // false. For example, a "plotInfo" key is ignored, while a key "photos" holding one item
        // makes the form non-empty.
        Map<String, Object> map = collectFormData();

        if (!FormatUtil.isEmpty(map)) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if ("companyInfo,plotInfo,switchList,inputList".contains(entry.getKey())) {
                    continue;
                }

                Object obj = entry.getValue();
                if ((obj instanceof List) && !FormatUtil.isEmpty((List) obj)) {
                    return false;
                }

            }
        } else {
            return true;
        }

        return true;
    }

    //数据校验
    private boolean validateForm() {
        // Stops at the first Requirable child whose isRequired returns false; in this check, that
        // return value means the child's input passes.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View v = llContainer.getChildAt(i);
            if (v instanceof Requirable) {
                if (!((Requirable) v).isRequired()) {
                    return false;
                }
            }

        }

        if (onTotalCount(orderService.getWorkOrdServNo()) && FormatUtil.isBlank(tvDescription.getHtml().replaceAll("", ""))) {
            ToastUtil.getInstance().toastInCenter("请输入您遇到的问题");
            return false;
        }

        return true;
    }

    //工单提交前检查【校验】
    private void submitWorkOrder() {
        OrderConfig orderConfig = OrderConfig.getInstance();
        if (orderService != null) {
            // When isEnabled returns true, only the error toast is shown and no request is sent.
            if (orderConfig.isEnabled()) {
                ToastUtil.getInstance().toastInCenter("工单配置出错,请稍后再试");
            } else {
                String servAmount = urgent ? orderConfig.getServerExpressAmount() : orderConfig.getServerGeneralAmount();
                // Disabled until onFailure or hideLoadingIfNotCache re-enables it, which blocks
                // repeated pre-apply requests.
                getTopBar().getRightTextView().setEnabled(false);

                ApiRequests.preApplyWorkOrder(collectFormData(), orderService.getWorkOrdType(),
                        orderService.getWorkOrdServNo(), orderService.getWorkOrdValuRule(), servAmount, orderService.getAmount(), this);
            }
        }
    }

    // 工单建立收集填写的元素
    private Map<String, Object> collectFormData() {
        // Stays empty while orderService is null, so before the service list loads isFormEmpty
        // reports true and back exits without prompting.
        Map<String, Object> map = new HashMap<>();
        View v;

        if (orderService != null) {
            for (int i = 0; i < llContainer.getChildCount(); i++) {
                v = llContainer.getChildAt(i);

                // Every ResponseHandler child writes into the same map; on duplicate keys the
                // later child in layout order overwrites the earlier one.
                if ((v instanceof ResponseHandler)) {
                    ((ResponseHandler) v).handleResult(map);
                }
            }

            if (isExcludedServNo(orderService.getWorkOrdServNo())) {
            }
        }

        return map;
    }

    @Override
    protected void hideLoadingIfNotCache(String sid, String errorCode, RequestConfig config, YWResponseData yWResponseData) {
        super.hideLoadingIfNotCache(sid, errorCode, config, yWResponseData);
        // Re-enables the submit text after each request finishes loading, covering error paths
        // that do not reach onFailure.
        getTopBar().getRightTextView().setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity returns to the foreground, such as after the description screen,
        // Refreshable children and the description view reload their state.
        if (llContainer != null) {

            for (int i = 0; i < llContainer.getChildCount(); i++) {
                View v = llContainer.getChildAt(i);
                if (v instanceof Refreshable) {
                    ((Refreshable) v).refresh();
                }
            }
            tvDescription.refresh();
        }
    }


    /**
     * Handled on the main thread; the reply comes back under WRSQueryPersonalInfo and is pushed to
     * the personalized settings views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPersonalizedSetting(ElementValue elementValue) {
        ApiRequests.queryPersonalInfo(this, "", elementValue.value, "1");
    }

    public void onStatusUpdated() {
        // Only the right button closes the activity; the left button just dismisses the prompt,
        // keeping the entered data.
        BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "退出页面后，当前已设置的信息将丢失，确定退出？", "", "", new DialogClickListener() {
            @Override
            public void leftClickListener() {
            }

            @Override
            public void rightClickListener() {
                finish();
            }
        });
    }
}
