/*
 * Read-only profile screen for another employee, opened with intent extras for eid, user id, name,
 * mobile and chat type. initViews sets up the top bar, shows the send button unless chatType is 1,
 * and requests employee detail by eid, or by user id if eid is blank. onJsonSuccess fills only the
 * rows whose values are non-blank, refreshes the RongIM user cache, and stores any mobile it
 * receives. The top-bar right image dials mobile, the send button opens a chat, and tapping the
 * avatar shows it full size.
 */
package net.jalmenix.collect.main.sidebar.personalinfo;

import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.activity.ConversationActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class NonSelfInfoActivity extends BizBaseActivity {

    @BindView(R.id.llSex)
    View llSex;

    @BindView(R.id.rlDepView)
    View rlDepView;
    @BindView(R.id.rlPosView)
    View rlPosView;

    @BindView(R.id.rlEntryDateView)
    View rlEntryDateView;
    @BindView(R.id.rlFormalDateView)
    View rlFormalDateView;

    @BindView(R.id.rlPhoneView)
    View rlPhoneView;
    @BindView(R.id.rlOriginView)
    View rlOriginView;
    @BindView(R.id.rlAddressView)
    View rlAddressView;
    @BindView(R.id.rlMailView)
    View rlMailView;

    @BindView(R.id.iv_header)
    SimpleDraweeView ivHeader;
    @BindView(R.id.etPeopleName)
    YWTextView etPeopleName;
    @BindView(R.id.tvSex)
    YWTextView tvSex;
    @BindView(R.id.etMail)
    YWTextView etMail;
    @BindView(R.id.etTelPhone)
    YWTextView etTelPhone;
    @BindView(R.id.etOrigin)
    YWTextView etOrigin;
    @BindView(R.id.etAddress)
    YWTextView etAddress;
    @BindView(R.id.tvDep)
    YWTextView tvDep;
    @BindView(R.id.tvPos)
    YWTextView tvPos;

    @BindView(R.id.tvEntryDate)
    YWTextView tvEntryDate;
    @BindView(R.id.tvFormalDate)
    YWTextView tvFormalDate;

    @BindView(R.id.btn_send)
    YWButton btnSend;


    private String userId;
    private String userName;
    private String eid;


    /**
     * Stays empty until the detail response arrives, so an earlier avatar tap previews an empty
     * URI.
     */
    private String portraitUri = "";
    /**
     * Starts from the intent extra and is replaced by a non-blank mobile from the response.
     */
    private String mobile = "";
    /**
     * When the extra is missing this is -1, which shows the send button.
     */
    private int chatType;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_non_self_info);
        eid = getIntent().getStringExtra("extra_eid");
        userId = getIntent().getStringExtra("extra_user_id");
        userName = getIntent().getStringExtra("extra_name");
        mobile = getIntent().getStringExtra("extra_mobile");
        chatType = getIntent().getIntExtra("extra_chat_type", -1);
        onStatusUpdated();

        // Only chatType 1 hides the send button.
        if (chatType == 1) {
            btnSend.setVisibility(View.GONE);
        } else {
            btnSend.setVisibility(View.VISIBLE);
        }

        // eid takes priority over userId. If both are blank, no request is made and every row
        // keeps its layout state.
        if (!FormatUtil.isBlank(eid)) {
            ApiRequests.queryEmployeeDetail(eid, "", false, this);
        } else if (!FormatUtil.isBlank(userId)) {
            ApiRequests.queryEmployeeDetail("", userId, false, this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData json) {
        super.onJsonSuccess(config, json);
        Map bodyMap = json.getResponseBody();
        // If the body has no employeeBaseInfo map, the response changes nothing.
        Map resultMap = (Map) bodyMap.get("employeeBaseInfo");
        if (resultMap != null && "USQueryEmployeeDetail".equals(config.getServiceCode())) {
            portraitUri = getResponseString(resultMap, "portraitUri");
            ImageLoader.loadImage(ivHeader, portraitUri);

            String peopleName = getResponseString(resultMap, "name");
            etPeopleName.setText(peopleName);

            String deptName = FormatUtil.getMapString(resultMap, "");
            if (!FormatUtil.isBlank(deptName)) {
                // The IM display name is "name.department", so name N with department D becomes
                // "N.D". The screen itself shows the plain name.
                peopleName = peopleName + "." + deptName;
            }
            // Updates the chat library's cached name and avatar for userId.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, peopleName,
                    Uri.parse(portraitUri)));


            String sex = getResponseString(resultMap, "");
            if (!FormatUtil.isBlank(sex)) {
                llSex.setVisibility(View.VISIBLE);
                tvSex.setText(DictInfo.getInstance().getName("", sex));
            }


            String email = getResponseString(resultMap, "email");

            if (!FormatUtil.isBlank(email)) {
                rlMailView.setVisibility(View.VISIBLE);
                etMail.setText(email);
            }

            String telePhone = getResponseString(resultMap, "telePhone");

            if (!FormatUtil.isBlank(telePhone)) {
                rlPhoneView.setVisibility(View.VISIBLE);
                etTelPhone.setText(telePhone);
            }

            String nativeStr = getResponseString(resultMap, "native");
            if (!FormatUtil.isBlank(nativeStr)) {
                rlOriginView.setVisibility(View.VISIBLE);
                etOrigin.setText(nativeStr);
            }

            String houseloc = getResponseString(resultMap, "houseloc");
            if (!FormatUtil.isBlank(houseloc)) {
                rlAddressView.setVisibility(View.VISIBLE);
                etAddress.setText(houseloc);
            }

            // Uses deptName looked up above.
            if (!FormatUtil.isBlank(deptName)) {
                rlDepView.setVisibility(View.VISIBLE);
                tvDep.setText(deptName);
            }

            String posName = getResponseString(resultMap, "posName");

            if (!FormatUtil.isBlank(posName)) {
                rlPosView.setVisibility(View.VISIBLE);
                tvPos.setText(posName);
            }

            String hireDate = getResponseString(resultMap, "hireDate");

            if (!FormatUtil.isBlank(hireDate)) {
                rlEntryDateView.setVisibility(View.VISIBLE);
                tvEntryDate.setText(DateUtils.formatDashedDate(hireDate));
            }
            String regDate = getResponseString(resultMap, "regDate");
            if (!FormatUtil.isBlank(regDate)) {
                rlFormalDateView.setVisibility(View.VISIBLE);
                tvFormalDate.setText(DateUtils.formatDashedDate(regDate));
            }

            String mobileTmp = getResponseString(resultMap, "mobile");
            // A non-blank mobile is saved in preferences under userId + "_mobile" and shows the
            // phone icon.
            if (!FormatUtil.isBlank(mobileTmp)) {
                mobile = getResponseString(resultMap, "mobile");
                SharedPreferencesUtil.saveValue(getActivity2(), userId + "_mobile", mobile);
                getTopBar().setRightImage(R.drawable.chat_mobile);
            }

        }
    }

    private void onStatusUpdated() {
        //标题
        getTopBar().setTitle(R.string.basic_info);
        // The phone icon appears at once if the intent already carried a mobile.
        if (!FormatUtil.isBlank(mobile)) {
            getTopBar().setRightImage(R.drawable.chat_mobile);
        }
        getTopBar().setLeftImageListener(finishListener);
        // The dial listener is attached even when no phone icon is shown.
        getTopBar().setRightImageListener(chatListener);
    }

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private View.OnClickListener chatListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            callPhone(mobile);
        }
    };


    @OnClick(R.id.btn_send)
    public void btnSend() {

        // Any open conversation is finished first, so the new chat replaces it.
        if (ConversationActivity.getInstance() != null) {
            ConversationActivity.getInstance().finish();
        }

        // Opens a private chat by userId, or, without a userId, a chat by mobile with type "2".
        if (!FormatUtil.isBlank(userId)) {
            startPrivateChat(userId, userName, "");
        } else {
            startChatByType(mobile, "2");
        }
        // This profile screen is closed once the chat is started.
        finish();
    }

    @OnClick(R.id.iv_header)
    public void ivHeader() {
        showImage(portraitUri);
    }


}
