/*
 * Shows a share dialog with three share icons and a cancel button. Each share icon passes the
 * tapped view to the listener given at construction and then dismisses. Cancel only dismisses.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.b.a.e.a.b;

import net.jalmenix.lib.R;
import net.jalmenix.lib.widget.YWButton;

/**
 * 门禁卡分享dialog
 */

class QrDoorShareDialog extends b {

    /**
     * Listener for the three share icons. It may be null, in which case those icons only close the
     * dialog.
     */
    private View.OnClickListener onClickListener;

    QrDoorShareDialog(Context context, View.OnClickListener onClickListener) {
        super(context);

        this.onClickListener = onClickListener;
        this.setCancel(true);
    }

    @Override
    public View onCreateView() {
        View mConentView = LayoutInflater.from(context).inflate(R.layout.share_dialog_code_layout, null);
        ImageView weiChatShare = mConentView.findViewById(R.id.iv_weichat_share);
        ImageView qqShare = mConentView.findViewById(R.id.iv_qq_share);
        ImageView shortMessage = mConentView.findViewById(R.id.short_message);
        // The cancel button never reaches the caller's listener.
        YWButton ywButton = mConentView.findViewById(R.id.btn_cancel);
        ywButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        weiChatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single listener serves all three share targets, so the caller must tell them
                // apart by the view passed in, for example by its id.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                // Dismissal runs after the listener returns, whether or not a listener is set.
                dismiss();
            }
        });
        qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                dismiss();
            }
        });

        shortMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                dismiss();
            }
        });

        return mConentView;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }
}
