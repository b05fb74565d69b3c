/*
 * Hosts a rich-text editor for a work order's problem description or, when the intent extra from
 * equals "1", for a reply to that order. initViews reads the intent extras and sets up the top
 * bar, then builds the editor only when an order number is present and loads the text stored for
 * that order. A picked image is uploaded, shown in the editor under its local file URI, and
 * recorded in richText as a local-to-network URL pair; submitting a reply swaps local URIs for
 * network URLs before sending. On pause the description is saved, images no longer in the content
 * are pruned from richText, and their network URLs go to a deletion service.
 */
package net.jalmenix.collect.main.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.RichTextBean;
import net.jalmenix.collect.main.order.view.base.BizOrderActivity;
import net.jalmenix.collect.widget.richeditor.RichEditor;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class QuestionDescriptionActivity extends BizOrderActivity {

    /**
     * Created in initViews and added to rlWebView at runtime rather than bound from the layout;
     * stays null when the order number is blank, and is set back to null by the delayed teardown
     * in onDestroy.
     */
    RichEditor editor;
    @BindView(R.id.rl_webView)
    RelativeLayout rlWebView;
    @BindView(R.id.btn_href)
    ImageButton btnHref;
    @BindView(R.id.btn_clear)
    ImageButton btnClear;
    /**
     * "1" selects reply mode; any other value, including null from a missing extra, selects
     * description mode.
     */
    private String from = "";
    private String orderNo;
    /**
     * Loaded per order number in initViews; holds the saved HTML and the list of local/network
     * image URL pairs that submission and pruning both read.
     */
    private RichTextBean richText;
    private String orderUrl;

    /**
     * Network URLs of images dropped from the content, filled by onResponseReceived and passed to
     * DeleteImagesService in onPause.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * onResume posts message 0 to it to focus the editor; onDestroy drops pending messages.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Must run after from is read, because both the titles and the right-text action depend on the
     * mode; in description mode the right text only finishes, leaving the saving to onPause.
     */
    private void onStatusUpdated() {
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if ("1".equals(from)) {
            getTopBar().setTitle("回复");
            getTopBar().setRightText("提交");
        } else {
            getTopBar().setTitle("问题描述");
            getTopBar().setRightText("确定");
        }

        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(from)) { // 工单回复
                    if (editor == null) {
                        return;
                    }
                    String html = editor.getHtml();
                    // 去掉换行标记和 &nbsp; 后判断内容是否为空
                    String regex = "<br>|&nbsp;";
                    String content = html.replaceAll(regex, "");
                    // For example "<br>&nbsp;<br>" strips down to "" and is rejected with a toast
                    // instead of being sent.
                    if (FormatUtil.isBlank(content)) {
                        ToastUtil.getInstance().toastInCenter("内容不能为空");
                    } else {
                        // 替换掉预览图片url, 用上传到http后的url替代
                        List<RichTextBean.OrderImage> list = richText.getImages();
                        // String.replace swaps every occurrence of the local URI; a pair whose
                        // image was deleted from the editor matches nothing and changes nothing.
                        for (RichTextBean.OrderImage img : list) {
                            html = html.replace(img.getLocalUrl(), img.getNetUrl());
                        }
                        LogUtils.logInfo("html", html);
                        // Blocks repeated submits while the request runs; hideLoadingIfNotCache
                        // and onFailure enable it again.
                        getTopBar().getRightTextView().setEnabled(false);
                        ApiRequests.replyWorkOrder(QuestionDescriptionActivity.this, orderNo,getIntent().getStringExtra("extra_order_type"), UserInfo.getInstance().getEid(), html);
                    }
                } else {

                    finish();
                }
            }
        });
    }

    /**
     * Prunes richText's images against the current editor HTML. An entry whose local URI is still
     * present consumes the first occurrence from a working copy, so two entries with the same URI
     * need two occurrences to survive. Example: entries A and B both use URI u and the HTML holds
     * u once; A removes that u, B no longer finds it and is dropped. Dropped entries leave the
     * list and their network URL, with the "$YWImagePath$" marker removed, is queued in imageUrls.
     */
    private void onResponseReceived() {
        String html = editor.getHtml();
        List<RichTextBean.OrderImage> list = richText.getImages();
        if (!FormatUtil.isEmpty2(list)) {
            Iterator<RichTextBean.OrderImage> iterator = list.iterator();
            while (iterator.hasNext()) {
                RichTextBean.OrderImage image = iterator.next();
                if (html.contains(image.getLocalUrl())) {
                    // Pattern.quote is needed because replaceFirst treats its first argument as a
                    // regex, and URIs contain characters such as "." and "?".
                    html = html.replaceFirst(Pattern.quote(image.getLocalUrl()), "");
                } else {
                    iterator.remove();
                    imageUrls.add(image.getNetUrl().replace("$YWImagePath$", ""));
                }
            }
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String tag, String tid, RequestConfig requestConfig, YWResponseData responseData) {
        super.hideLoadingIfNotCache(tag, tid, requestConfig, responseData);
        getTopBar().getRightTextView().setEnabled(true);
    }

    @OnClick({R.id.tv_center, R.id.tv_right, R.id.tv_left, R.id.btn_img, R.id.btn_href, R.id.btn_clear, R.id.tv_blod, R.id.tv_order_list, R.id.tv_unorder_list, R.id.tv_h, R.id.tv_back, R.id.tv_forward})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.tv_center:
                editor.setAlignCenter();
                break;
            case R.id.tv_right:
                editor.setAlignRight();
                break;
            case R.id.tv_left:
                editor.setAlignLeft();
                break;
            case R.id.btn_img:
                // 移除内容中已删除的图片，并记录其url待删除
                onResponseReceived();
                // Pruning first means the limit counts only images still in the content: with 20
                // remaining entries the add is refused, with 19 it proceeds.
                List<RichTextBean.OrderImage> images = richText.getImages();
                int MAX_COUNT = 20;
                if (!FormatUtil.isEmpty2(images) && images.size() >= MAX_COUNT) {
                    ToastUtil.getInstance().toastInCenter("最多添加" + MAX_COUNT + "张图片");
                    return;
                }
                String user = UserInfo.getInstance().getEid();
                // Upload key is "image/order/", the last 8 characters of the eid (or all of it if
                // 8 or shorter), "_", the current millis and ".png"; for eid "ABCDEFGHIJ" the
                // middle part is "CDEFGHIJ".
                pickImageForEdit("image/order/" + (user.length() > 8 ? user.substring(user.length() - 8, user.length()) : user) + "_" + System.currentTimeMillis() + ".png", new BizBaseActivity.UploadCallback() {
                    @Override
                    public void onUploadStart(String url) {

                    }

                    @Override
                    public void onUploadSuccess(File img, String url, ResponseInfo info) {
                        Uri imageFile = Uri.fromFile(img);
                        LogUtils.logDebug("QuestionDescriptionActivity", imageFile.toString());
                        LogUtils.logDebug("QuestionDescriptionActivity", url);
                        // 设置编辑文档中的图片为预览url
                        List<RichTextBean.OrderImage> list = richText.getImages();
                        // The pair is recorded before insertion so that later submission and
                        // pruning can map the local URI shown in the editor to its uploaded URL.
                        RichTextBean.OrderImage image = new RichTextBean.OrderImage();
                        image.setLocalUrl(imageFile.toString());
                        image.setNetUrl(url);
                        list.add(image);
                        editor.insertImage(imageFile.toString(), "");
                    }

                    @Override
                    public void onUploadFailure(File imageFile, String url, ResponseInfo info) {
                        LogUtils.logWarning("qiniu_error", info.error);
                        ToastUtil.getInstance().toastInCenter("上传失败，请稍后再试");
                    }
                });
                break;
            case R.id.btn_href:
                // The button is visible only when orderUrl is non-blank, as set in initViews.
                editor.insertLink(orderUrl);
                break;
            case R.id.btn_clear:
                BaseDialogManager.getInstance().showMessageDialog(this, "是否清空文本内容", "取消", "确定", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener() {
                        // Only the editor text is cleared; richText's image entries are dropped by
                        // the next prune.
                        editor.setHtml("");
                    }
                }).show();
                break;
            case R.id.tv_blod:
                editor.setBold();
                break;
            case R.id.tv_order_list:
                editor.setNumbers();
                break;
            case R.id.tv_unorder_list:
                editor.setBullets();
                break;
            case R.id.tv_h:
                editor.setHeading(4);
                break;
            case R.id.tv_back:
                editor.undo();
                break;
            case R.id.tv_forward:
                editor.redo();
                break;
        }
    }

    @Override
    protected void initViews() {

        // The window resizes for the keyboard but starts with it hidden; MessageHandler shows it
        // after resume.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.question_description_activity);
        if (getIntent() != null) {
            from = getIntent().getStringExtra("extra_from");
            orderNo = getIntent().getStringExtra("extra_order_no");
        }
        onStatusUpdated();

        if (!FormatUtil.isBlank(orderNo)) {
            editor = new RichEditor(getApplicationContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            editor.setLayoutParams(lp);
            rlWebView.addView(editor);
            if ("1".equals(from)) {
                editor.setPlaceholder("请输入回复内容...");
            } else {
                editor.setPlaceholder("请详细描述您遇到的问题...");
            }
            richText = RichTextStore.loadRichText(this, orderNo);
            editor.setHtml(richText.getHtml());
            editor.setScrollbarFadingEnabled(false);
            SharedPreferencesUtil.getInstance();
            orderUrl = SharedPreferencesUtil.getStringValue(this, "key_order_url", "");
            // The clear button stays visible only on API level 19 and below.
            if (Build.VERSION.SDK_INT > 19) {
                btnClear.setVisibility(View.GONE);
            }
            if (FormatUtil.isBlank(orderUrl)) {
                btnHref.setVisibility(View.GONE);
            } else {
                btnHref.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.getInstance().toastInCenter("工单服务编号为空");
        }
    }

    @Override
    protected void onDestroy() {
        // Failures are logged rather than thrown so super.onDestroy still runs.
        try {
            handler.removeCallbacksAndMessages(null);
            if (editor != null) {
                // The editor is detached at once but destroyed only after the zoom-controls
                // timeout, on a Handler bound to the calling thread's looper.
                rlWebView.removeView(editor);
                editor.getSettings().setBuiltInZoomControls(true);
                long delay = ViewConfiguration.getZoomControlsTimeout();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (editor != null) {
                                editor.destroy();
                                editor = null;
                            }
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                    }
                }, delay);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        getTopBar().getRightTextView().setEnabled(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        // Only the reply request, service code "QASReplyWO", closes the screen, returning
        // RESULT_OK with the launching intent.
        if ("QASReplyWO".equals(config.getServiceCode())) {

            showReturnDesc(responseData);
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Only the description is persisted as a draft; reply text is not stored.
        if (!"1".equals(from) && editor != null) {
            String html = editor.getHtml();
            richText.setHtml(html);
            RichTextStore.saveRichText(this, richText);
        }

        // Pruning runs on every pause in both modes once the editor exists, so removed images are
        // queued for deletion even when nothing is submitted.
        if (editor != null) {
            onResponseReceived();
        }

        // The service receives the accumulated URL list under "extra_file_list".
        if (!FormatUtil.isEmpty2(imageUrls)) {
            Intent intent = new Intent(this, DeleteImagesService.class);
            intent.putExtra("extra_file_list", imageUrls);
            startService(intent);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 500 ms delay gives the editor time before MessageHandler focuses it.
        handler.sendEmptyMessageDelayed(0, 500);
        // 将剪贴板中的内容按html解析后重新写入剪贴板
        ClipboardManager clipboard = (ClipboardManager) (this.getSystemService(Context.CLIPBOARD_SERVICE));
        ClipData clipData = clipboard.getPrimaryClip();
        // Only the first clip item is rewritten; an item with no text leaves the clipboard as it
        // is.
        if(null != clipData && clipData.getItemCount()>0){
            CharSequence paste = clipData.getItemAt(0).getText();
            if(paste != null){
                clipboard.setPrimaryClip(ClipData.newPlainText("html", Html.fromHtml(paste.toString())));
            }
        }
    }

    /**
     * Static with a weak reference so a pending message does not keep a finished activity alive;
     * the message content is ignored and it acts only while both activity and editor exist.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<QuestionDescriptionActivity> activityRef;

        public MessageHandler(QuestionDescriptionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QuestionDescriptionActivity activity = activityRef.get();
            if (activity != null && activity.editor != null) {
                activity.editor.setFocusable(true);           //可以获取焦点
                activity.editor.setFocusableInTouchMode(true);// 设置为focusable
                activity.editor.focusEditor();                //请求获取焦点
                InputMethodManager mInputManger = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
                mInputManger.showSoftInput(activity.editor, 0);  //显示软键盘
            }
        }
    }
}
