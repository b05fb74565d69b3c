/*
 * Shows the plots held in PlotDataContainer as a list in which each row can be deleted. initViews
 * takes the container's list without copying it and hands it to PlotViewAdapter; a row's delete
 * button removes its plot from that same list and refreshes the view. Back on the top bar just
 * finishes, setting no result.
 */
package net.jalmenix.collect.main.charge.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.charge.subscribe.bean.PlotBean;
import net.jalmenix.collect.main.charge.subscribe.bean.PlotDataContainer;
import net.jalmenix.lib.widget.YWTextView;

public class PlotViewActivity extends BizBaseActivity {

    @BindView(R.id.listview)
    ListView listview;

    /**
     * The list from PlotDataContainer.getDatas, kept as is, so deletes here change that list
     * object.
     */
    private ArrayList<PlotBean> plotList;

    private void onStatusUpdated() {
        getTopBar().setTitle("已选小区");

        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.plot_view_layout);
        onStatusUpdated();
        plotList = PlotDataContainer.getInstance().getDatas();
        listview.setAdapter(new PlotViewAdapter(this, plotList));
    }

    public class PlotViewAdapter extends YWBaseAdapter<PlotBean> {

        public PlotViewAdapter(Context context, List<PlotBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int i) {
            return LayoutInflater.from(context).inflate(R.layout.polt_item_layout, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, PlotBean item) {
            bindPlot(position, holder, item);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        public PlotViewHolder createHolder(View view) {
            return new PlotViewHolder(view);
        }

        /**
         * Sets the plot name and attaches a new delete listener on every bind, so a recycled row
         * always deletes the plot it currently shows.
         */
        public void bindPlot(int position, ViewHolder holder, final PlotBean item) {
            PlotViewHolder viewHolder = (PlotViewHolder) holder;
            viewHolder.tvPlotName.setText(item.getPlotName());

            viewHolder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // List.remove(Object) removes the first element equal to item;
                    // notifyDataSetChanged then asks the list to redraw from the adapter's data.
                    plotList.remove(item);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Its fields are assigned by the generated PlotViewHolder binding class.
         */
        class PlotViewHolder extends ViewHolder {
            @BindView(R.id.tv_plot_name)
            YWTextView tvPlotName;
            @BindView(R.id.btn_del)
            FrameLayout btnDel;

            public PlotViewHolder(View view) {
                super(view);
            }
        }
    }
}
