/*
 * Lists City entities as rows that show only their names, reusing the area_choose_item layout.
 * Each row view is inflated without a parent and wrapped in a holder that keeps the name
 * AreaViewHolder. It is then bound by casting the row's item to City and writing its name into
 * tvName. Every list element must be a City, or the cast in bindItemView throws.
 */
package net.jalmenix.collect.main.cusmanger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.widget.YWTextView;

public class CityAdapter extends YWBaseAdapter {

    public CityAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View createItemView(Context context, int position) {
        return LayoutInflater.from(context).inflate(R.layout.area_choose_item, null);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return createHolder(convertView);
    }

    @Override
    public void bindItemView(int position, ViewHolder holder, Object bean) {
        bindCityItem(position, holder, (City)bean);
    }

    public AreaViewHolder createHolder(View convertView) {
        AreaViewHolder holder;
        holder = new AreaViewHolder(convertView);
        return holder;
    }

    public void bindCityItem(int position, ViewHolder holder, City bean) {
        AreaViewHolder viewHolder = (AreaViewHolder) holder;
        viewHolder.tvName.setText(bean.getName());
    }

    protected class AreaViewHolder extends ViewHolder {

        /**
         * Set by CityAdapter$AreaViewHolder_ViewBinding from the row's tv_name view. bindCityItem
         * needs it bound before it runs.
         */
        @BindView(R.id.tv_name)
        YWTextView tvName;

        public AreaViewHolder(View convertView) {
            super(convertView);
        }
    }
}
