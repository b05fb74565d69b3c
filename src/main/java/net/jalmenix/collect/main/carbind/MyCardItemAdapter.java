/*
 * Adapter that shows one row per CarInfo and turns taps on a row into callbacks. The base
 * YWBaseAdapter calls createItemView, createViewHolder and bindItemView. Binding shows change and
 * unbind buttons plus an expiry date for bound cars, and a delete control for unbound ones. Three
 * listener interfaces, set through their setters, receive the tapped CarInfo and its position; if
 * a listener is unset, the tap does nothing. The remaining methods read dataList to join plate
 * numbers into comma-separated strings or to count the unbound ones.
 */
package net.jalmenix.collect.main.carbind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.caradd.CarInfo;

public class MyCardItemAdapter extends YWBaseAdapter<CarInfo> {

    /**
     * Receives taps on the delete control of unbound rows.
     */
    private ItemDeleteListener itemDeleteListener;
    /**
     * Receives taps on the change button of bound rows.
     */
    private ItemChangeListener changeListener;
    /**
     * Receives taps on the unbind button of bound rows.
     */
    private DeleteBindListener deleteBindListener;

    public MyCardItemAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View createItemView(Context context, int i) {
        // Inflated without a parent, so layout parameters on the row layout's root are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.change_carnum_show_item_layout, null);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return buildViewHolder(convertView);
    }

    @Override
    public void bindItemView(int position, ViewHolder viewHolder, CarInfo itemData) {
        bindCarItem(position, viewHolder, itemData);
    }

    /**
     * Looks up each row widget once, so binding a recycled row needs no further lookups.
     */
    public CarItemViewHolder buildViewHolder(View convertView) {
        CarItemViewHolder carViewHolder = new CarItemViewHolder(convertView);
        carViewHolder.plateText = (YWTextView) findViewById(convertView, R.id.tvCarNum);
        carViewHolder.deleteView = findViewById(convertView, R.id.itemDelete);
        carViewHolder.changeButton = (YWButton) findViewById(convertView, R.id.btnChange);
        carViewHolder.deleteBindButton = (YWButton) findViewById(convertView, R.id.btnDeleteBind);
        carViewHolder.toTimeView = findViewById(convertView, R.id.toTimeView);
        carViewHolder.toDateText = (YWTextView) findViewById(convertView, R.id.tvToDate);
        carViewHolder.bindView = findViewById(convertView, R.id.bindView);
        return carViewHolder;
    }

    /**
     * Both branches set the visibility of every widget and attach the listeners again. This is
     * needed because a recycled row may still show the other state's views and still hold
     * callbacks for the previous item.
     */
    public void bindCarItem(final int position, ViewHolder holder, final CarInfo carInfo) {
        CarItemViewHolder viewHolder = (CarItemViewHolder) holder;
        viewHolder.plateText.setText(carInfo.getLicensePlate());
        if (carInfo.isBind()) {
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.changeButton.setVisibility(View.VISIBLE);
            viewHolder.toTimeView.setVisibility(View.VISIBLE);
            viewHolder.bindView.setVisibility(View.VISIBLE);
            viewHolder.deleteBindButton.setVisibility(View.VISIBLE);
            viewHolder.changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeListener != null) {
                        changeListener.onItemClick(carInfo, position);
                    }
                }
            });
            viewHolder.deleteBindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteBindListener != null) {
                        deleteBindListener.onItemClick(carInfo, position);
                    }
                }
            });
            // A blank expiry date shows a dash placeholder; otherwise the date is formatted by
            // DateUtils.formatDateTimeMinute.
            if (FormatUtil.isBlank(carInfo.getExpireDate())) {
                viewHolder.toDateText.setText("- -");
            } else {
                viewHolder.toDateText.setText(DateUtils.formatDateTimeMinute(carInfo.getExpireDate()));
            }
        } else {
            viewHolder.bindView.setVisibility(View.GONE);
            viewHolder.toTimeView.setVisibility(View.GONE);
            viewHolder.changeButton.setVisibility(View.GONE);
            viewHolder.deleteBindButton.setVisibility(View.GONE);
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemClick(carInfo, position);
                    }
                }
            });
        }
    }


    /**
     * Removes the first element that equals carInfo and redraws the list; nothing changes if no
     * element matches.
     */
    public void removeCarInfo(CarInfo carInfo) {
        dataList.remove(carInfo);
        notifyDataSetChanged();
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        changeListener = listener;
    }

    public void setItemDeleteListener(ItemDeleteListener listener) {
        itemDeleteListener = listener;
    }

    public void setDeleteBindListener(DeleteBindListener listener) {
        deleteBindListener = listener;
    }

    public interface ItemDeleteListener {
        void onItemClick(CarInfo carInfo, int position);
    }

    public interface DeleteBindListener {
        void onItemClick(CarInfo carInfo, int position);
    }

    public interface ItemChangeListener {
        void onItemClick(CarInfo carInfo, int position);
    }

    /**
     * Joins every plate, bound or not, with commas and no trailing comma. For plates A, B and C it
     * returns "A,B,C"; an empty list gives an empty string.
     */
    public String joinLicensePlates() {
        StringBuilder builder = new StringBuilder();
        String plates = "";
        if (!FormatUtil.isEmpty2(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                builder.append(dataList.get(i).getLicensePlate());
                if (i < dataList.size() - 1) {
                    builder.append(",");
                }
            }
            plates = builder.toString();
        }
        return plates;
    }

    /**
     * Does the same join for unbound rows only. A comma follows each match and the final comma is
     * cut off, so unbound A and C among A, B and C give "A,C". With no unbound rows the result is
     * an empty string.
     */
    public String joinUnboundLicensePlates() {
        StringBuilder builder = new StringBuilder();
        String plates = "";
        if (!FormatUtil.isEmpty2(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).isBind()) {
                    builder.append(dataList.get(i).getLicensePlate());
                    builder.append(",");
                }
            }
            plates = builder.toString();
            if (plates.endsWith(",")) {
                plates = plates.substring(0, plates.length() - 1);
            }
        }
        return plates;
    }

    /**
     * Counts unbound plates by building the same string and splitting it on commas. Unbound X and
     * Y give "X,Y" and a count of 2; with none the count stays 0, because a blank string is never
     * split.
     */
    public int countUnboundPlates() {
        int plateSize = 0;
        StringBuilder builder = new StringBuilder();
        if (!FormatUtil.isEmpty2(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).isBind()) {
                    builder.append(dataList.get(i).getLicensePlate());
                    builder.append(",");
                }
            }
            String plates = builder.toString();
            if (plates.endsWith(",")) {
                plates = plates.substring(0, plates.length() - 1);
            }
            if (!FormatUtil.isBlank(plates)) {
                plateSize = plates.split(",").length;
            }
        }
        return plateSize;
    }

    /**
     * Holds the row widgets found in buildViewHolder; bindCarItem casts the base holder back to
     * this type.
     */
    class CarItemViewHolder extends ViewHolder {
        YWTextView plateText;
        View deleteView;
        YWButton changeButton;
        YWButton deleteBindButton;
        View toTimeView;
        YWTextView toDateText;
        View bindView;

        public CarItemViewHolder(View view) {
            super(view);
        }

    }

}
