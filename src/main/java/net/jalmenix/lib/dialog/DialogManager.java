/*
 * Builds and shows the app's dialogs and popup windows from a single shared instance: image guide
 * popups, a small progress dialog, share, prize and plate-prefix sheets that slide in from the
 * bottom, an upload dialog, and message dialogs with one or two buttons. Popup methods lower the
 * activity window's alpha to 0.5 on creation and restore it to 1 in their dismiss listener.
 * Dialogs that slide in from the bottom, and the progress and upload dialogs, share the
 * mProgressDialog slot. Each show method first calls dissMissProgressDialog, so only one of them
 * is visible at a time. Sizes are fractions of Constants.screenWidth and Constants.screenHeight,
 * so those must be set before any dialog is built.
 */
package net.jalmenix.lib.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.a.a.c.a_2;
import com.a.b.d.f;

import java.util.ArrayList;
import java.util.Arrays;

import net.jalmenix.lib.R;
import net.jalmenix.lib.constant.Constants;
import net.jalmenix.lib.util2.FormatUtil;

public class DialogManager {
    /**
     * Created lazily by getInstance; every caller shares it, and with it the dialog fields below.
     */
    private static DialogManager instance = null;
    /**
     * Holds the latest two-button dialog so the next showMessageDialog or
     * showNormalTipDialogOneBtn can dismiss it first.
     */
    com.a.b.d.a_2 mMaterialDialog;
    /**
     * One slot shared by the progress, share, prize, plate and upload dialogs; replacing it
     * without dismissing would leave the old dialog on screen with no reference to close it.
     */
    CustomDialog mProgressDialog;
    PlateNumberChoose plateNumberChoose;
    /**
     * List position maps straight to an entry: tapping position 0 gives "京", and the last of the
     * 31 entries is "藏".
     */
    String[] plateNumber = {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂",
            "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏"};

