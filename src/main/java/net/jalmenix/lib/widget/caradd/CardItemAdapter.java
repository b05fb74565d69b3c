/*
 * A list adapter that shows one row per CarInfo plate, with controls that depend on whether the
 * plate is bound. Bound rows show a bind marker and a change button that forwards to
 * ChangeBindListener. Unbound rows show a delete button that forwards to ItemDeleteCallBack.
 * getLicencNumStr joins the rows into the comma-separated form that the owning view parses and
 * compares.
 */
package net.jalmenix.lib.widget.caradd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.lib.R;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class CardItemAdapter extends YWBaseAdapter<CarInfo> {

    ItemDeleteCallBack itemDeleteCallBack;

    ChangeBindListener changeBindListener;

    public CardItemAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View createItemView(Context context, int type) {
        // Inflated with no parent, so the row is attached later by the list.
        return LayoutInflater.from(context).inflate(R.layout.carnum_show_item_layout, null);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.tvCarNum = (YWTextView) findViewById(convertView, R.id.tvCarNum);
        viewHolder.bindView = findViewById(convertView, R.id.bindView);
        viewHolder.itemDelete = findViewById(convertView, R.id.itemDelete);
        viewHolder.cardChange = findViewById(convertView, R.id.cardChange);

        return viewHolder;
    }

    @Override
    public void bindItemView(final int position, BaseViewHolder vh, final CarInfo data) {
        final ViewHolder viewHolder = (ViewHolder) vh;
        viewHolder.tvCarNum.setText(data.getLicensePlate());
        if (data.isBind()) {
            viewHolder.bindView.setVisibility(View.VISIBLE);
            viewHolder.itemDelete.setVisibility(View.GONE);
            viewHolder.cardChange.setVisibility(View.VISIBLE);
            // The listener is set again on each bind so that it captures this row's data and
            // position rather than a reused row's.
            viewHolder.cardChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (changeBindListener != null) {
                        changeBindListener.changebind(data, position);
                    }
                }
            });
        } else {
            viewHolder.cardChange.setVisibility(View.GONE);
            viewHolder.bindView.setVisibility(View.GONE);
            viewHolder.itemDelete.setVisibility(View.VISIBLE);
            viewHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemDeleteCallBack != null) {
                        // Nothing happens on click until a callback is registered.
                        itemDeleteCallBack.deleteItem(data, position);
                    }
                }
            });
        }
    }

    /**
     * 添加车牌号
     */
    public void add(CarInfo carInfo) {
        // notifyDataSetChanged makes the list redraw with the new row.
        dataList.add(carInfo);
        notifyDataSetChanged();
    }

    public void remove(CarInfo carInfo) {
        // List.remove(Object) drops only the first element equal to carInfo.
        dataList.remove(carInfo);
        notifyDataSetChanged();
    }

    /***
     * 获取车牌号字符串
     */
    public String getLicencNumStr() {
        // Joins the plates with commas and no trailing comma, so A1 and B2 give A1,B2, one plate
        // gives just that plate, and an empty list gives an empty string.
        String licensStr = "";

        if (!FormatUtil.isEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                licensStr += dataList.get(i).getLicensePlate();
                if (i < dataList.size() - 1) {
                    licensStr += ",";
                }
            }
        }
        return licensStr;
    }

    public void setItemDeleteCallBack(ItemDeleteCallBack itemDeleteCallBack) {
        this.itemDeleteCallBack = itemDeleteCallBack;
    }

    public ItemDeleteCallBack getItemDeleteCallBack() {
        return itemDeleteCallBack;
    }

    public void setChangeBindListener(ChangeBindListener changeBindListener) {
        this.changeBindListener = changeBindListener;
    }

    class ViewHolder extends BaseViewHolder {

        /**
         * 车牌号,省简称
         */
        YWTextView tvCarNum;

        /**
         * 绑定
         */
        View bindView;

        /**
         * 更换绑定按钮
         */
        View cardChange;

        /**
         * 删除小按钮未绑定时显示
         */
        View itemDelete;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface ItemDeleteCallBack {
        public void deleteItem(CarInfo carInfo, int i);
    }

    public interface ChangeBindListener {
        public void changebind(CarInfo carInfo, int i);
    }
}
