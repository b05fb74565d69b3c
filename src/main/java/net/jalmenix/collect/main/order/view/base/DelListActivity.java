package net.jalmenix.collect.main.order.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;

/**
 * The "more" screens of the order form's chosen houses, months and house-months: the shared list,
 * each entry with a delete button. Deleting removes the entry from that list, which the form's view
 * redraws on resume.
 */
public abstract class DelListActivity<T> extends BizOrderActivity {

    private List<T> items;

    protected abstract String listTitle();

    protected abstract List<T> chosenItems();

    /** The entry's house, or null where it has none. */
    protected abstract String houseOf(T item);

    /** The entry's month, or null where it has none. */
    protected abstract String monthOf(T item);

    @Override
    protected void initViews() {
        setContentView(R.layout.del_bill_layout);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle(listTitle());
        items = chosenItems();
        ((ListView) findViewById(R.id.listView)).setAdapter(new ChosenAdapter(this, items));
    }

    private static void show(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    protected class ChosenAdapter extends YWBaseAdapter<T> {

        public ChosenAdapter(Context context, List<T> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.del_bill_list_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, final T item) {
            show((TextView) holder.findViewById(R.id.tv_house), houseOf(item));
            show((TextView) holder.findViewById(R.id.tv_time), monthOf(item));
            holder.findViewById(R.id.tv_money).setVisibility(View.GONE);
            holder.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(item);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
