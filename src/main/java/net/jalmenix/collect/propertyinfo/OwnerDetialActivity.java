/*
 * Shows one owner's detail page for the house in the "extra_house_id" extra. It fills name,
 * address and masked phone from intent extras, then sends queries whose responses onJsonSuccess
 * dispatches by service code to fill repair statistics, the self-payment ratio, the arrears list,
 * labels and the charge address. The label query is sent only once the house info response
 * arrives, and that response also builds payAddress, which the collect button needs. Text and
 * voice reminders run in two steps: a click sets noticeType and checks access, then the access
 * response either shows a dialog or sends the notification, whose result is shown through
 * showReturnDesc.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.ChargeCache;
import net.jalmenix.collect.main.charge.ChargeCenterActivity;
import net.jalmenix.collect.main.charge.CommonChargeBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class OwnerDetialActivity extends BizBaseActivity
{
    @BindView(R.id.tv_finished)
    YWTextView tvFinished;           //已完成

    @BindView(R.id.tv_unfinished)
    YWTextView tvUnfinished;         //未完成

    @BindView(R.id.tv_average_order_time)
    YWTextView tvAverageOrderTime;   //平均派单时长

    @BindView(R.id.tv_average_finished_time)
    YWTextView tvAverageFinishedTime;//平均完成时长

    @BindView(R.id.ll_fix) LinearLayout llFix; //维修模块

    @BindView(R.id.ll_self_collect)
    LinearLayout llSelfCollect;

    @BindView(R.id.ll_arrearage)
    LinearLayout llArrearage;

    @BindView(R.id.ll_collect) LinearLayout llCollect; //收费模块

    @BindView(R.id.tv_collect_count)
    YWTextView tvCollectCount;

    @BindView(R.id.tv_collect_precentage)
    YWTextView tvCollectPrecentage;

    @BindView(R.id.tv_arrearages_money)
    YWTextView tvArrearagesMoney;

    @BindView(R.id.tv_no_arrearage)
    YWTextView tvNoArrearage;

    @BindView(R.id.ll_label) LinearLayout llLabel; //标签

    @BindView(R.id.tv_address)
    YWTextView tvAddress;

    @BindView(R.id.tv_name)
    YWTextView tvName;

    @BindView(R.id.tv_phone)
    YWTextView tvPhone;

    /**
     * Raw phone number from the extras; it is masked for display and passed as-is to calling, chat
     * and reminder requests.
     */
    private String mobile = "";

    private String houseId = "";

    /**
     * Set by the text or voice click before the access check; the CSQueryAccessSend branch reads
     * it again to choose the dialog text and notification code.
     */
    private String noticeType = ""; //"message"短信    "voice"语音

    /**
     * Stays null until a house info response with at least one house arrives; the collect button
     * checks this before opening the charge screen.
     */
    private PayAddressModule payAddress;

    /**
     * Kept in a field because the dialog's right-button listener reads it after the branch that
     * set it has returned.
     */
    private String redirectUrl = "";    //短信语音跳转到的页面

    // 收费占比
    private void setCollectPercentage(double percent)
    {
        // Colour bands: 80 and above is green, 50 up to 80 is yellow, below 50 is red. A ratio of
        // 0.75 becomes 75 and lands in yellow.
        tvCollectPrecentage.setText(FormatUtil.formatTwoDecimals("" + percent) + "%");
        if (percent >= 80)
        {
            tvCollectPrecentage.setTextColor(ContextCompat.getColor(this, R.color.precentage_green));
        }
        else if (percent >= 50)
        {
            tvCollectPrecentage.setTextColor(ContextCompat.getColor(this, R.color.precentage_yellow));
        }
        else
        {
            tvCollectPrecentage.setTextColor(ContextCompat.getColor(this, R.color.precentage_red));
        }
    }

    /**
     * Shows at most showCount rows, the smaller of showCount and the list size. If more exist, a
     * "see more" view is appended that hides itself on tap and adds the rest. With 8 bills and
     * showCount 5, five rows show and a tap adds the other 3. An empty list adds nothing.
     */
    private void showArrearage(final List<CommonChargeBean> beanList, int showCount)
    {
        final int count;
        if (beanList.size() > showCount)
        {
            count = showCount;
        }
        else
        {
            count = beanList.size();
        }
        if (count > 0)
        {
            llArrearage.setVisibility(View.VISIBLE);
            // The first rows go in before the "see more" view, so it sits below them; the extra
            // rows are appended after the now hidden view.
            addArrearageItems(beanList, count);
            if (beanList.size() > showCount)
            {
                final View moreView = LayoutInflater.from(this).inflate(R.layout.see_more_layout, llArrearage, false);
                moreView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        moreView.setVisibility(View.GONE);
                        // count is final so the listener can reuse the same split point to build
                        // the remaining sub-list.
                        List<CommonChargeBean> subList = beanList.subList(count, beanList.size());
                        addArrearageItems(subList, subList.size());
                    }
                });
                llArrearage.addView(moreView);
            }
        }
    }

    /**
     * Appends one row per bean for the first size entries, showing the charge name from the
     * dictionary and the bill amount; size must not exceed the list length.
     */
    private void addArrearageItems(List<CommonChargeBean> beanList, int size)
    {
        for (int i = 0; i < size; i++)
        {
            View convertView = LayoutInflater.from(OwnerDetialActivity.this).inflate(R.layout.owner_service_item_layout, llArrearage, false);
            YWTextView tvAddress = (YWTextView)findView(convertView, R.id.tv_address);
            YWTextView tvMoney = (YWTextView)findView(convertView, R.id.tv_money);
            tvAddress.setText(DictInfo.getInstance().getChargeName(beanList.get(i).getChargeNo()));
            FormatUtil.setAmountString(tvMoney, beanList.get(i).getBillAmount(false));
            llArrearage.addView(convertView);
        }
    }

    /**
     * Inflates one label chip with the given text; the caller adds it to llLabel.
     */
    private View onTotalCount(String label)
    {
        View convertView = LayoutInflater.from(this).inflate(R.layout.label_layout, llLabel, false);
        YWTextView tvLabel = convertView.findViewById(R.id.tv_label);
        tvLabel.setText(label);
        return convertView;
    }

    private void onStatusUpdated()
    {
        getTopBar().setLeftImageListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                OwnerDetialActivity.this.finish();
            }
        });
        getTopBar().setTitle("");

    }

    @Override
    protected void initViews()
    {
        // The layout must be set before the top bar and the bound views are used below.
        setContentView(R.layout.owner_detial_layout);

        onStatusUpdated();

        tvName.setText(getIntent().getStringExtra("extra_name"));
        tvAddress.setText(getIntent().getStringExtra("extra_address"));
        mobile = getIntent().getStringExtra("extra_mobile");
        if (!FormatUtil.isEmpty2(mobile))
        {
            tvPhone.setText(FormatUtil.maskPhoneNumber(mobile));
        }
        houseId = getIntent().getStringExtra("extra_house_id");

        // These four queries run independently; each response is handled in its own branch of
        // onJsonSuccess.
        ApiRequests.queryArrears("", UserInfo.getInstance().getCid(), houseId, "", "", this, false);

        ApiRequests.queryProPaymentTimes(this, houseId);

        ApiRequests.queryRepairInfo(this, houseId, "", "");

        ApiRequests.queryHouseInfo("", houseId, this);

    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData)
    {
        super.onJsonSuccess(config, responseData);
        Map<String, Object> bodyMap = responseData.getResponseBody();
        // Each branch checks a service code; most also need a non-empty body, so an empty response
        // leaves that section in its layout state.
        if ("DMSQueryRepairInfo".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(bodyMap))
        {
            llFix.setVisibility(View.VISIBLE);

            tvFinished.setText(getResponseString(bodyMap, "processRepairNum"));
            tvUnfinished.setText(getResponseString(bodyMap, "notProcessRepairNum"));
            tvAverageOrderTime.setText(DateUtils.formatDuration(getResponseString(bodyMap, "averDispatchTime"), ""));
            tvAverageFinishedTime.setText(DateUtils.formatDuration(getResponseString(bodyMap, "averEndTime"), ""));
        }
        else if ("CSQueryProPaymentTimes".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(bodyMap))
        {
            llSelfCollect.setVisibility(View.VISIBLE);

            String selfPaymentTimes = getResponseString(bodyMap, "selfPaymentTimes");
            String totalPaymentTimes = getResponseString(bodyMap, "totalPaymentTimes");
            tvCollectCount.setText(selfPaymentTimes + "/" + totalPaymentTimes);

            double perctange;
            // A zero total would mean dividing by zero, so the ratio is shown as 0 in that case.
            if (FormatUtil.parseDouble(totalPaymentTimes) == 0)
            {
                setCollectPercentage(0);
            }
            else
            {
                perctange = DecimalCalc.divide2(FormatUtil.parseDouble(selfPaymentTimes), FormatUtil.parseDouble(totalPaymentTimes));
                setCollectPercentage(perctange * 100);
            }
        }
        else if ("CSQueryProprietorLabel".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(bodyMap))
        {
            String arreasLabel = getResponseString(bodyMap, "arreasLabel");
            String proprietorLevelLabel = getResponseString(bodyMap, "proprietorLevelLabel");
            String paymentType = getResponseString(bodyMap, "paymentType");
            String payTypes = DictInfo.getInstance().getName("payTypes", paymentType);
            // The label row is hidden only when all three are blank; the payment type counts as
            // blank when its code or its dictionary name is blank.
            if (FormatUtil.isBlank(arreasLabel) && FormatUtil.isBlank(proprietorLevelLabel) && (FormatUtil.isBlank(paymentType) || FormatUtil.isBlank(payTypes)))
            {
                llLabel.setVisibility(View.GONE);
            }
            else
            {
                llLabel.setVisibility(View.VISIBLE);
                if (!FormatUtil.isBlank(arreasLabel))
                {
                    // Chips are appended, so a second label response would add duplicates next to
                    // the existing ones.
                    llLabel.addView(onTotalCount(arreasLabel));
                }

                if (!FormatUtil.isBlank(proprietorLevelLabel))
                {
                    llLabel.addView(onTotalCount(proprietorLevelLabel));
                }

                if (!FormatUtil.isBlank(paymentType))
                {
                    llLabel.addView(onTotalCount(payTypes));
                }
            }
        }
        else if ("BSurgeChargeNotification".equals(config.getServiceCode()))      //发送短信语音通知
        {
            showReturnDesc(responseData);
        }
        else if ("BSPayQueryArreas".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(bodyMap))
        {
            List<CommonChargeBean> beanList = ChargeCache.parseCommonCharges(responseData);
            Iterator<CommonChargeBean> beanIterator = beanList.iterator();
            // Beans flagged "1" in isArreas are removed through the iterator, which is the only
            // way to drop them while looping without a ConcurrentModificationException; only the
            // remaining bills are summed and listed.
            while (beanIterator.hasNext())
            {
                CommonChargeBean chargeBean = beanIterator.next();
                if ("1".equals(chargeBean.getIsArreas()))
                {
                    beanIterator.remove();
                }
            }

            llArrearage.setVisibility(View.VISIBLE);

            String total = sumArrearage(beanList);

            // A blank sum falls back to "0.00" so the amount view and the zero check below always
            // get a number.
            if (FormatUtil.isBlank(total))
            {
                total = "0.00";
            }
            FormatUtil.setAmountString(tvArrearagesMoney, total);

            double totalValue = FormatUtil.parseDouble(total);
            // Zero arrears show the "no arrears" text and hide the collect section; only a
            // non-zero total sorts and lists bills.
            if (totalValue == 0)
            {
                tvNoArrearage.setVisibility(View.VISIBLE);
                llCollect.setVisibility(View.GONE);
            }
            else
            {
                llCollect.setVisibility(View.VISIBLE);

                // Sorts by bill amount, largest first: 50 comes before 20, and equal amounts
                // compare as 0, so Collections.sort, being stable, keeps their original order.
                Collections.sort(beanList, new Comparator()
                {
                    public int compareBills(CommonChargeBean ownerArrearBean1, CommonChargeBean ownerArrearBean2)
                    {
                        if (FormatUtil.parseDouble(ownerArrearBean1.getBillAmount(false)) > FormatUtil.parseDouble(ownerArrearBean2.getBillAmount(false)))
                            return -1;
                        return FormatUtil.parseDouble(ownerArrearBean1.getBillAmount(false)) < FormatUtil.parseDouble(ownerArrearBean2.getBillAmount(false)) ? 1 : 0;
                    }

                    @Override
                    public int compare(Object arg0, Object arg1)
                    {
                        CommonChargeBean obj1 = (CommonChargeBean)arg0;
                        CommonChargeBean obj2 = (CommonChargeBean)arg1;
                        return compareBills(obj1, obj2);
                    }
                });

                // Only the five largest bills show at first; the rest appear behind "see more".
                showArrearage(beanList, 5);
            }
        }
        else if ("CSQueryHouseInfo".equals(config.getServiceCode()))
        {
            List<Map<String, String>> houseList = (List<Map<String, String>>)bodyMap.get("houseList");
            // The label query needs the house list, so it is sent from here rather than from
            // initViews, even when the list is empty.
            ApiRequests.queryProprietorLabel(this, houseId, "", houseList);

            if (!FormatUtil.isEmpty2(houseList))
            {
                // Only the first house is used; its fields are copied into payAddress by property
                // name.
                Map<String, String> housBean = houseList.get(0);

                payAddress = new PayAddressModule();
                BeanUtil.populateBean(housBean, payAddress);

            }
        }
        else if ("CSQueryAccessSend".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(bodyMap))
        {
            String flag = getResponseString(bodyMap, "flag");
            // Flag "0" means the service is not enabled: the dialog explains this and both buttons
            // do nothing. Flags other than "0" and "1" are ignored.
            if ("0".equals(flag))
            {
                String msg = "当前服务消息通知未开通，请先登录管理系统后台“消息服务管理”开通催费服务；";
                BaseDialogManager.getInstance().showCommonDialog(OwnerDetialActivity.this, msg, "", new DialogClickListener()
                {
                    @Override
                    public void rightClickListener()
                    {

                    }

                    @Override
                    public void leftClickListener()
                    {

                    }
                });
            }
            else if ("1".equals(flag))
            {
                int canuseCount = FormatUtil.parseIntSafe(getResponseString(bodyMap, "canuseCount"));
                // With no remaining quota, the dialog's right button opens the purchase page for
                // the current notice type; if noticeType matches neither type, the message and
                // redirect stay as they were.
                if (canuseCount < 1)
                {
                    String msg = "";
                    if ("message".equals(noticeType))
                    {
                        msg = "短信可用数不足，请先购买！";
                        redirectUrl = "/AppPage/app/shortService.html?bizPcid=" + UserInfo.getInstance().getCompanyID()
                                + "&bizPname=" + UserInfo.getInstance().getCompanyName();
                    }
                    else if ("voice".equals(noticeType))
                    {
                        msg = "语音可用数不足，请先购买！";
                        redirectUrl = "/AppPage/app/voiceService.html?bizPcid=" + UserInfo.getInstance().getCompanyID()
                                + "&bizPname=" + UserInfo.getInstance().getCompanyName();
                    }
                    BaseDialogManager.getInstance().showCommonDialog(OwnerDetialActivity.this, msg, "", "", new DialogClickListener()
                    {
                        @Override
                        public void rightClickListener()
                        {
                            openWebViewNoShare(ServerConfig.getWebUrl(redirectUrl), "", "");
                        }

                        @Override
                        public void leftClickListener()
                        {

                        }
                    });
                }
                else
                {
                    // The codes sent are "02" for text and "01" for voice; the in-app message
                    // button sends "03" directly.
                    String notificationType = "";
                    if ("message".equals(noticeType))
                    {
                        notificationType = "02";
                    }
                    else if ("voice".equals(noticeType))
                    {
                        notificationType = "01";
                    }
                    ApiRequests.sendUrgeChargeNotification(OwnerDetialActivity.this, houseId, notificationType, mobile);
                }

            }
        }
    }

    /**
     * Maps noticeType to the permission code for that reminder and asks the server whether sending
     * is allowed; the answer returns through the CSQueryAccessSend branch. noticeType must be set
     * before this is called.
     */
    private void onResponseReceived()
    {
        String url = "";
        if ("message".equals(noticeType))
        {
            url = "me_model_urgeCharge_notification_msm";
        }
        else if ("voice".equals(noticeType))
        {
            url = "me_model_urgeCharge_notification_voice";
        }
        ApiRequests.queryAccessSend(OwnerDetialActivity.this, url, UserInfo.getInstance().getCid());
    }

    // 计算欠费总额
    public String sumArrearage(List<CommonChargeBean> beanList)
    {
        double total = 0;

        if (!FormatUtil.isEmpty2(beanList))
        {

            for (int i = 0; i < beanList.size(); i++)
            {
                total += FormatUtil.parseDouble(beanList.get(i).getBillAmount(false));
            }
        }

        return FormatUtil.formatTwoDecimals("" + total);
    }

    @OnClick({
            R.id.img_contact, R.id.tv_message, R.id.img_calling, R.id.tv_voice, R.id.tv_news, R.id.tv_collect
            }) public void onViewClicked(View view)
    {
        // The text, voice and in-app buttons ignore rapid repeat taps so a burst of clicks does
        // not send several requests.
        switch (view.getId())
        {
            case R.id.img_contact:        //联系业主
                MobclickAgent.onEvent(this, "OwnerServer_00000004");
                String ownerRId = getIntent().getStringExtra("extra_rid");
                // Uses the private chat when the owner has an "extra_rid" id, otherwise falls back
                // to a chat keyed by phone number.
                if (!FormatUtil.isBlank(ownerRId))
                {
                    startPrivateChat(ownerRId, getIntent().getStringExtra("extra_name"), "");
                }
                else
                {
                    startChat(mobile);
                }
                break;
            case R.id.img_calling:        //拨打电话
                MobclickAgent.onEvent(this, "OwnerServer_00000002");
                callPhone(mobile);
                break;
            case R.id.tv_message: //短信
                if (!ClickUtil.isFastClick())
                {
                    noticeType = "message";
                    onResponseReceived();
                }
                break;
            case R.id.tv_voice: //语音
                if (!ClickUtil.isFastClick())
                {
                    noticeType = "voice";
                    onResponseReceived();
                }
                break;
            case R.id.tv_news:  //站内消息
                if (!ClickUtil.isFastClick())
                {
                    // In-app messages skip the access and quota check and are sent at once with
                    // code "03".
                    ApiRequests.sendUrgeChargeNotification(OwnerDetialActivity.this, houseId, "03", mobile);
                }
                break;
            case R.id.tv_collect:       //跳至收费页面
                // Opens the charge center with this house's address and charge type 1; a null
                // payAddress, meaning house info has not arrived or listed no house, leads to the
                // no-permission toast.
                if (UserInfo.getInstance().getFunctionCodeList().contains("") && payAddress != null)
                {
                    Intent intent = new Intent(getActivity2(), ChargeCenterActivity.class);
                    intent.putExtra(BeanTableNames.payAddressModuleName, payAddress);
                    intent.putExtra("CHARGE_YPYE_CODE", 1);
                    startActivity(intent);
                }
                else
                {
                    ToastUtil.getInstance().toastInCenter("您没有收费权限");
                }
                break;
        }

    }
}
