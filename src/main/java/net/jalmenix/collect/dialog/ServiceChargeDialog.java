/*
 * Lists fee lines in a dialog at 0.8 width scale. The list given to the constructor goes to a
 * ServiceAdapter in onCreateView, and each Map in it supplies the "type" and "amount" strings for
 * one row. The adapter inflates the row, wraps it in ServiceViewHolder, whose text views
 * ButterKnife fills, and bindItemView copies the two values into them.
 */
package net.jalmenix.collect.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 服务费用明细Dialog
 */
public class ServiceChargeDialog extends com.b.a.e.a.a_2 {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * The constructor stores this reference without copying it, so changes made before
     * onCreateView appear in the list.
     */
    private List<Map<String, String>> items;

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View view = LayoutInflater.from(context).inflate(R.layout.service_charge_dialog_layout, null);
        ButterKnife.bind(this, view);
        // A new adapter is built on each onCreateView call over the same items list.
        ServiceAdapter adapter = new ServiceAdapter(context, items);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    public ServiceChargeDialog(Context context, List<Map<String, String>> items) {
        super(context);
        this.items = items;
    }

    protected class ServiceAdapter extends YWBaseAdapter<Map<String, String>> {

        public ServiceAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.service_charge_dialog_item, null);
        }

        @Override
        public ServiceViewHolder createViewHolder(View convertView) {
            return new ServiceViewHolder(convertView);
        }

        protected class ServiceViewHolder extends ViewHolder {
            @BindView(R.id.tv_type)
            YWTextView tvType;
            @BindView(R.id.tv_amount)
            YWTextView tvAmount;

            public ServiceViewHolder(View root) {
                super(root);
            }
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Map<String, String> entity) {
            // The cast holds because createViewHolder always returns a ServiceViewHolder.
            ServiceViewHolder serviceHolder = (ServiceViewHolder) holder;
            // A map without the "type" or "amount" key yields null from Map.get.
            serviceHolder.tvType.setText(entity.get("type"));
            serviceHolder.tvAmount.setText(entity.get("amount"));
        }
    }


}
