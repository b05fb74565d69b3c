/*
 * Hosts a RichEditor built in code inside an inflated toolbar layout and forwards toolbar taps to
 * editor commands. It also ties images in the edited HTML to a RichTextBean loaded by setRichText.
 * Each inserted image is uploaded first and recorded as a local URI plus network URL, and the
 * editor shows the local URI. An image therefore counts as used while its URI appears in the HTML.
 * save prunes unused images, hands their network URLs to DeleteImagesService and stores the HTML
 * through RichTextStore.
 */
package net.jalmenix.collect.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.order.DeleteImagesService;
import net.jalmenix.collect.main.order.RichTextStore;
import net.jalmenix.collect.main.order.bean.RichTextBean;
import net.jalmenix.collect.widget.richeditor.RichEditor;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 描述：
 * 富文本编辑控件，保存时将HTML中已不再引用的图片交给DeleteImagesService删除。
 */

public class RichEditorLayout extends LinearLayout {

    @BindView(R.id.rl_webView)
    RelativeLayout rlWebView;
    @BindView(R.id.btn_href)
    ImageButton btnHref;
    @BindView(R.id.btn_clear)
    ImageButton btnClear;
    RichEditor richEditor;

    /**
     * Loaded by setRichText and null until then, so setRichText must run before save or the image
     * button; its image list is changed in place.
     */
    private RichTextBean richTextBean;
    private View contentView;
    private BizBaseActivity activity;

    public RichEditorLayout(Context context) {
        this(context, null);
    }

