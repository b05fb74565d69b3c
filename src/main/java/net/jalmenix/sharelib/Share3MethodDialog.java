/*
 * Shows the same share grid and cancel button, but the labels, icons and click listener come from
 * the caller through the constructor and stay fixed for the dialog's life. The adapter sizes the
 * grid from items and treats a null items array as an empty grid. The icons array is read at the
 * same positions, so it must be non-null and at least as long whenever items has entries. The
 * cancel button only calls dismiss.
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

public class Share3MethodDialog extends com.b.a.e.a.b {

    private String[] items;

    private int[] icons;

    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Protected, so only subclasses or classes in this package can build the dialog; the arrays
     * are stored as given, not copied.
     */
    protected Share3MethodDialog(Context context, String[] items, int[] icons,
            AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.items = items;
        this.icons = icons;
        this.itemClickListener = itemClickListener;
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
        // With a null listener the grid still shows, but taps reach no caller code.
        gridView.setOnItemClickListener(itemClickListener);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Share3MethodDialog.this.dismiss();
            }
        });
        return view;
    }

    public class ShareGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null items array gives zero cells, so getItem and getView never index it; a null
            // icons array is not checked here.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareItemHolder viewHolder;
            // A new cell caches its views in the tag; a recycled cell takes them back from the tag
            // and only its text and icon are reset below.
            if (convertView == null) {
                viewHolder = new ShareItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.share_grid_item, parent, false);
                viewHolder.icon = convertView.findViewById(R.id.iv_share);
                viewHolder.name = convertView.findViewById(R.id.tv_share_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShareItemHolder) convertView.getTag();
            }
            viewHolder.name.setText(items[position]);
            // icons[position] must exist for every label position; for example, three labels with
            // two icons throws on the third cell.
            viewHolder.icon.setBackgroundResource(icons[position]);
            return convertView;

        }
    }

    class ShareItemHolder {

        ImageView icon;

        YWTextView name;
    }

}
