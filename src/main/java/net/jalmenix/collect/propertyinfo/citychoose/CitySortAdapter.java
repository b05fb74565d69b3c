/*
 * Adapts a sorted PayCity list to list rows and groups the rows by their sort letter. Each row
 * shows the city name. It also shows a letter header, but only when the row is the first one whose
 * letter matches its section. The section index is the character code of the first sort letter, so
 * getSectionForPosition and getPositionForSection convert between rows and letters without any
 * section array.
 */
package net.jalmenix.collect.propertyinfo.citychoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import net.jalmenix.collect.R;

/**
 * 城市sort的结果适配数据adapter
 */
public class CitySortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Holds the caller's list instance as given. The activity later clears and refills that same
     * list before calling setCities.
     */
    private List<PayCity> cities = null;
    private Context context;
    
    public CitySortAdapter(Context context, List<PayCity> cities){
        this.context = context;
        this.cities = cities;
    }
    
    /**
     * Swaps the backing list and tells the list view to redraw from it.
     */
    public void setCities(List<PayCity> list){
        this.cities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans the rows in order and returns the first row whose uppercased first sort character
        // equals the section code. For example, section 'B' (66) returns the first "B" city, and
        // -1 means no row has that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = cities.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort character as its int code, such as 'S' giving 83, without
        // uppercasing it.
        return cities.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied. Headers come from getView instead.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final PayCity mContent = cities.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The row layout is inflated only when no recycled view exists. Its two TextViews are
            // cached in the tag so they are not looked up again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);
        // A row shows the header only when it is the first row of its letter, so each letter
        // appears once above its group.
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(mContent.getSortLetters());
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }

        viewHolder.titleView.setText(this.cities.get(position).getCityName());

        return convertView;
    }

    final static class ViewHolder {
        TextView catalogView;
        TextView titleView;
    }
}