    private AdapterView.OnItemClickListener plateNumberItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no chooser set, a tap does nothing and the sheet stays open; otherwise the
            // chooser gets the prefix before the sheet is closed.
            if (plateNumberChoose != null) {
                plateNumberChoose.getPlate(plateNumber[position]);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        }
    };
    /**
     * 显示动画
     */
    a_2 bas_in;

    /**
     * 消失动画
     */
    com.a.a.b.a_2 bas_out;

    /**
     * Show and dismiss animations are built once and reused by every message dialog.
     */
    private DialogManager() {
        bas_in = new a_2();
        bas_out = new com.a.a.b.a_2();
    }

    /**
     * 获取唯一实例
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();

        }
        return instance;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This alpha applies to the whole activity window, which is how the screen behind a guide
        // popup is dimmed.
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 创建引导框
     *
     * @param resid       图片资源ID
     * @param alignDirect 为5时图片靠右对齐
     * @param leftMargin  右边padding
     */
    public PopupWindow createIntroducePopupWindow(final Activity activity, int resid, int alignDirect, int leftMargin) {
        // Dims the activity; the dismiss listener below restores full opacity.
        getInstance().backgroundAlpha(activity, (float) 0.5);//0.0-1.0

        View views = LayoutInflater.from(activity).inflate(R.layout.introduct_layout, null);
        final PopupWindow popupWindow = new PopupWindow(views, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        views.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        // The argument is applied as right padding, which offsets a right-aligned image from the
        // edge.
        views.setPadding(0, 0, leftMargin, 0);
        ImageView iv = views.findViewById(R.id.iv_intro);
        iv.setBackgroundResource(resid);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // 5 pins the image to the right edge; -1 is RelativeLayout.TRUE. Any other value keeps the
        // layout's own placement.
        if (5 == alignDirect) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        }
        popupWindow.setContentView(views);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the window on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getInstance().backgroundAlpha(activity, (float) 1);
            }
        });
        // Returned without being shown, so the caller must show it; until then the activity stays
        // dimmed.
        return popupWindow;

    }

    /**
     * 创建并弹出引导框PopupWindow
     *
     * @param resid       图片资源ID
     * @param alignDirect 为5时图片底部对齐
     */
    public PopupWindow showDownPop(final Activity activity, int resid, int alignDirect, int height, View v) {
        getInstance().backgroundAlpha(activity, (float) 0.5);//0.0-1.0
        View views = LayoutInflater.from(activity).inflate(R.layout.introduct_layout, null);
        final PopupWindow popupWindow = new PopupWindow(views, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        views.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ImageView iv = views.findViewById(R.id.iv_intro);
        iv.setBackgroundResource(resid);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        if (5 == alignDirect) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        }
        popupWindow.setContentView(views);
        // Fixed width and caller-given height replace the size passed to the constructor.
        popupWindow.setWidth(Constants.screenWidth);
        popupWindow.setHeight(height);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getInstance().backgroundAlpha(activity, (float) 1);
            }
        });
        //获取控件的测量宽高
        int xHue = v.getMeasuredWidth();
        int yHue = v.getMeasuredHeight();
        //控件在屏幕上的座标
        int[] mLoc = new int[2];
        v.getLocationOnScreen(mLoc);
        // The popup's top edge is placed at the anchor's top edge on screen: an anchor at y=600
        // with height 400 gives a popup from 600 to 1000, covering the anchor.
        popupWindow.showAtLocation(views, Gravity.NO_GRAVITY, 0, mLoc[1]);
        return popupWindow;
    }

    /**
     * 创建并弹出引导框PopupWindow
     *
     * @param resid       图片资源ID
     * @param alignDirect 为5时图片底部对齐
     */
    public PopupWindow showUpPopu(final Activity activity, int resid, int alignDirect, int height, View v) {
        getInstance().backgroundAlpha(activity, (float) 0.5);//0.0-1.0
        View views = LayoutInflater.from(activity).inflate(R.layout.introduct_layout, null);
        final PopupWindow popupWindow = new PopupWindow(views, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        views.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ImageView iv = views.findViewById(R.id.iv_intro);
        iv.setBackgroundResource(resid);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        if (5 == alignDirect) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        }
        popupWindow.setContentView(views);
        popupWindow.setWidth(Constants.screenWidth);
        popupWindow.setHeight(height);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getInstance().backgroundAlpha(activity, (float) 1);
            }
        });
        //获取控件的测量宽高
        int xHue = v.getMeasuredWidth();
        int yHue = v.getMeasuredHeight();
        //控件在屏幕上的座标，弹框显示在其上方
        int[] mLoc = new int[2];
        v.getLocationOnScreen(mLoc);
        // Shifting up by the popup height ends it at the anchor's top edge: an anchor at y=600
        // with height 400 gives a popup from 200 to 600.
        popupWindow.showAtLocation(views, Gravity.NO_GRAVITY, 0, mLoc[1] - height);
        return popupWindow;
    }

    /**
     * 创建Progressdialog
     */
    public CustomDialog createProgressDialog(Context context) {
        // This local hides the field, so the dialog is only stored when a caller such as
        // showProgressDialog assigns the result.
        CustomDialog mProgressDialog = new CustomDialog(context, R.style.Theme_Dialog);
        // Shown before its window is sized, so the attribute changes below apply to the visible
        // window.
        mProgressDialog.show();
        mProgressDialog.setCancelable(true);
        Window win = mProgressDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.dimAmount = 0.0f;// 设置透明度
        win.setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.comm_dialog_progress, null);
        mProgressDialog.getWindow().setContentView(view);
        WindowManager.LayoutParams attributes = mProgressDialog.getWindow().getAttributes();
        // With a 1080-pixel-wide screen this gives 540 by 360; both sides come from the width.
        attributes.width = Constants.screenWidth * 2 / 4;
        attributes.height = Constants.screenWidth / 3;
        mProgressDialog.getWindow().setAttributes(attributes);
        return mProgressDialog;
    }

    /**
     * 创建分享Dialog
     */
    //分享dialog
    public  CustomDialog createShareDialog(Context context,AdapterView.OnItemClickListener onItemClickListener) {
        // Dismisses whatever occupies the shared slot before taking it over.
        dissMissProgressDialog();
        mProgressDialog = new CustomDialog(context);
        mProgressDialog.setCancelable(true);
        View viewShare = mProgressDialog.initShareDialogView(onItemClickListener);
        mProgressDialog.setContentView(viewShare);
        WindowManager.LayoutParams attributes = mProgressDialog.getWindow().getAttributes();
        attributes.width = Constants.screenWidth;
        // Half the screen height, e.g. 960 pixels on a 1920-pixel screen; the click-listener
        // overload below uses a quarter.
        attributes.height = Constants.screenHeight / 2;
        mProgressDialog.getWindow().setGravity(Gravity.BOTTOM);
        mProgressDialog.getWindow().setAttributes(attributes);
        mProgressDialog.getWindow().setWindowAnimations(R.style.share_window_style);
        mProgressDialog.show();
        return mProgressDialog;
    }
    //分享dialog
    public void createShareDialog(Context context,View.OnClickListener onClickListener) {
        // Same bottom sheet as the item-listener variant, but it takes a click listener, is a
        // quarter of the screen high and returns nothing.
        dissMissProgressDialog();
        mProgressDialog = new CustomDialog(context);
        mProgressDialog.setCancelable(true);
        View viewShare = mProgressDialog.initShareDialogView(onClickListener);
        mProgressDialog.setContentView(viewShare);
        WindowManager.LayoutParams attributes = mProgressDialog.getWindow().getAttributes();
        attributes.width = Constants.screenWidth;
        attributes.height = Constants.screenHeight / 4;
        mProgressDialog.getWindow().setGravity(Gravity.BOTTOM);
        mProgressDialog.getWindow().setAttributes(attributes);
        mProgressDialog.getWindow().setWindowAnimations(R.style.share_window_style);
        mProgressDialog.show();
    }

    /**
     * 创建上传文件Dialog
     */
    public CustomDialog createUploadFileDialog(Context context, String message) {
        // Not stored in the field, so dissMissProgressDialog only closes it when the caller
        // assigns it, as showUploadProgressDialog does.
        CustomDialog mProgressDialog = new CustomDialog(context);
        mProgressDialog.setCancelable(false);
        View view = mProgressDialog.initUploadFileDialogView(message);
        mProgressDialog.setContentView(view);
        WindowManager.LayoutParams attributes = mProgressDialog.getWindow().getAttributes();
        attributes.width = Constants.screenWidth * 3 / 4;
        attributes.height = Constants.screenHeight / 3;
        mProgressDialog.getWindow().setAttributes(attributes);
        mProgressDialog.show();
        return mProgressDialog;
    }

    public void dissMissProgressDialog() {
        // Any exception from dismiss is printed and swallowed, so callers can call this without
        // checking state.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出提示dialog信息
     *
     * @param noticeMessage     提示的具体信息
     */
    public com.a.b.d.a_2 showMessageDialog(Context context,
                                                 final String noticeMessage,
                                                 final String title,
                                                 final String bottomTextCommit,
                                                 final String bottomTextCancel,
                                                 final DialogClickListener listener) {
        // Closes the previous two-button dialog so only one is on screen.
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
        }
        // Cancel text is passed before commit text; the left button reports negativeClick and the
        // right reports positiveClick.
        mMaterialDialog = new com.a.b.d.a_2(context).a(bottomTextCancel, bottomTextCommit);
        mMaterialDialog.a(new com.a.b.b.b() {

            @Override
            public void onBtnLeftClick() {
                if (listener != null) {
                    listener.negativeClick();
                }
                // Dismisses through the field, which at click time holds the dialog from the
                // latest call to this method.
                mMaterialDialog.dismiss();

            }
        });
        mMaterialDialog.a(new com.a.b.b.c() {

            @Override
            public void onBtnRightClick() {
                if (listener != null) {
                    listener.positiveClick();
                }
                mMaterialDialog.dismiss();
            }
        });
        // Emptiness is decided by FormatUtil.isEmpty. The message text is set only when it is not
        // empty.
        if (FormatUtil.isEmpty(noticeMessage)) {
            mMaterialDialog.a(false);
        } else {
            mMaterialDialog.a(true);
            mMaterialDialog.a(noticeMessage);
        }
        // Back can cancel it, but outside touches cannot; neither path calls the listener.
        mMaterialDialog.setCancelable(true);
        mMaterialDialog.setCanceledOnTouchOutside(false);
        mMaterialDialog.b(title);
        mMaterialDialog.showAnim(bas_in).dismissAnim(bas_out);
        mMaterialDialog.show();
        return mMaterialDialog;
    }

    public void showNormalTipDialogOneBtn(Context mContext, final String title, final String content, final String btnText, final DialogClickListener listener) {
        // Only a dialog stored by showMessageDialog is closed here; this one-button dialog stays
        // local, so later calls cannot dismiss it.
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
        }
        final f dialog = new f(mContext);
        dialog.b(content).a(title).a(1).c(btnText)
                .showAnim(bas_in)
                .dismissAnim(bas_out).show();
        // Set after show, so it governs the dialog once it is on screen.
        dialog.setCancelable(false);
        dialog.a(new com.a.b.b.a_2() {
            @Override
            public void onBtnClick() {
                if (listener != null) {
                    listener.positiveClick();
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * The close action calls dissMissProgressDialog, so it dismisses whatever dialog is in the
     * slot when tapped.
     */
    public void showPrizeDialog(Context context, ArrayList<View> views) {
        dissMissProgressDialog();
        mProgressDialog = new CustomDialog(context);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.setCancelable(true);
        View viewShare = mProgressDialog.initPrizeDialogView(views, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMissProgressDialog();
            }
        });
        mProgressDialog.setContentView(viewShare);
        WindowManager.LayoutParams attributes = mProgressDialog.getWindow().getAttributes();
        attributes.width = Constants.screenWidth;
        // Two fifths of the screen height: 768 pixels on a 1920-pixel screen.
        attributes.height = Constants.screenHeight * 2 / 5;
        mProgressDialog.getWindow().setGravity(Gravity.BOTTOM);
        mProgressDialog.getWindow().setAttributes(attributes);
        mProgressDialog.getWindow().setWindowAnimations(R.style.share_window_style);
        mProgressDialog.show();

    }

    public void showPlateNumberDialog(Context context, PlateNumberChoose plateNumberChoose) {
        // Stored before the sheet is built so the item listener can report the chosen prefix.
        this.plateNumberChoose = plateNumberChoose;
        dissMissProgressDialog();
        mProgressDialog = new CustomDialog(context);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.setCancelable(true);
        View viewShare = mProgressDialog.initPlateNumberDialogView(Arrays.asList(plateNumber), plateNumberItemClickListener);
        mProgressDialog.setContentView(viewShare);
        WindowManager.LayoutParams attributes = mProgressDialog.getWindow().getAttributes();
        attributes.width = Constants.screenWidth;
        // Height follows the content, unlike the fixed fractions used by the other sheets.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mProgressDialog.getWindow().setGravity(Gravity.BOTTOM);
        mProgressDialog.getWindow().setAttributes(attributes);
        mProgressDialog.getWindow().setWindowAnimations(R.style.share_window_style);
        mProgressDialog.show();
    }

    /**
     * createProgressDialog leaves the dialog cancelable; this turns that off after the fact.
     */
    public void showProgressDialogNotCancelbale(Context context) {
        dissMissProgressDialog();
        mProgressDialog = createProgressDialog(context);
        mProgressDialog.setCancelable(false);
    }

    public void showProgressDialog(Context context) {
        dissMissProgressDialog();
        mProgressDialog = createProgressDialog(context);
        mProgressDialog.setCancelable(true);
    }

    /**
     * createUploadFileDialog makes the dialog non-cancelable, and this call turns cancel back on.
     */
    public void showUploadProgressDialog(Context context, String message) {
        dissMissProgressDialog();
        mProgressDialog = createUploadFileDialog(context, message);
        mProgressDialog.setCancelable(true);
    }

    /**
     * Receives the single prefix string picked in the plate sheet.
     */
    public interface PlateNumberChoose {
        void getPlate(String plate);
    }

    /**
     * positiveClick is called for the right or only button, negativeClick for the left button.
     */
    public interface DialogClickListener {

        void positiveClick();

        void negativeClick();

    }


}
