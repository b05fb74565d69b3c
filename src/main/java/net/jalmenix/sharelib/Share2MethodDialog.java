/*
 * Shows a dialog with a grid of three fixed share targets, each drawn with a label and an icon,
 * and a cancel button. The inner adapter reads the label and icon arrays by the same index. Clicks
 * on grid cells go to whatever listener setItemClickListener stored when onCreateView ran. Calls
 * to this class's dismiss, including the one made by the cancel button, run the parent's dismiss
 * and then the optional DismissListener.
 */
package net.jalmenix.sharelib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import net.jalmenix.lib.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class Share2MethodDialog extends com.b.a.e.a.b {

    /**
     * Grid labels; getCount returns this length, so a click position of 0, 1 or 2 indexes this
     * array.
     */
    private String[] items = { "QQ", "微信", "同事" };

    /**
     * Drawable ids matched to items by position; it needs at least as many entries as items, or
     * getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] icons = { R.drawable.qq, R.drawable.weixin, R.drawable.colleague_icon };

    private AdapterView.OnItemClickListener itemClickListener;

    private DismissListener dismissListener;

    public Share2MethodDialog(Context context) {
        super(context);
        setCancel(true);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // The listener is notified only after the parent's dismiss returns; a null listener is
        // skipped.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog_layout, null);
        GridView gridView = view.findViewById(R.id.gd_share);
        YWButton cancelButton = view.findViewById(R.id.btn_cancel);
        ShareGridAdapter adapter = new ShareGridAdapter();
        gridView.setAdapter(adapter);
        // The field is copied into the grid here, so a listener set after the view is built does
        // not reach this grid; with null, taps on cells call no caller code.
        gridView.setOnItemClickListener(itemClickListener);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through this class's dismiss so that the DismissListener is notified too.
                Share2MethodDialog.this.dismiss();
            }
        });
        return view;
    }

    public interface DismissListener {

        public void onDismiss();
    }

    public class ShareGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the stable id; the list is fixed, so ids never shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            // A new cell stores its holder in the view tag, so findViewById runs once per inflated
            // cell and recycled cells reuse the cached views.
            if (convertView == null) {
                viewHolder = new ItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.share_grid_item, parent, false);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_share);
                viewHolder.name = (YWTextView) convertView.findViewById(R.id.tv_share_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(items[position]);
            // The icon is set as the view background, not as its image source.
            viewHolder.icon.setBackgroundResource(icons[position]);
            return convertView;

        }
    }

    class ItemViewHolder {

        ImageView icon;

        YWTextView name;
    }

}
