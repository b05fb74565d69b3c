/*
 * Hosts a share-method dialog for an image whose path arrives in the "extra_image_path" intent
 * extra. If onCreate finds a path, it builds a Share2MethodDialog that finishes the activity when
 * dismissed and routes item clicks by position to an image share or to a message forward. Share
 * results only reach platformListener, which logs them. With no path no dialog is made, and a tap
 * on ll_share finishes the activity.
 */
package net.jalmenix.collect.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import net.jalmenix.base.BaseActivity;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.im.MessageForwarder;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.sharelib.Share2MethodDialog;
import net.jalmenix.sharelib.ShareHelper;

/**
 * 分享Activity
 **/
public class ShareActivityWithDialog extends BaseActivity {

    private Share2MethodDialog shareDialog;
    private String imagePath;

    /**
     * Also the only way out when no dialog was created.
     */
    @OnClick(R.id.ll_share)
    protected void click() {
        finish();
    }

    /**
     * Position 0 shares through shareQqImage, 1 through shareWechatImage, 2 forwards the image as
     * a message; any other position only dismisses. imagePath is read at click time.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            shareDialog.dismiss();
            switch (position) {
                case 0:
                    // platformListener is declared lower down, but it is read only inside the
                    // click, after both field initializers have run.
                    ShareHelper.shareQqImage(imagePath,platformListener);
                    break;
                case 1:
                    ShareHelper.shareWechatImage(imagePath,platformListener);
                    break;
                case 2:
                    MessageForwarder.forwardMessage(ShareActivityWithDialog.this, imagePath, "已发送");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_dialog);
        if (getIntent() != null) {
            // A null intent or missing extra leaves shareDialog null, which onNewIntent checks
            // before using it.
            imagePath = getIntent().getStringExtra("extra_image_path");
            if (null != imagePath) {
                shareDialog = new Share2MethodDialog(this);
                shareDialog.setDismissListener(new Share2MethodDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
                shareDialog.setItemClickListener(onItemClickListener);
                shareDialog.show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent carrying a path only replaces imagePath. The item listener reads the field at click
            // time, so an open dialog shares the new path, and no dialog is created here.
            String newPath = intent.getStringExtra("extra_image_path");
            if (null != newPath) {
                imagePath = newPath;
                if (null != shareDialog) {
                    // Registers the same listener object again.
                    shareDialog.setItemClickListener(onItemClickListener);
                }
            }
        }
    }

    /**
     * Only logs success, failure or cancel; the tag uses BizBaseActivity's simple name, and the
     * platform, action code, result map and error are ignored.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.logDebug(BizBaseActivity.class.getSimpleName(),
                    "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.logDebug(BizBaseActivity.class.getSimpleName(),
                    "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtils.logDebug(BizBaseActivity.class.getSimpleName(),
                    "分享取消");
        }
    };
}
