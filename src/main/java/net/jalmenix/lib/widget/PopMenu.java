/*
 * Shows a dismissible list of strings inside a caller-supplied container and reports taps on it.
 * The constructor inflates the menu layout once and binds PopAdapter, which reads the outer
 * itemList field directly, so replacing that field through changeDate changes what is drawn. show
 * swaps the menu into the container and installs the click handling; a tap hides the menu,
 * highlights the tapped row and then forwards the event.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.jalmenix.lib.R;
import net.jalmenix.lib.util2.FormatUtil;

public class PopMenu
{
    /**
     * Shared with PopAdapter; it is never null after construction, because an empty input is
     * replaced by a new list.
     */
    private ArrayList<String> itemList;
    View contentView;
    private ListView listView;
    YWButton btnDissmiss;
    AdapterView.OnItemClickListener onItemClickListener;

    PopAdapter popAdapter;

    private Context context;

    public PopMenu(Context context, ArrayList<String> itemList)
    {
        this.context = context;
        if (FormatUtil.isEmpty(itemList))
        {
            this.itemList = new ArrayList<String>();
        }
        else
        {
            // The caller's list is kept by reference, so addItem calls and outside changes to that
            // list both alter the menu.
            this.itemList = itemList;
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
        listView = contentView.findViewById(R.id.listView);
        btnDissmiss = contentView.findViewById(R.id.btnDissmiss);
        btnDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        popAdapter = new PopAdapter();
        listView.setAdapter(popAdapter);
    }

    public void addItem(String item)
    {
        this.itemList.add(item);
    }

    public void addItems(String[] items)
    {
        for (String item : items)
        {
            itemList.add(item);
        }
    }

    public void changeDate(ArrayList<String> itemList)
    {
        popAdapter.changeDate(itemList);
    }

    public void dismiss()
    {
        // Hides the menu in place; the view stays attached to its container, so show can make it
        // visible again.
        this.contentView.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // On a tap, the menu is hidden first, then the red highlight moves to the tapped
                // row, and then the event is passed on; with a null outer listener the tap only
                // hides and highlights.
                dismiss();

                popAdapter.changeIndex(position);

                if (PopMenu.this.onItemClickListener != null)
                {
                    PopMenu.this.onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void show(ViewGroup viewGroup, AdapterView.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
        // Clearing the container lets the menu replace whatever it held; because contentView is
        // removed too, calling show again on the same container re-adds it without error.
        viewGroup.removeAllViews();
        viewGroup.addView(this.contentView);
        this.contentView.setVisibility(View.VISIBLE);
        setOnItemClickListener(onItemClickListener);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.inputodown);
        this.contentView.startAnimation(animation);
    }

    final class PopAdapter extends BaseAdapter
    {
        /**
         * Position of the highlighted row; -1 matches no position, so no row is red until a tap
         * sets it.
         */
        public int index = -1;

        private PopAdapter()
        {
        }

        /**
         * 通知数据变化
         */
        public void changeDate(ArrayList<String> itemList)
        {
            // Empty input clears both the items and the highlight, an unequal list replaces the
            // shared field, and an equal one is kept, but every case notifies. A non-empty
            // replacement keeps the old index, so if row 2 was tapped, row 2 of the new list shows
            // red.
            if (FormatUtil.isEmpty(itemList))
            {
                index = -1;
                PopMenu.this.itemList = new ArrayList<String>();
            }
            else if (!itemList.equals(PopMenu.this.itemList))
            {
                PopMenu.this.itemList = itemList;
            }
            notifyDataSetChanged();
        }

        public void changeIndex(int index)
        {
            this.index = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return itemList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.pomenu_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.groupItem = (TextView) convertView.findViewById(R.id.textView);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.groupItem.setText(itemList.get(position));

            // Both branches are needed because recycled row views keep their previous colour;
            // without the gray reset, a reused row once shown red would stay red.
            if (position == index)
            {
                holder.groupItem.setTextColor(context.getResources().getColor(R.color.red));
            }
            else
            {
                holder.groupItem.setTextColor(context.getResources().getColor(R.color.gray));
            }

            return convertView;
        }

        private final class ViewHolder
        {
            TextView groupItem;
        }
    }

}
