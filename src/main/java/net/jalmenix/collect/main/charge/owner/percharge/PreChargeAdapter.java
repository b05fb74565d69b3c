/*
 * List adapter in which every row uses the one LeftHolder type and shows a charge name for a
 * SupportBean. A tap on the name passes that row's bean to the registered SupportSelectListener.
 * Row creation, view creation and binding are routed through the base adapter's overridden hooks.
 */
package net.jalmenix.collect.main.charge.owner.percharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.SupportBean;
import net.jalmenix.lib.widget.YWTextView;

public class PreChargeAdapter extends YWBaseAdapter {
    /**
     * May be null; taps are then ignored, and it can be set at any time, because it is read only
     * when a click happens.
     */
    private SupportSelectListener listener;

    interface SupportSelectListener {
        public void onChargeSelected(SupportBean bean);
    }

    protected PreChargeAdapter() {
        super(null, null);
    }

    public void setListener(SupportSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return  createLeftHolder(convertView);
    }
    @Override
    public void bindItemView(int position, final ViewHolder createViewHolder, Object model) {
        // Every model must be a SupportBean; any other type makes this cast throw
        // ClassCastException.
        bindLeftHolder(position,createViewHolder,(SupportBean)model);
    }

    @Override
    public View createItemView(Context context, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.percharge_item,null);
    }

    public LeftHolder createLeftHolder(View convertView) {
        return new LeftHolder(convertView);
    }

    public void bindLeftHolder(int position, final ViewHolder createViewHolder, final SupportBean model) {

        LeftHolder leftHolder = (LeftHolder) createViewHolder;

        // The displayed text is the dictionary name looked up from the bean's charge number.
        leftHolder.textView.setText(DictInfo.getInstance().getChargeName(model.getChargeNo()));

        // The listener is replaced on every bind, so a reused row always reports the bean it
        // currently shows.
        leftHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onChargeSelected(model);
                }
            }
        });
    }

    /**
     * Its textView is filled by the matching ViewBinding class when the holder is created.
     */
    class LeftHolder extends ViewHolder {
        @BindView(R.id.tvName)
        YWTextView textView;
        public LeftHolder(View convertView) {
            super(convertView);
        }
    }
}
