/*
 * Gives one shared entry point that builds and shows the library's dialogs and popups. Most
 * methods construct a MessageDialog, PlateNumberDialog, QrDoorShareDialog or UpdateDialog, store
 * it in the dialog field and show it at once. That field therefore holds only the newest dialog
 * built here, and an earlier one is no longer reachable through it. The popup helpers work
 * differently: createIntroducePopWindow dims the calling Activity and returns a PopupWindow that
 * has not been shown, and showOpenDoorDialog shows such a popup centred on a view and closes it
 * after 1.5 seconds. Click results go back to callers through DialogClickListener or the callbacks
 * passed in.
 */
package net.jalmenix.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.b.a.e.a.a_2;

import net.jalmenix.lib.ResourceIds;

public class BaseDialogManager {

    private static BaseDialogManager instance;

    /**
     * Overwritten by every dialog-building method, so only the newest dialog is held.
     */
    private a_2 dialog;

    private BaseDialogManager() {
    }

    /**
     * It is synchronized so two threads calling at once cannot each create an instance, and after
     * the first call every call returns the same object.
     */
    public synchronized static BaseDialogManager getInstance() {
        if (instance == null) {
            instance = new BaseDialogManager();
        }
        return instance;
    }

    /***
     *方法名：createIntroducePopWindow
     *描述：创建门禁开门提示的popWindow
     *参数类型：Context，背景资源图片id，对齐规则（5 为靠右）
     *返回类型：PopupWindow
     */
    public PopupWindow createIntroducePopWindow(final Context context, int drawableId, int rule) {
        // The context must be an Activity, because the dim and undim steps below cast it to one.
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.introduct_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView iv = view.findViewById(ResourceIds.IdRes.iv_intro);
        iv.setBackgroundResource(drawableId);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // Only a rule of 5 (right, per the method comment) pins the image to the right edge. Any
        // other value, such as 17 from showOpenDoorDialog, keeps the layout's own placement.
        if (5 == rule) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        // A tap on the content closes the popup, which also fires the dismiss listener and
        // restores the window alpha.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        // A background set together with outside touchable lets a touch outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // This is the only place the dim is undone: it sets the Activity window's alpha back to
        // fully opaque.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params1 = ((Activity) context).getWindow().getAttributes();
                // 设置颜色的透明度
                params1.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params1);
            }
        });
        // The dim is applied when the popup is built, not when it is shown, so it lasts from
        // creation until dismissal.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // 设置颜色的透明度
        params.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(params);
        return popupWindow;

    }


    /**
     * Shows a SendMessageDialog at once. Unlike the methods below, it does not store it in the
     * dialog field.
     */
    public void sendMessageDialog(Context context, String title, String content, String btnText, DialogClickListener listener) {
        SendMessageDialog sendMessageDialog = new SendMessageDialog(context, title, content, btnText, listener);
        sendMessageDialog.show();
    }

    public void sendMessageDialog(Context context, String title, String content, DialogClickListener listener) {
        SendMessageDialog sendMessageDialog = new SendMessageDialog(context, title, content, listener);
        sendMessageDialog.show();
    }


    /**
     * This is the only showCommonDialog overload that returns its dialog, cast back to
     * MessageDialog, so the caller can keep a handle on it.
     */
    public MessageDialog showCommonDialog(Context context, String title, String content, String btnText, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, title, content, btnText, clickListener);
        dialog.show();
        return (MessageDialog)dialog;
    }

    public void showCommonDialog(Context context, String title, String content, String btnLeft, String btnRight, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, title, content, btnLeft, btnRight, clickListener);
        dialog.show();
    }

    /**
     * The outside-touch setting is applied after construction and before show, so it is already in
     * force the first time the dialog appears.
     */
    public void showCommonDialog(Context context, String title, String content, String btnLeft, String btnRight, boolean canceledOnTouchOutside, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, title, content, btnLeft, btnRight, clickListener);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void showCommonDialog(Context context, String title, String content, String btnText, boolean canceledOnTouchOutside, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, title, content, btnText, clickListener);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void showCommonDialog(Context context, String title, String content, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, title, content, clickListener);
        dialog.show();
    }

    public void showCommonDialog(Context context, String content, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, content, clickListener);
        dialog.show();
    }

    /**
     * Builds a dialog without a title and returns it so the caller can dismiss it later.
     */
    public a_2 showMessageDialog(Context context, String content, String btnLeft, String btnRight, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, content, btnLeft, btnRight, clickListener);
        dialog.show();
        return dialog;
    }

    public void showMessageDialog(Context context, String title, String content, String btnLeft, String btnRight, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, title, content, btnLeft, btnRight, clickListener);
        dialog.show();
    }

    public void showMessageDialog(Context context, String title, String content, String btnLeft, String btnRight, boolean cancleAble, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, title, content, btnLeft, btnRight, cancleAble, clickListener);
        dialog.show();
    }

    public void showMessageDialog(Context context, String content, String btnLeft, String btnRight, boolean cancleAble, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, content, btnLeft, btnRight, cancleAble, clickListener);
        dialog.show();
    }

    /**
     * Passes false as the MessageDialog cancel flag.
     */
    public void showMessageDialogCanNotCancle(Context context, String title, String content, String btnLeft, DialogClickListener clickListener) {
        dialog = new MessageDialog(context, title, content, btnLeft, false, clickListener);
        dialog.show();
    }
    /***
     * 方法名：showOpenDoorDialog
     * 描述：显示开门成功的PopWindow，1.5秒后自动关闭
     * 参数类型：Context  ANdroid.View
     * 返回类型：void
     */
    public void showOpenDoorDialog(Context context, View view) {
        // Reuses the intro popup with the success drawable. Since 17 is not 5, the image keeps its
        // layout placement, and the Activity stays dimmed until the popup closes.
        final PopupWindow popupWindow = createIntroducePopWindow(context, ResourceIds.DrawableRes.open_door_success, 17);
        popupWindow.setAnimationStyle(ResourceIds.StyleRes.open_door_success_dialog_animation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // A Handler made here posts to the calling thread's Looper, so this must run on a thread
        // that has one, normally the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may already have tapped the popup away within the 1500 ms, so it is
                // dismissed only if still showing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, 1500);
    }


    public void showPlateNumberDialog(Context context, PlateNumberDialog.PlateNumberChoose plateNumberChoose) {
        dialog = new PlateNumberDialog(context, plateNumberChoose);
        dialog.show();
    }

    public void showQRShareDialog(Context context, View.OnClickListener onClickListener) {
        dialog = new QrDoorShareDialog(context, onClickListener);
        dialog.show();
    }

    //更新对话框
    public Dialog showUpdateDialog(Context context, String title, String forceState, boolean dialogCancle, DialogClickListener dialogClickListener) {
        // Does not call show. The caller must show the returned dialog, which is also kept in the
        // dialog field.
        dialog = new UpdateDialog(context, title, forceState, dialogCancle, dialogClickListener);
        return dialog;
    }
}
