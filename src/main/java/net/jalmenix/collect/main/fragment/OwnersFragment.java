/*
 * Shows a grid of four charge types, each a title with an icon, and opens the matching charge
 * screen when one is tapped. initView turns the parallel titles and icons arrays into a list of
 * maps keyed "name" and "icon", then hands that list to OwnersAdapter, which inflates and binds
 * each cell. OwnerItemClickListener passes the tapped position straight to handleItemClick. The
 * grid position therefore equals the array index, so the order of titles, icons and the switch
 * cases must stay aligned.
 */
package net.jalmenix.collect.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseFragment;
import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.main.activity.PerformanceGoldActivity;
import net.jalmenix.collect.main.activity.PeriodicChargeActivity;
import net.jalmenix.collect.main.activity.PreChargeActivity;
import net.jalmenix.collect.main.activity.TemporaryActivity;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class OwnersFragment extends BaseFragment {

    private GridView gridView;

    /**
     * Cell labels. Entry i pairs with icons[i] and with case i in handleItemClick, so reordering
     * one means reordering the other array and the switch.
     */
    String[] titles = new String[] { "周期性收费", "临时收费", "预收费", "履约金收费" };

    /**
     * Drawable ids matched to titles by index. initView reads icons[i] for every i below
     * titles.length, so this array must be at least as long as titles.
     */
    int[] icons = new int[] { R.drawable.periodicity, R.drawable.temporary, R.drawable.advance,
                             R.drawable.performance};

    @Override
    public int createContentView() {
        return R.layout.owner_layout;
    }

    @Override
    public void initView(View rootView) {
        gridView = findViewById(rootView, R.id.ownerGridView);
        // Each map is one cell: "name" is read back as text and "icon" as an Integer resource id
        // in bindData.
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> itemData = new HashMap<String, Object>();
            itemData.put("name", titles[i]);
            itemData.put("icon", icons[i]);
            listData.add(itemData);
        }
        gridView.setAdapter(new OwnersAdapter(getActivity(), listData));
        gridView.setOnItemClickListener(new OwnerItemClickListener());
    }

    /**
     * Grid cells built from the maps made in initView, each inflated from owner_item_layout and
     * filled through OwnersViewHolder.
     */
    class OwnersAdapter extends YWBaseAdapter {

        public OwnersAdapter(Context context, List<Map<String, Object>> listData) {
            super(context, listData);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return buildViewHolder(convertView);
        }

        @Override
        public View createItemView(Context context, int arg1) {
            return LayoutInflater.from(context).inflate(R.layout.owner_item_layout, null);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void bindItemView(int index, ViewHolder viewHolder, Object itemData) {
            // The adapter holds the maps built in initView, so the raw item is cast back to a map
            // here.
            bindData(index, viewHolder, (Map) itemData);
        }

        public OwnersAdapter.OwnersViewHolder buildViewHolder(View convertView) {
            OwnersViewHolder viewHolder = new OwnersViewHolder(convertView);
            viewHolder.icon = (SimpleDraweeView) viewHolder
                .findViewById(R.id.left_menu_icon);
            viewHolder.title = (YWTextView) viewHolder
                .findViewById(R.id.left_menu_tv);
            return viewHolder;
        }

        public void bindData(int index, YWBaseAdapter<Map<String, Object>>.ViewHolder viewHolder,
                             Map<String, Object> itemData) {
            OwnersViewHolder holder = (OwnersViewHolder) viewHolder;
            // The icon is drawn only when the map has a non-empty value. The title is always set,
            // and toString would throw if "name" were missing.
            if (!FormatUtil.isEmpty(itemData.get("icon"))) {
            	ImageLoader.displayResource(holder.icon, (Integer) itemData.get("icon"));
            }
            holder.title.setText(itemData.get("name").toString());

        }

        class OwnersViewHolder extends ViewHolder {

            public OwnersViewHolder(View convertView) {
                super(convertView);
            }

            SimpleDraweeView icon;
            YWTextView title;

        }

    }

    /**
     * Maps a grid position to its screen, logging a MobclickAgent event first. Positions 0 and 2
     * are started through the host activity with request code 100, so any result goes to that
     * activity, not this fragment. Positions 1 and 3 start from the fragment and expect no result,
     * and any other position does nothing.
     */
    private void handleItemClick(int index) {
        Intent intent = null;
        switch (index) {
            case 0 : {
                MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_002_1");
                intent = new Intent();
                intent.setClass(getActivity(), PeriodicChargeActivity.class);
                getActivity().startActivityForResult(intent, 100);
            } 
                break;
            case 1 :
                MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_002_2");
                intent = new Intent(getActivity(), TemporaryActivity.class);
                startActivity(intent);
                break;
            case 2 : {
                MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_002_3");
                intent = new Intent();
                intent.setClass(getActivity(), PreChargeActivity.class);
                getActivity().startActivityForResult(intent, 100);
            } 
                break;
            case 3 :
                MobclickAgent.onEvent(BizApplication.getInstance(), "Charge_002_4");
                intent = new Intent(getActivity(), PerformanceGoldActivity.class);
                startActivity(intent);
                break;
            default :
                break;
        }

    }

    class OwnerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is the grid index, which is also the index into titles.
            handleItemClick(position);
        }

    }

}
