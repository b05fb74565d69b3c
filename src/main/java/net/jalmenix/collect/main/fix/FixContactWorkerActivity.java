/*
 * Shows the workers who can be contacted for a repair. initViews reads the "workType" and "cid"
 * intent extras, sets up a list that cannot be pulled, and sends a personnel query with this
 * activity as the callback. onJsonSuccess takes "personalList" from the "USQueryPersonnelList"
 * response and gives it to ContactAdapter, which is built on the first response and refreshed
 * through changeData after that. Each row shows a name, phone number and photo from a string map,
 * and its call button gets a listener built with that row's number.
 */
package net.jalmenix.collect.main.fix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.collect.main.workfix.fragment.RepairCallDistributerListener;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class FixContactWorkerActivity extends BizBaseActivity {

    private PullToRefreshListView listView;

    private ContactAdapter adapter;

    /**
     * Read from the intent in initViews before the request is sent, and passed as the query's
     * work-type argument; it stays null if the extra is absent.
     */
    String workType;

    private View.OnClickListener leftClickListener = new HistoryBackListener(this);

    private void initTitleBar() {
        getTopBar().setTitle("联系师傅");
        getTopBar().setLeftImageListener(leftClickListener);
    }

    private void initListView() {
        listView = findViewById(R.id.listview);
        // Pull gestures are off because this screen has no paging or refresh, so initViews sends
        // its only request.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initViews() {
        // The layout must be set before initListView, because findViewById there needs the
        // inflated views.
        setContentView(R.layout.fix_common_list_layout);
        workType = getIntent().getStringExtra("workType");
        initTitleBar();
        initListView();
        // The answer arrives later in onJsonSuccess, so listView must already be set when it does.
        ApiRequests.queryPersonnelList("TC000048", "", getIntent().getStringExtra("cid"), workType, this);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        // Responses for other service codes reaching this callback are handled only by the
        // superclass call above.
        if ("USQueryPersonnelList".equals(request.getServiceCode())) {
            List contactList = (List) response.getResponseBody().get("personalList");
            // The adapter and empty view are created once; changeData below runs on every
            // response, so the first and later lists reach the rows the same way.
            if (adapter == null) {
                adapter = new ContactAdapter(this, contactList);
                listView.setAdapter(adapter);
                listView.setEmptyView(EmptyViews.createEmptyView(this,
                        R.drawable.nothing_list, "暂无数据"));
            }
            adapter.changeData(contactList);
        }
    }

    /**
     * Rows are maps of strings, as the personnel response gives them; binding is split into
     * initHolder, which finds the row's views once, and bindRow, which fills them for each
     * position.
     */
    class ContactAdapter extends YWBaseAdapter {

        public ContactAdapter(Context context, List<Map<String, String>> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(Context context, int viewType) {
            // Inflated without a parent, so the row takes no layout params from the list.
            return LayoutInflater.from(context).inflate(R.layout.fix_contact_item_layout, null);
        }

        @Override
        public YWBaseAdapter.BaseViewHolder createViewHolder(View view) {
            return initHolder(view);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.BaseViewHolder holder, Object data) {
            bindRow(position, holder, (Map<String, String>) data);
        }

        public ViewHolder initHolder(View root) {
            ViewHolder holder = new ViewHolder(root);
            holder.avatar = (SimpleDraweeView) findViewById(root, R.id.sd_worker);
            holder.nameText = (YWTextView) findViewById(root, R.id.tv_fixer_name);
            holder.phoneText = (YWTextView) findViewById(root, R.id.tv_fixer_phone);
            holder.callButton = (ImageView) findViewById(root, R.id.iv_fixer_call);
            return holder;
        }

        /**
         * Rows are recycled, so every field and the call listener are set again on each bind;
         * otherwise a reused row could show or dial the number of the row it held before.
         */
        public void bindRow(int idx, YWBaseAdapter<Map<String, String>>.BaseViewHolder itemHolder, Map<String, String> data) {
            ViewHolder holder = (ViewHolder) itemHolder;
            String name = FormatUtil.getMapValue(data, "name");
            holder.nameText.setText(name);
            final String phone = FormatUtil.getMapValue(data, "phoneNumber");
            holder.phoneText.setText(phone);
            holder.callButton.setOnClickListener(new RepairCallDistributerListener(this, phone));
            String avatarUrl = FormatUtil.getMapValue(data, "personnelPhotoUrl");
            // Without a photo URL the avatar gets a null URI, which clears any image left from a
            // recycled row.
            if (!FormatUtil.isEmpty(avatarUrl)) {
                ImageLoader.loadImage(holder.avatar, avatarUrl);
            } else {
                holder.avatar.setImageURI((android.net.Uri) null);
            }
        }

        class ViewHolder extends YWBaseAdapter<Map<String, String>>.BaseViewHolder {
            SimpleDraweeView avatar;
            ImageView callButton;
            YWTextView nameText;
            YWTextView phoneText;

            public ViewHolder(View item) {
                super(item);
            }
        }
    }
}