    public RichEditorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is added to this view and then bound, so the toolbar fields exist before
     * rlWebView receives the editor. The context is cast without a check, so the view must be
     * created by a BizBaseActivity.
     */
    public RichEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = LayoutInflater.from(context).inflate(R.layout.question_description_activity, null);
        addView(contentView);
        ButterKnife.bind(this, contentView);
        activity = ((BizBaseActivity) context);
        richEditor = new RichEditor(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        richEditor.setLayoutParams(params);
        rlWebView.addView(richEditor);
        richEditor.setScrollbarFadingEnabled(false);
        // The clear button stays visible only on API level 19 and below; the link button is always
        // hidden.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            btnClear.setVisibility(View.GONE);
        }
        btnHref.setVisibility(View.GONE);
    }

    /**
     * 描述：待删除图片的网络地址
     */
    private ArrayList<String> pendingDeleteUrls = new ArrayList<>();

    // 移除HTML中已不存在的图片，并记录其网络地址
    private void removeUnusedImages() {
        // Each match is cut from this local copy of the HTML, so two entries with the same local
        // URI need two occurrences to both be kept; the editor's content is not changed.
        String html = richEditor.getHtml();
        List<RichTextBean.OrderImage> images = richTextBean.getImages();
        if (!FormatUtil.isEmpty2(images)) {
            Iterator<RichTextBean.OrderImage> iterator = images.iterator();
            while (iterator.hasNext()) {
                RichTextBean.OrderImage image = iterator.next();
                if (html.contains(image.getLocalUrl())) {
                    // Pattern.quote makes characters such as '.' or '?' in the URI match
                    // literally, since replaceFirst takes a regular expression.
                    html = html.replaceFirst(Pattern.quote(image.getLocalUrl()), "");
                } else {
                    iterator.remove();
                    // Example: a network URL "$YWImagePath$img/a.png" is queued as "img/a.png".
                    pendingDeleteUrls.add(image.getNetUrl().replace("$YWImagePath$", ""));
                }
            }
        }
    }

    /**
     * Pruning runs first so the stored image list matches the HTML, and the service starts only
     * when at least one URL is queued. The HTML is read again because removeUnusedImages changed
     * only its local copy.
     */
    public void save() {
        removeUnusedImages();
        if (!FormatUtil.isEmpty2(pendingDeleteUrls)) {  //有要删除的图片，再开服务
            Intent intent = new Intent(activity, DeleteImagesService.class);
            intent.putExtra("extra_file_list", pendingDeleteUrls);
            activity.startService(intent);
        }

        String html = richEditor.getHtml();
        richTextBean.setHtml(html);
        RichTextStore.saveRichText(activity, richTextBean);
    }


    @OnClick({R.id.tv_center, R.id.tv_right, R.id.tv_left, R.id.btn_img, R.id.btn_clear, R.id.tv_blod, R.id.tv_h,
            R.id.tv_order_list, R.id.tv_unorder_list, R.id.tv_back, R.id.tv_forward})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                richEditor.undo();
                break;
            case R.id.tv_forward:
                richEditor.redo();
                break;
            case R.id.tv_blod:
                richEditor.setBold();
                break;
            case R.id.tv_order_list:
                richEditor.setNumbers();
                break;
            case R.id.tv_unorder_list:
                richEditor.setBullets();
                break;
            case R.id.tv_h:
                richEditor.setHeading(4);
                break;
            case R.id.tv_left:
                richEditor.setAlignLeft();
                break;
            case R.id.tv_center:
                richEditor.setAlignCenter();
                break;
            case R.id.tv_right:
                richEditor.setAlignRight();
                break;
            case R.id.btn_img: //加入图片需要抛出至界面处理
                // Pruning first keeps images already deleted from the text from counting toward
                // the 20-image limit.
                removeUnusedImages();
                List<RichTextBean.OrderImage> images = richTextBean.getImages();
                if (!FormatUtil.isEmpty2(images) && images.size() >= 20) {
                    int maxPhoto = 20;
                    ToastUtil.getInstance().toastInCenter("最多添加" + maxPhoto + "张图片");
                } else {
                    String cid = UserInfo.getInstance().getEid();
                    // The upload key uses the last 8 characters of the user's eid, or all of it if
                    // shorter, plus the current time. Example: eid "ABCDEFGHIJK" gives
                    // "image/workReport/DEFGHIJK_", followed by the milliseconds and ".png".
                    String key = "image/workReport/" + ((cid.length() > 8) ? cid.substring(cid.length() - 8, cid.length()) : cid) + "_" + System.currentTimeMillis() + ".png";
                    activity.pickImageForEdit(key, new BizBaseActivity.UploadCallback() {
                        @Override
                        public void onUploadStart(String key) {

                        }

                        @Override
                        public void onUploadSuccess(File localFile, String url, ResponseInfo info) {
                            Uri uri = Uri.fromFile(localFile);
                            LogUtils.logDebug("QuestionDescriptionActivity", uri.toString());
                            LogUtils.logDebug("QuestionDescriptionActivity", url);
                            List<RichTextBean.OrderImage> images = richTextBean.getImages();
                            RichTextBean.OrderImage image = new RichTextBean.OrderImage();
                            // The same local URI is stored and inserted into the editor, which is
                            // what lets removeUnusedImages find the image later.
                            image.setLocalUrl(uri.toString());
                            image.setNetUrl(url);
                            images.add(image);
                            richEditor.insertImage(uri.toString(), "");
                        }

                        @Override
                        public void onUploadFailure(File localFile, String url, ResponseInfo info) {
                            LogUtils.logWarning("qiniu_error", info.error);
                            ToastUtil.getInstance().toastInCenter("上传失败，请稍后再试");
                        }
                    });
                }
                break;
            case R.id.btn_clear:
                BaseDialogManager.getInstance().showMessageDialog(activity, "是否清空文本内容",
                        "取消", "确定", new DialogClickListener() {
                            @Override
                            public void rightClickListener() {
                                richEditor.setHtml("");
                            }

                            @Override
                            public void leftClickListener() {

                            }
                        })
                        .show();
                break;
        }
    }

    public RichEditor getRichEditor() {
        return richEditor;
    }

    public String getRichText() {
        return richEditor.getHtml();
    }

    public RichTextBean getRichTextBean() {
        return richTextBean;
    }

    public void setHintText(String hintText) {
        richEditor.setPlaceholder(hintText);
    }

    /**
     * The stored bean for id is loaded even when id is blank, so the image list exists either way.
     * A blank id shows defaultHtml; otherwise the stored HTML is shown.
     */
    public void setRichText(Context context, String id, String defaultHtml) {
        richTextBean = RichTextStore.loadRichText(context, id);
        if (FormatUtil.isBlank(id)) {
            richEditor.setHtml(defaultHtml);
        }
        else {
            richEditor.setHtml(richTextBean.getHtml());
        }

    }
}
