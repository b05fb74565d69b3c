/*
 * Lists people the user can contact. initViews sets up the title bar and an empty list, then
 * requests the personnel list with the fixed code TC000048, the user's cid and the workType extra.
 * When the USQueryPersonnelList response arrives, its personalList replaces the adapter's rows.
 * Each row shows a name, phone number and photo, and has a call button built from that row's
 * number.
 */
package net.jalmenix.collect.main.workfix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.workfix.fragment.RepairCallDistributerListener;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Description: 联系管理员
 */
public class FixContactManagerActivity extends BizBaseActivity {
    private PullToRefreshListView listView;
    private ContactAdapter adapter;
    /**
     * Starts empty and is handed to the adapter in initList; the server rows arrive later through
     * changeData.
     */
    private List<Map<String, String>> contacts;

    private View.OnClickListener closeListener = new HistoryBackListener(this);
    /**
     * Read from the launching intent in initViews and used only as an argument to the personnel
     * query.
     */
    String workType;

    private void initTitleBar() {
        getTopBar().setTitle("联系管理员");
        getTopBar().setLeftImage(R.drawable.close);
        getTopBar().setLeftImageListener(closeListener);
    }

    private void initList() {
        listView = findViewById(R.id.listview);
        // Pull gestures are off, so the list loads once when the screen opens and is never
        // refreshed or paged.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        contacts = new ArrayList<>();
        adapter = new ContactAdapter(this, contacts);
        listView.setAdapter(adapter);
        // The empty view shows while the adapter has no rows, which covers the wait before the
        // response and an empty result.
        listView.setEmptyView(EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无数据"));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.fix_common_list_layout);

        // Read before the request below, because it is one of the query arguments; it is null if
        // the extra is missing.
        workType = getIntent().getStringExtra("workType");
        initTitleBar();
        initList();
        ApiRequests.queryPersonnelList("TC000048", "", UserInfo.getInstance().getCid(),
                workType, this);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        Map<String, Object> map = responseData.getResponseBody();
        // Only the personnel-list response is handled here; other service codes get only the base
        // class's handling.
        if ("USQueryPersonnelList".equals(request.getServiceCode())) {
            // Unchecked cast; the value is passed on as given, so a missing key sends null to
            // changeData.
            List<Map<String, String>> list = (List<Map<String, String>>) map.get("personalList");
            adapter.changeData(list);
        }
    }

    class ContactAdapter extends YWBaseAdapter<Map<String, String>> {

        public ContactAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.fix_contact_item_layout, null);
        }

        @Override
        public ContactViewHolder createViewHolder(View helpView) {
            // Each of the four row views is looked up once per holder, so bindItemView only has to
            // set data.
            ContactViewHolder holder = new ContactViewHolder(helpView);
            holder.photoView = (SimpleDraweeView) findViewById(helpView, R.id.sd_worker);
            holder.nameView = (YWTextView) findViewById(helpView, R.id.tv_fixer_name);
            holder.phoneView = (YWTextView) findViewById(helpView, R.id.tv_fixer_phone);
            holder.callButton = (ImageView) findViewById(helpView, R.id.iv_fixer_call);
            return holder;
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Map<String, String> obj) {
            ContactViewHolder viewHolder = (ContactViewHolder) holder;

            final String name = FormatUtil.getMapValue(obj, "name");
            viewHolder.nameView.setText(name);

            final String phone = FormatUtil.getMapValue(obj, "phoneNumber");
            viewHolder.phoneView.setText(phone);
            // A new listener is set on every bind, so the button always carries the phone number
            // of the row now shown.
            viewHolder.callButton.setOnClickListener(new RepairCallDistributerListener(this, phone));

            String photoUrl = FormatUtil.getMapValue(obj, "personnelPhotoUrl");
            ImageLoader.loadImage(viewHolder.photoView, photoUrl);
        }

        class ContactViewHolder extends ViewHolder {
            SimpleDraweeView photoView;
            YWTextView nameView;
            YWTextView phoneView;
            ImageView callButton;

            public ContactViewHolder(View convertView) {
                super(convertView);
            }
        }
    }
}
