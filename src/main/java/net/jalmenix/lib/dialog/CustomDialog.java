/*
 * A Dialog subclass that builds content views for several screens: a plate-number grid, a looping
 * prize pager, two share panels and an upload progress view. Each init method inflates its layout
 * with currentContent, wires listeners and returns the view without attaching it. show catches any
 * exception and dismiss catches BadTokenException, logging them instead of throwing. A static
 * helper saves a bitmap as a JPEG, adds it to the gallery and requests a media scan.
 */
package net.jalmenix.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.lib.R;
import net.jalmenix.lib.log.LogUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.LoopViewPagerAdapter;
import net.jalmenix.lib.widget.ViewPageWithIndicator;
import net.jalmenix.lib.widget.ViewPagerScheduler;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class CustomDialog extends Dialog {

    private static final String TAG = "CustomDialog";
    /**
     * The context used for every inflation; setCurrentContent swaps it, which only affects views
     * built after the call.
     */
    private Context currentContent;
    private View contentView;
    /**
     * Shared by the cancel buttons of both share panels; it just closes the dialog.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Closes the dialog only when a share completes; a cancel or an error is logged and the dialog
     * stays open.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onCancel(Platform platform, int i) {
            LogUtil.info("SHARE SDK", "cancel  ");
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            dismiss();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtil.warn("SHARE SDK", "fail  " + throwable.getMessage());
        }
    };

    public CustomDialog(Context context) {
        this(context, R.style.Theme_Dialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        currentContent = context;
        // The back key closes the dialog but a touch outside it does not; the soft keyboard
        // resizes the window and starts hidden.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 保存图片至相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "yezhubeibei");
        if (!appDir.exists()) {
            // mkdir creates only this one directory level under external storage.
            appDir.mkdir();
        }
        // The name comes from the millisecond clock, so two saves in the same millisecond would
        // pick the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes the JPEG at quality 100, the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Write errors are printed and the method returns before the gallery insert and the
            // scan broadcast below.
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        // 其次把文件插入到系统图库
        try {
            // Registers the saved file with the media store using fileName as its title; a failure
            // here is printed and the broadcast and toast still follow.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(file.getPath()))));
        // This success toast appears whenever the file was written, even if the gallery insert
        // above threw.
        ToastUtil.getInstance().toastInCenter("图片保存相册成功");
    }

    @Override
    public void dismiss() {
        LogUtil.debug(TAG, "custom dialog dismiss!");
        try {
            // Only BadTokenException is caught here; any other exception from the base dismiss
            // still propagates.
            super.dismiss();
        } catch (WindowManager.BadTokenException e) {
            LogUtil.error(TAG, "custom dialog dismiss error", e);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public Context getCurrentContent() {
        return currentContent;
    }

    /**
     * Each plate string in the list becomes one grid cell; a tap is reported to the caller's
     * listener with the cell position.
     */
    public View initPlateNumberDialogView(List<String> list, AdapterView.OnItemClickListener listener) {

        View view = LayoutInflater.from(currentContent).inflate(R.layout.car_grid_layout, null);
        GridView carGrid = view.findViewById(R.id.car_grid);
        carGrid.setAdapter(new PlateNumberAdapter(currentContent, list));
        carGrid.setOnItemClickListener(listener);
        return view;
    }

    public View initPrizeDialogView(ArrayList<View> viewList, View.OnClickListener listener) {
        View view = LayoutInflater.from(currentContent).inflate(R.layout.prize_dialog_layout, null);
        ViewPageWithIndicator viewPageWithIndicator = view.findViewById(R.id.vp_prize);

        Button close = view.findViewById(R.id.btn_close);
        close.setOnClickListener(listener);

        // Copies the page views into an array for the looping adapter; an empty list yields a
        // zero-length array.
        View[] vs = new View[viewList.size()];
        viewList.toArray(vs);

        LoopViewPagerAdapter adapter = new LoopViewPagerAdapter(vs);
        // The scheduler is built on the inner ViewPager, linked to the adapter, sized to the page
        // count and restarted, all before the adapter is attached.
        ViewPagerScheduler vps = new ViewPagerScheduler(viewPageWithIndicator.getViewPager());
        adapter.setVps(vps);
        vps.updateCount(vs.length);
        vps.restart();
        viewPageWithIndicator.setAdapter(adapter);
        return view;
    }

    public View initShareDialogView(View.OnClickListener listener) {
        View view = LayoutInflater.from(currentContent).inflate(R.layout.share_dialog_code_layout, null);
        ImageView weichat = view.findViewById(R.id.iv_weichat_share);
        ImageView qq = view.findViewById(R.id.iv_qq_share);
        ImageView messageShort = view.findViewById(R.id.short_message);
        YWButton btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(cancelListener);
        // All three share icons use the same listener, so it must tell them apart by view id.
        weichat.setOnClickListener(listener);
        qq.setOnClickListener(listener);
        messageShort.setOnClickListener(listener);
        return view;
    }

    public View initShareDialogView(AdapterView.OnItemClickListener listener) {
        View view = LayoutInflater.from(currentContent).inflate(R.layout.share_dialog_layout, null);
        GridView listView = view.findViewById(R.id.gd_share);
        YWButton btn_cancel = view.findViewById(R.id.btn_cancel);
        // The grid lists every platform that ShareSDK.getPlatformList returns, in that order.
        List<Platform> list = Arrays.asList(ShareSDK.getPlatformList());
        listView.setAdapter(new ShareGridAdapter(currentContent, list));
        listView.setOnItemClickListener(listener);
        btn_cancel.setOnClickListener(cancelListener);
        return view;
    }

    public View initUploadFileDialogView(String text) {
        View view = LayoutInflater.from(currentContent).inflate(R.layout.upload_file_progress_layout, null);
        TextView message = view.findViewById(R.id.tvmessage);
        // When FormatUtil.isEmpty reports the text empty, the message line is hidden and only the
        // progress layout shows.
        if (FormatUtil.isEmpty(text)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(text);
        }
        return view;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clears the stored content view whenever the dialog stops.
        contentView = null;
    }

    public void setCurrentContent(Context currentContent) {
        this.currentContent = currentContent;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            LogUtil.error(TAG, "custom dialog show error", e);
        }
    }

    /**
     * Adapter for the plate grid that shows each string in its own car_number_item cell.
     */
    private class PlateNumberAdapter extends YWBaseAdapter<String> {

        public PlateNumberAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, String item) {
            // This cast holds because createViewHolder below always returns a CarViewHolder.
            CarViewHolder viewHolder = (CarViewHolder) holder;
            viewHolder.carTv.setText(item);
        }

        @Override
        public View createItemView(Context context, int viewType) {
            return LayoutInflater.from(context).inflate(R.layout.car_number_item, null);
        }

        @Override
        public CarViewHolder createViewHolder(View convertView) {
            CarViewHolder viewHolder = new CarViewHolder(convertView);
            // The text view is looked up once per holder, so bindItemView only sets its text.
            viewHolder.carTv = convertView.findViewById(R.id.tv_plate_name);
            return viewHolder;
        }

        class CarViewHolder extends YWBaseAdapter<String>.ViewHolder {
            YWTextView carTv;

            public CarViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


}
