/*
 * Shows a list of unit names in grid cells: every item is cast to String and written into the
 * single text view of its cell, and a blank name is shown as a placeholder.
 */
package net.jalmenix.collect.main.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class BanListGridAdapter extends YWBaseAdapter
{
    public BanListGridAdapter(Context context, List list)
    {
        super(context, list);

    }

    @Override
    public void bindItemView(int position, ViewHolder holder, Object model)
    {
        // Items must be Strings; any other model type throws ClassCastException here.
        bindUnitName(position, holder, (String) model);
    }

    @Override
    public View createItemView(Context context, int position)
    {
        // Inflated with a null parent, so the item layout's root layout parameters are not applied
        // at this point.
        return LayoutInflater.from(context).inflate(R.layout.item_unit_list, null);
    }

    @Override
    public ViewHolder createViewHolder(View convertView)
    {
        return makeViewHolder(convertView);
    }

    public GridViewHolder makeViewHolder(View convertView)
    {
        return new GridViewHolder(convertView);
    }

    public void bindUnitName(int position, ViewHolder holder, String unitName)
    {
        // The cast holds because createViewHolder returns makeViewHolder's result, which is always
        // a GridViewHolder.
        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        if (FormatUtil.isBlank(unitName))
        {
            gridViewHolder.tvUnitName.setText("--");
        }
        else
        {
            // A name such as "3" is shown as "3单元"; names that FormatUtil.isBlank rejects show
            // "--" instead.
            gridViewHolder.tvUnitName.setText(unitName + "单元");
        }
    }

    protected class GridViewHolder extends ViewHolder
    {

        @BindView(R.id.tv_unit_name)
        YWTextView tvUnitName;

        public GridViewHolder(View convertView)
        {
            super(convertView);
        }

    }
}
