/*
 * Screen for the signed-in user's own profile. It shows cached data and lets the user edit email,
 * phone, origin, address, sex and avatar. initViews fills the views from UserInfo and
 * PersonalInfoCache and attaches the top-bar save and back listeners. Saving validates email and
 * phone, then either calls changeEmployeeInfo directly, or first uploads a newly picked avatar
 * through UploadHandler, sends the avatar key with updateCustInfo, and only after that succeeds
 * calls changeEmployeeInfo. When that final request succeeds, the screen shows the returned
 * description, returns RESULT_OK with the local avatar path, and finishes.
 */
package net.jalmenix.collect.main.sidebar.personalinfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class BasicInfoActivity extends BizBaseActivity {

    @BindView(R.id.iv_header)
    SimpleDraweeView ivHeader;
    @BindView(R.id.etPeopleName)
    YWTextView etPeopleName;
    @BindView(R.id.tvSex)
    YWTextView tvSex;
    @BindView(R.id.etMail)
    YWEditText etMail;
    @BindView(R.id.etTelPhone)
    YWEditText etTelPhone;
    @BindView(R.id.etOrigin)
    YWEditText etOrigin;
    @BindView(R.id.etAddress)
    YWEditText etAddress;
    @BindView(R.id.tvDep)
    YWTextView tvDep;
    @BindView(R.id.tvPos)
    YWTextView tvPos;
    @BindView(R.id.tvEntryDate)
    YWTextView tvEntryDate;
    @BindView(R.id.tvFormalDate)
    YWTextView tvFormalDate;

    @BindView(R.id.rlDepView)
    View rlDepView;
    @BindView(R.id.rlPosView)
    View rlPosView;
    @BindView(R.id.rlEntryDateView)
    View rlEntryDateView;
    @BindView(R.id.rlFormalDateView)
    View rlFormalDateView;

    /**
     * These fields are snapshots taken when save is clicked; onJsonSuccess reuses them after the
     * avatar update, so changeEmployeeInfo sends the values from that click.
     */
    private String email;
    private String telPhone;
    /**
     * Starts from PersonalInfoCache and is replaced when the user picks an entry in the sex
     * dialog.
     */
    private String sexCode;
    /**
     * Stays null until a picture is taken. A non-blank value sends the save through the upload
     * branch, and it is returned to the caller as extra_native_url.
     */
    private String headerPath;
    private String origin;
    private String address;
    /**
     * The handler holds the activity only through a weak reference, so a pending upload message
     * does not keep a finished activity alive.
     */
    private UploadHandler uploadHandler = new UploadHandler(this);


    /**
     * 右侧保存按钮的点击事件
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //验证输入信息是否正确
            if (!InputValidator.validateYWEditTexts(BasicInfoActivity.this,
                    new YWEditText[]{etMail, etTelPhone})) {
                // If validation fails, nothing is read or sent.
                return;
            }

            email = etMail.getText().toString().trim();
            telPhone = etTelPhone.getText().toString().trim();
            origin = etOrigin.getText().toString().trim();
            address = etAddress.getText().toString().trim();

            // With a picked avatar, message 1 starts the chain: upload, then updateCustInfo, then
            // changeEmployeeInfo.
            if (!FormatUtil.isBlank(headerPath)) {
                //上传图片操作
                uploadHandler.sendEmptyMessage(1);
            } else {
                ApiRequests.changeEmployeeInfo(sexCode, origin, telPhone, "01", address, email, BasicInfoActivity.this);
            }

        }
    };


    /**
     * 左侧点击事件走的是这里
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void initViews() {
        // Keeps the keyboard hidden when the screen opens and resizes the layout when it appears,
        // so the edit fields stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The top bar and the fields are filled only after the layout is set.
        setContentView(R.layout.activity_basic_info);
        //UI界面更新
        onStatusUpdated();
        //更新用户信息
        onResponseReceived();

    }


    /**
     * UI界面更新
     */
    private void onStatusUpdated() {

        //标题
        getTopBar().setTitle(R.string.basic_info);

        // The right text is set empty, but the save listener is still attached to it below.
        getTopBar().setRightText("");

        //左侧标题的点击事件
        getTopBar().setLeftImageListener(backClickListener);

        //右侧标题的点击事件
        getTopBar().setRightTextListener(saveClickListener);


    }


    /**
     * 发送修改后的头像地址到后台
     */
    private void onTotalCount(String headerUrl) {
        // Only the avatar key is sent and the other arguments are empty strings. The reply arrives
        // as USCustInfoUpdate and triggers the second request.
        ApiRequests.updateCustInfo(headerUrl, "", "", "", "", "", "", "", this);
    }


    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData json) {
        super.onJsonSuccess(config, json);
        // Step two of the avatar chain: the avatar is saved, so the rest of the profile is
        // submitted with the values captured at save time.
        if ("USCustInfoUpdate".equals(config.getServiceCode())) {
            hideLoading();
            ApiRequests.changeEmployeeInfo(sexCode, origin, telPhone, "01", address, email, this);
            return;
        }
        // Final step for both save paths.
        if ("USChangeEmployeeInfo".equals(config.getServiceCode())) {
            // The text shown to the user comes from the response header, cast to String.
            String returnDesc = (String) json.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            Intent intent = new Intent();
            // If no new picture was taken, headerPath is null and the caller receives no path.
            intent.putExtra("extra_native_url", headerPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 本地获取的账号信息
     */
    private void onResponseReceived() {
        //获取用户信息,用户头像的url
        ImageLoader.loadImage(ivHeader, UserInfo.getInstance().getValue("userIcon"));
        //获取用户信息,用户姓名
        etPeopleName.setText(UserInfo.getInstance().getName());
        //获取用户信息,用户性别
        sexCode = PersonalInfoCache.getInstance().getSex();
        // The sex row text is set only when a code is cached; otherwise it keeps its layout text.
        if (!FormatUtil.isEmpty2(sexCode)) {
            tvSex.setText(DictInfo.getInstance().getName("", sexCode));
        }

        String dep = PersonalInfoCache.getInstance().getDepName();
        // The department, position and date rows are made visible only when their cached value is
        // non-blank; otherwise they keep their layout visibility.
        if (!FormatUtil.isBlank(dep)) {
            rlDepView.setVisibility(View.VISIBLE);
            tvDep.setText(dep);
        }

        String pos = PersonalInfoCache.getInstance().getPosName();
        if (!FormatUtil.isBlank(pos)) {
            rlPosView.setVisibility(View.VISIBLE);
            tvPos.setText(pos);
        }

        String entryDate = PersonalInfoCache.getInstance().getHireDate();

        if (!FormatUtil.isBlank(entryDate)) {
            rlEntryDateView.setVisibility(View.VISIBLE);
            tvEntryDate.setText(DateUtils.formatDashedDate(entryDate));
        }

        String formalDate = PersonalInfoCache.getInstance().getRegDate();
        if (!FormatUtil.isBlank(formalDate)) {
            rlFormalDateView.setVisibility(View.VISIBLE);
            tvFormalDate.setText(DateUtils.formatDashedDate(formalDate));
        }


        // The editable fields are filled from the cache without a blank check.
        etMail.setText(PersonalInfoCache.getInstance().getEmail());
        etTelPhone.setText(PersonalInfoCache.getInstance().getTelePhone());
        etOrigin.setText(PersonalInfoCache.getInstance().getNative());
        etAddress.setText(PersonalInfoCache.getInstance().getHouseLoc());


    }


    /**
     * 点击用户头像事件
     */
    @OnClick(R.id.iv_header)
    public void ivHeader() {

        // The callback stores the new path for the next save and previews it immediately; nothing
        // is uploaded until save.
        takePicture(new PictureCallback() {
            @Override
            public void onPictureTaken(String path) {
                //更新头像路径
                headerPath = path;

                String headerUrl = "" + path;
                ImageLoader.loadImage(ivHeader, headerUrl);
            }
        });
    }

    /**
     * 点击修改基本信息页的性别
     */
    @OnClick(R.id.llSex)
    public void llSext() {
        // Names and codes come from the same dictionary lookup, and the chosen index is used in
        // both arrays, so they must be equal in length and order.
        String[] sexNameArray = DictInfo.getInstance().getNameArray("");
        showSelectDialog(sexNameArray, "", new ItemCallback() {
            @Override
            public void onItemClick(int index) {
                String[] sexCodeArray = DictInfo.getInstance().getCodeArray("");
                sexCode = sexCodeArray[index];
                String[] sexNameArray = DictInfo.getInstance().getNameArray("");
                tvSex.setText(sexNameArray[index]);
            }
        });
    }

    /**
     * Runs the avatar upload from a message. what = 1 is the only case handled; other values are
     * ignored.
     */
    private static class UploadHandler extends Handler {

        WeakReference<BasicInfoActivity> activityRef;

        UploadHandler(BasicInfoActivity activity) {
            activityRef = new WeakReference<BasicInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            final BasicInfoActivity activity = activityRef.get();
            // If the activity has already been collected, the message is dropped without
            // uploading.
            if (activity != null) {
                switch (what) {

                    case 1:
                        try {

                            // The File is used only for its name, to build the upload key.
                            File headerFile = new File(activity.headerPath);
                            String mobile = UserInfo.getInstance().getValue("mobile");
                            String customName = "";
                            // The key prefix is the account mobile plus "/", or, if no mobile is
                            // stored, the login user name saved in preferences plus "/".
                            if (FormatUtil.isBlank(mobile)) {
                                // 如果手机号为空，获取登录时输入的用户名
                                customName = customName + SharedPreferencesUtil.getStringValue(activity,
                                        "key_user_name", "")
                                        + "/";
                            } else {
                                customName = customName + mobile + "/";
                            }

                            String localPath = customName + headerFile.getName();

                            activity.uploadToQiniu(activity.headerPath, new UploadCallback() {
                                @Override
                                public void onUploadStart(String path) {

                                }

                                @Override
                                public void onUploadSuccess(File file, String key, ResponseInfo info) {
                                    LogUtils.logDebug(BasicInfoActivity.class.getSimpleName(), "upkey = " + key);
                                    // The returned key has the "$YWImagePath$" marker removed
                                    // before it is sent as the avatar URL.
                                    activity.onTotalCount(key.replace("$YWImagePath$", ""));
                                }

                                @Override
                                public void onUploadFailure(File file, String key, ResponseInfo info) {
                                    // On failure the loading state is cleared and no profile
                                    // update is sent.
                                    activity.hideLoading();
                                    ToastUtil.getInstance().toastInCenter("");
                                }
                            }, localPath.substring(1, localPath.length()));
                        } catch (Exception e) {
                            // Any exception is only logged, so the save stops silently at this
                            // point.
                            LogUtils.logException(e);
                        }
                        break;

                }

            }
        }
    }

}
