/*
 * Screen for composing a vote: a theme, two to twenty option rows each with an optional image, a
 * cover image, a vote type, an end time, an anonymity switch and an SMS switch. Taps reach
 * onViewClicked and the per-row listeners, which edit the fields and the rows inside llItem.
 * submitVote reads everything back from those views and sends it with ApiRequests.createVote.
 * Server replies return through onJsonSuccess, which branches on the service code: a created vote
 * opens its detail page, and the SMS checks chain from the access query to the owner count to
 * checkSmsQuota. Uploaded image keys collect in imagePaths so onDestroy can hand unused ones to
 * DeleteImagesService.
 */
package net.jalmenix.collect.main.vote;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.DeleteImagesService;
import net.jalmenix.collect.main.vote.bean.BooleanWrapper;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;

public class PollActivity extends BizBaseActivity {

    @BindView(R.id.et_theme)
    YWEditText etTheme;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.tv_vote_type)
    YWTextView tvVoteType;
    @BindView(R.id.tv_end_time)
    YWTextView tvEndTime;
    @BindView(R.id.upload_pic)
    SimpleDraweeView uploadPic;
    @BindView(R.id.anonymity_vote)
    ImageView anonymityVote;
    @BindView(R.id.send_message)
    ImageView sendMessage;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.delete_img)
    LinearLayout deleteImg;
    /**
     * Upload key of the cover image with the marker removed, or empty when none is set; the delete
     * button empties it while the key stays in imagePaths.
     */
    private String picPath = "";

    /**
     * Set from the extra_from and extra_id extras; fromType "01" hides the SMS row, and submitVote
     * sends the request only when it is "01" or "03".
     */
    private String fromType = "";
    private String fromId = "";
    /**
     * One plus the picked list position, so position 1 gives "2"; stays empty until a type is
     * picked.
     */
    private String voteType = "";
    /**
     * Defaults to thirty minutes after the screen opens, in the string form DateUtils works with;
     * the picker replaces it.
     */
    private String endTime = DateUtils.addMinutes(DateUtils.getNowDateTime(), 30);// 结束时间

    /**
     * Rebuilt on every submit, one map per option row with the keys describe and fileDir.
     */
    private final List<Map<String, String>> options = new ArrayList<>();//投票选项得集合
    /**
     * Compared in size with options: a repeated description adds to the list but not to the set.
     */
    private final Set<String> describeSet = new HashSet<>();//用以校验不允许重复的选项
    /**
     * Every key uploaded on this screen, including ones later removed from the form; onDestroy
     * takes out keys still used by a created vote and sends the rest for deletion.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();//用以删除多余的图片文件

    private boolean smsEnabled;//用以标记是否需要发送短信
    private boolean anonymous;//用以标记是否匿名
    /**
     * Both counts come from server replies and are compared in checkSmsQuota; they stay zero until
     * those replies arrive.
     */
    private int ownerTotal;//小区所有业主数量(用以校验短信数量)
    private int availableSmsCount;//可用短信数目

    /**
     * Cached from the CSQueryAccessSend reply; empty means the state has not been fetched yet, so
     * tapping the SMS switch queries it first.
     */
    private String smsFlag = "";//短信服务标示( 0-关闭 1-打开 )

    /**
     * Set only by a successful create reply; decides in onDestroy whether the attached images are
     * kept.
     */
    private boolean voteCreated;

    @Override
    protected void initViews() {
        // The first two rows get invisible delete buttons, which take no clicks, so they cannot be
        // removed and at least two options always exist. The token reply is saved to preferences
        // by onJsonSuccess.
        setContentView(R.layout.poll_layout);
        setupToolbar();
        addOptionView(true);
        addOptionView(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String extraFrom = extras.getString("extra_from");
            if (!FormatUtil.isBlank(extraFrom)) {
                fromType = extraFrom;
                fromId = extras.getString("extra_id");
                // Source "01" hides the SMS row and any other non-blank source shows it; with no
                // source the row keeps its layout default.
                if ("01".equals(extraFrom)) {
                    llMessage.setVisibility(View.GONE);
                } else {
                    llMessage.setVisibility(View.VISIBLE);
                }
            }
        }
        tvEndTime.setText(DateUtils.formatDateMinute(endTime));
        ApiRequests.getQiniuUpToken(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the vote was created, the cover key and each row's key are removed from imagePaths
        // so those files survive; whatever remains, or every key when no vote was created, goes to
        // DeleteImagesService. ArrayList.remove drops one matching entry per call.
        if (voteCreated) {
            if (!FormatUtil.isBlank(picPath)) {
                imagePaths.remove(picPath);
            }
            // Loops stop one short of the child count because the last child of llItem is not an
            // option row.
            for (int i = 0; i < llItem.getChildCount() - 1; i++) {
                Object tag = llItem.getChildAt(i).findViewById(R.id.item_upload).getTag();
                String filePath = "";
                if (tag != null) {
                    filePath = tag.toString();
                }
                if (!FormatUtil.isBlank(filePath)) {
                    imagePaths.remove(filePath);
                }
            }
        }
        if (!imagePaths.isEmpty()) {
            Intent intent = new Intent(this, DeleteImagesService.class);
            intent.putExtra("extra_file_list", imagePaths);
            startService(intent);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        // Dispatches on the finished request's service code; the two query branches skip a null
        // body and the token branch skips an empty one.
        super.onJsonSuccess(config, responseData);
        Map<String, Object> responseBody = responseData.getResponseBody();
        if ("STSCreatVote".equals(config.getServiceCode())) {
            showReturnDesc(responseData);
            // Set before finish() so onDestroy keeps the images attached to the new vote; the
            // BooleanWrapper(true) event goes to any EventBus subscriber.
            voteCreated = true;
            EventBus.getDefault().post(new BooleanWrapper(true));
            // 跳转到详情页面
            Intent intent = new Intent(this, VoteDetailWebView.class);
            intent.putExtra("webviewUrl", getResponseString(responseBody, "voteDetailURL"));
            startActivity(intent);
            overridePendingTransition(R.anim.activity_no_anim, R.anim.order_enter);
            finish();

        } else if ("CSQueryAccessSend".equals(config.getServiceCode()) && responseBody != null) {
            smsFlag = getResponseString(responseBody, "flag");
            // "0" means the community has no vote SMS service. "1" means it has one: the available
            // count is stored, then the owner total is fetched, and that reply leads to
            // checkSmsQuota.
            if ("0".equals(smsFlag)) {
                BaseDialogManager.getInstance().showCommonDialog(this,
                        "当前小区暂未开通投票短信服务，请在管理系统【费用中心-付费业务设置】中开通", "", new DialogClickListener() {
                            @Override
                            public void leftClickListener() {

                            }

                            @Override
                            public void rightClickListener() {

                            }
                        });
            } else if ("1".equals(smsFlag)) {
                // 获取可用短信数目
                availableSmsCount = FormatUtil.parseIntSafe(getResponseString(responseBody, "canuseCount"));
                // 获取小区业主总数目
                ApiRequests.queryOwners(UserInfo.getInstance().getCid(), "", "", false, "", "", this);
            }
        }

        else if ("CSQueryOwner".equals(config.getServiceCode()) && responseBody != null) {
            ownerTotal = FormatUtil.parseIntSafe(getResponseString(responseBody, "total"));
            checkSmsQuota();
        }
        //七牛上传token
        else if ("CSGetQiNiuUpToken".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(responseBody)) {
            // The token is saved together with the save time in milliseconds.
            SharedPreferencesUtil.saveValue(PollActivity.this,"key_qiniu_up_token", getResponseString(responseBody, "upToken"));
            SharedPreferencesUtil.saveValue(PollActivity.this,"key_qiniu_up_token_time", System.currentTimeMillis());
        }
    }

    @OnClick({R.id.ll_end_time, R.id.upload_pic, R.id.delete_img, R.id.ll_add_item,
            R.id.ll_vote_type, R.id.anonymity_vote, R.id.send_message})
    public void onViewClicked(View view) {
        // Handles the bound views listed in the annotation; per-row controls have their own
        // listeners in addOptionView.
        switch (view.getId()) {
            case R.id.ll_end_time:
                DateUtils.createDateTimePicker(this, new DateUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        endTime = date;
                        tvEndTime.setText(DateUtils.formatDateMinute(date));
                    }
                }).show();
                break;
            case R.id.upload_pic:
                //上传图片
                String path = buildImagePath();
                // A blank path, from an eid that is missing or shorter than eight characters,
                // skips the cover upload.
                if (!FormatUtil.isBlank(path)) {
                    pickAndUploadImage(path, new UploadCallback() {
                        @Override
                        public void onUploadStart(String key) {

                        }

                        @Override
                        public void onUploadSuccess(File file, String key, ResponseInfo info) {
                            // The returned key may carry the $YWImagePath$ marker, which is
                            // stripped before the key is stored or sent.
                            if (key.contains("$YWImagePath$")) {
                                key = key.replace("$YWImagePath$", "");
                            }
                            picPath = key;
                            uploadPic.setImageURI(Uri.fromFile(file));
                            // The picker stays disabled while an image is set; only the delete
                            // button enables it again.
                            uploadPic.setEnabled(false);
                            imagePaths.add(key);
                            deleteImg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onUploadFailure(File file, String key, ResponseInfo info) {
                        }
                    });
                }
                break;
            case R.id.delete_img:
                deleteImg.setVisibility(View.GONE);
                // Clears the cover from the form, but its key stays in imagePaths, so onDestroy
                // deletes that file.
                uploadPic.setImageURI(Uri.parse(""));
                uploadPic.setEnabled(true);
                picPath = "";
                break;
            case R.id.ll_add_item:
                addOptionView(false);
                break;
            case R.id.ll_vote_type:
                // One label per option row. The two fixed rows keep itemCount at least 2, so
                // labels[1] is in range. From index 2 each label is i + 1, e.g. four rows give "3"
                // and "4" at indices 2 and 3.
                int itemCount = llItem.getChildCount() - 1;
                String[] labels = new String[itemCount];//类型数组
                labels[0] = "";
                labels[1] = "多选，最多2项";
                if (itemCount > 2) {
                    for (int i = 2; i < itemCount; i++) {
                        labels[i] = "" + (i + 1) + "";
                    }
                }
                //弹出类型选择列表
                showSelectDialog(labels, "", new ItemCallback() {
                    @Override
                    public void onItemClick(int lastClickPosition) {
                        voteType = String.valueOf(lastClickPosition + 1);
                        tvVoteType.setText(labels[lastClickPosition]);
                        // The position is kept as the tag so deleting a row can clamp the choice
                        // later.
                        tvVoteType.setTag(lastClickPosition);
                    }
                });
                break;
            case R.id.anonymity_vote:
                if (anonymous) {
                    anonymous = false;
                    anonymityVote.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.guid_psd_n));
                } else {
                    anonymous = true;
                    anonymityVote.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.guid_psd_y));
                }
                break;
            case R.id.send_message://校验短信服务(0关闭, 1打开)
                // Turning SMS off needs no check. Turning it on uses the cached flag when known;
                // otherwise it queries the access state, and with flag "1" the reply chain ends in
                // checkSmsQuota, which can switch it on without another tap.
                if (smsEnabled) {
                    smsEnabled = false;
                    sendMessage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.guid_psd_n));
                } else if (!FormatUtil.isBlank(smsFlag)) {
                    if ("0".equals(smsFlag)) {
                        BaseDialogManager.getInstance().showCommonDialog(this,
                                "当前小区暂未开通投票短信服务，请在管理系统【费用中心-付费业务设置】中开通", "", new DialogClickListener() {
                                    @Override
                                    public void leftClickListener() {

                                    }

                                    @Override
                                    public void rightClickListener() {

                                    }
                                });
                    } else if ("1".equals(smsFlag)) {
                        checkSmsQuota();
                    }
                } else {
                    //尚未获取短信服务状态, 先查询
                    ApiRequests.queryAccessSend(this, "me_model_message_vote", UserInfo.getInstance().getCid());
                }
                break;
        }
    }

    /**
     * 创建图片文件名(eid后八位_时间戳)
     */
    private String buildImagePath() {
        String eid = UserInfo.getInstance().getEid();
        String timestamp = System.currentTimeMillis() + "";
        String imagePath = "";
        if (!FormatUtil.isBlank(eid) && eid.length() > 7) {
            // Keeps the last eight characters: an eid ending in 12345678 at time 1000 gives
            // image/vote/12345678_1000. A shorter or blank eid returns the empty string.
            String info = eid.substring(eid.length() - 8, eid.length());
            imagePath = "image/vote/" + info + "_" + timestamp;
        }
        return imagePath;
    }

    /**
     * 添加一个投票选项(最多20个)
     */
    private void addOptionView(boolean visibleFlag) {
        // childCount includes the trailing non-option child, so childCount - 1 is the row count,
        // and at 20 nothing is added. The new row goes before that trailing child and takes the
        // old childCount as its hint, its 1-based number: with two rows (childCount 3) the new row
        // gets hint 3.
        int childCount = llItem.getChildCount();
        if (childCount - 1 == 20) {
            ToastUtil.getInstance().toastInCenter("最多支持20个选项");
            return;
        }
        View itemView = LayoutInflater.from(this).inflate(R.layout.vote_options_item_layout, llItem, false);
        ImageView deleteItem = itemView.findViewById(R.id.delete_item);
        final YWEditText describeEdit = itemView.findViewById(R.id.et_item_describe);
        final SimpleDraweeView uploadView = itemView.findViewById(R.id.item_upload);
        final LinearLayout deleteImgLayout = itemView.findViewById(R.id.ll_delete_img);
        deleteImgLayout.setVisibility(View.GONE);
        // Each row keeps its uploaded key as the tag of its image view, where submitVote and
        // onDestroy read it; this button sets the tag to the empty string while the key stays in
        // imagePaths.
        deleteImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImgLayout.setVisibility(View.GONE);
                uploadView.setEnabled(true);
                uploadView.setTag("");
                uploadView.setImageURI(Uri.parse(""));
            }
        });
        if (visibleFlag) {
            deleteItem.setVisibility(View.INVISIBLE);
        } else {
            deleteItem.setVisibility(View.VISIBLE);
        }
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remaining rows are renumbered from 1. If the chosen position plus one
                // exceeds the new row count, the type is clamped to that count: position 4 (type
                // 5) with four rows left becomes type 4, and the label shows only the number.
                llItem.removeView(itemView);
                for (int i = 0; i < llItem.getChildCount() - 1; i++) {
                    YWEditText et = llItem.getChildAt(i).findViewById(R.id.et_item_describe);
                    et.setHint("" + (i + 1));
                }
                Object tag = tvVoteType.getTag();

                if (tag != null) {
                    if (((int) tag) + 1 > llItem.getChildCount() - 1) {
                        voteType = String.valueOf(llItem.getChildCount() - 1);
                        tvVoteType.setText("" + (llItem.getChildCount() - 1) + "");
                    }
                }
            }
        });

        uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = buildImagePath();
                pickAndUploadImage(path, new UploadCallback() {
                    @Override
                    public void onUploadStart(String key) {

                    }

                    @Override
                    public void onUploadSuccess(File file, String key, ResponseInfo info) {
                        if (key.contains("$YWImagePath$")) {
                            key = key.replace("$YWImagePath$", "");
                        }
                        deleteImgLayout.setVisibility(View.VISIBLE);
                        uploadView.setEnabled(false);
                        uploadView.setImageURI(Uri.fromFile(file));
                        // The stripped key becomes the row's tag and is later sent as that
                        // option's fileDir.
                        uploadView.setTag(key);
                        imagePaths.add(key);
                    }

                    @Override
                    public void onUploadFailure(File file, String key, ResponseInfo info) {
                        // A failed upload leaves the row without its delete-image button.
                        deleteImgLayout.setVisibility(View.GONE);
                    }
                });

            }
        });
        llItem.addView(itemView, llItem.getChildCount() - 1);
        describeEdit.setHint("" + (childCount));

    }

    private void setupToolbar() {
        // Title and right label are set empty here; the left icon closes the screen and the right
        // text submits.
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PollActivity.this.finish();
            }
        });
        getTopBar().setRightText("");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitVote();
            }
        });
    }

    /**
     * 发起投票动作(主题不能为空，选项描述不能为空且不能重复，结束时间不能小于当前时间)
     */
    private void submitVote() {
        // Both collections are fields reused across attempts, so they are emptied first to drop
        // the previous attempt's rows.
        if (!describeSet.isEmpty()) {
            describeSet.clear();
        }
        if (!options.isEmpty()) {
            options.clear();
        }
        String theme = etTheme.getText().toString().trim();

        if (FormatUtil.isBlank(theme)) {
            ToastUtil.getInstance().toastInCenter("");
        } else if (theme.length() >= 5) {
            for (int i = 0; i < llItem.getChildCount() - 1; i++) {
                YWEditText et = llItem.getChildAt(i).findViewById(R.id.et_item_describe);
                String describe = et.getText().toString().trim();
                Object tag = llItem.getChildAt(i).findViewById(R.id.item_upload).getTag();
                String uploadPath = "";
                if (tag != null) {
                    uploadPath = tag.toString();
                }
                // One blank description stops the whole submit; a row with no image sends an empty
                // fileDir.
                if (FormatUtil.isBlank(describe)) {
                    ToastUtil.getInstance().toastInCenter("选项描述不能为空");
                    return;
                } else {
                    describeSet.add(describe);
                    Map<String, String> map = new HashMap<>();
                    map.put("describe", describe);
                    map.put("fileDir", uploadPath);
                    options.add(map);
                }
            }
            // Duplicates show only as a size difference: descriptions A, B, A give three options
            // but a set of two.
            if (options.size() != describeSet.size()) {
                ToastUtil.getInstance().toastInCenter("选项描述不能重复");
                return;
            } else {
                if (FormatUtil.isBlank(endTime)) {
                    ToastUtil.getInstance().toastInCenter("请输入结束时间");
                } else if (DateUtils.isAfterDateTime(DateUtils.getNowDateTime(), endTime)) {
                    ToastUtil.getInstance().toastInCenter("结束时间不能小于当前时间");
                } else {
                    // Sent only for sources "01" and "03", with anonymity and SMS as "1" or "0";
                    // any other source sends nothing.
                    if ("01".equals(fromType)) {
                        ApiRequests.createVote(this, fromType, fromId, theme, picPath, voteType, endTime, String.valueOf(anonymous ? 1 : 0), String.valueOf(smsEnabled ? 1 : 0), options, "");
                    } else if ("03".equals(fromType)) {
                        ApiRequests.createVote(this, fromType, fromId, theme, picPath, voteType, endTime, String.valueOf(anonymous ? 1 : 0), String.valueOf(smsEnabled ? 1 : 0), options, "");
                    }
                }
            }
        } else {
            ToastUtil.getInstance().toastInCenter("主题内容长度为5-100字");
        }
    }

    /**
     * 判断短信数量是否足够
     */
    private void checkSmsQuota() {
        // Enough when the available count covers every owner: 120 available for 100 owners
        // switches SMS on, while 80 for 100 shows the purchase dialog. With both counts still
        // zero, 0 >= 0 switches it on.
        if (availableSmsCount >= ownerTotal) {
            smsEnabled = true;
            sendMessage.setImageDrawable(ContextCompat.getDrawable(PollActivity.this, R.drawable.guid_psd_y));
        } else {
            BaseDialogManager.getInstance().showCommonDialog(PollActivity.this,
                    "可用短信条数不足，请在管理系统【费用中心-付费业务设置】中购买短信", "", new DialogClickListener() {
                        @Override
                        public void leftClickListener() {

                        }

                        @Override
                        public void rightClickListener() {

                        }
                    });
        }
    }

}
