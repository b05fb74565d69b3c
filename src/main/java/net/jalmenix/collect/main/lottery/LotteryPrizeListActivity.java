/*
 * Shows a lottery promotion's winning records as a pull-to-refresh list whose first row is a
 * header listing the current user's own prizes. When the user has a mobile number, initViews first
 * requests that user's records; the success handler builds the header from them and then requests
 * page one of all records. Requests for all records send an empty mobile, and onJsonSuccess and
 * onFailure use that blank parameter to tell the two kinds of response apart. A prize in the
 * header can be claimed through a confirm dialog, and the claim's result reaches onJsonSuccess
 * through the pendingGiftButton and prizeTitle fields.
 */
package net.jalmenix.collect.main.lottery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class LotteryPrizeListActivity extends BizBaseActivity {

    @BindView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * All users' records accumulated across loaded pages; replaced with a new list when page one
     * arrives.
     */
    List<Map<String, String>> records;
    RecordListAdapter adapter;
    /**
     * One-based page of all records last requested; requestPage moves it forward and onFailure
     * moves it back.
     */
    int pageNo = 1;
    /**
     * Header row view; the adapter returns this same instance for position zero.
     */
    View headerView;
    /**
     * Set just before a claim request so the success handler knows which button to mark as
     * claimed.
     */
    YWButton pendingGiftButton;
    String prizeTitle;
    private String promotionId;

    /**
     * Puts the header view at position zero and shifts every record down by one row.
     */
    public class RecordListAdapter extends YWBaseAdapter {

        public RecordListAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }


        /**
         * Maps list positions to records by subtracting one. With three records, positions 1 to 3
         * give records 0 to 2, and position 0 gives null because it is the header.
         */
        public Map<String, String> getRecord(int position) {
            if (position > 0)
                return (Map<String, String>) super.getItem(position - 1);
            return null;
        }

        /**
         * Two view types keep a recycled header row and a recycled record row from being reused in
         * place of each other.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(Context context, int position) {
            // The header comes from the activity rather than being inflated here, so the row shows
            // whatever headerView held when the row was created.
            if (position == 0) {
                return headerView;
            } else {
                return LayoutInflater.from(context).inflate(R.layout.lottery_prize_get_item, null);
            }
        }

        @Override
        public int getCount() {
            // One extra row for the header, so five records give a count of six.
            return super.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object object) {
            Map<String, String> record = (Map<String, String>) object;
            bindRecord(position, holder, record);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return buildViewHolder(convertView);
        }


        // 适配器的ViewHolder
        public class RecordViewHolder extends ViewHolder {
            TextView prizeNameView;
            TextView phoneView;
            TextView timeView;

            public RecordViewHolder(View convertView) {
                super(convertView);
            }

        }

        public RecordViewHolder buildViewHolder(View convertView) {
            RecordViewHolder holder = new RecordViewHolder(convertView);

            holder.prizeNameView = (TextView) findViewById(convertView, R.id.tvPrizeName);
            holder.phoneView = (TextView) findViewById(convertView, R.id.tvPhone);
            holder.timeView = (TextView) findViewById(convertView, R.id.tvTime);

            return holder;
        }


        public void bindRecord(int position, ViewHolder viewHolder, Map<String, String> record) {
            RecordViewHolder holder = (RecordViewHolder) viewHolder;
            // Position zero is the header, whose content was filled when it was built, so it is
            // left untouched.
            if (getItemViewType(position) != 0) {
                String name = getStringInMap(record, "prizeName");
                // The description is appended after a colon only when it is not blank; for
                // example, name Cup and desc Red give Cup:Red.
                if (!FormatUtil.isBlank(getStringInMap(record, "prizeDesc"))) {
                    name += ":" + getStringInMap(record, "prizeDesc");
                }
                holder.prizeNameView.setText(name);
                String phone = getStringInMap(record, "mobile");
                String time = getStringInMap(record, "dateTime");
                // The phone number is shown masked through FormatUtil rather than in full.
                holder.phoneView.setText(FormatUtil.maskIdNumber(phone));
                String timeStr = DateUtils.formatDateTimeMinute(time);

                holder.timeView.setText(timeStr);

            }
        }

    }


    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with the bottom-out animation.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.lottery_top_color);
    }

    @OnClick(R.id.leftBackImg)
    public void leftBackImg() {
        finish();
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.lottery_records_layout);
        promotionId = getIntent().getStringExtra("promotionId");
        // Without a mobile number there are no own records to fetch, so the list goes straight to
        // page one of all records. Otherwise the own-records request comes first, and its success
        // handler starts the paging.
        if (FormatUtil.isBlank(UserInfo.getInstance().getMobile()))
            requestPage(true);
        else
            ApiRequests.queryWinRecords(promotionId, UserInfo.getInstance().getMobile(), "1", this);


        // Pull-down reloads from page one; pull-up asks for the next page.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestPage(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestPage(false);
            }
        });
        listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void hideLoadingIfNotCache(String url, String serviceId, RequestConfig requestConfig, YWResponseData responseData) {
        super.hideLoadingIfNotCache(url, serviceId, requestConfig, responseData);
        // Stops the refresh indicator whenever loading ends.
        listview.onRefreshComplete();
    }

    /**
     * When first is true the page resets to one; otherwise it advances, for example from 2 to 3.
     * An empty mobile is always sent, so the response is handled as all-records.
     */
    private void requestPage(boolean first) {
        if (first) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        ApiRequests.queryWinRecords(promotionId, "", Integer.toString(pageNo), this);
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // Only a failed all-records page beyond the first is rolled back. A failed page 3 leaves
        // pageNo at 2, so the next pull-up asks for page 3 again.
        if ("MSQueryWinRecords".equals(requestConfig.getServiceCode())
                && FormatUtil.isBlank(getResponseString(requestConfig.getParams(), "mobile")) && pageNo > 1) {
            pageNo--;
        }
        // Runs for every failed request, so the refresh indicator does not keep spinning.
        listview.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);

        if ("MSQueryWinRecords".equals(requestConfig.getServiceCode())) {

            List<Map<String, String>> records = (List<Map<String, String>>) responseData.getResponseBody().get("recordList");
            if (FormatUtil.isBlank(getResponseString(requestConfig.getParams(), "mobile"))) {//全体
                listview.onRefreshComplete();
                // Page one starts a fresh list, so a pull-down replaces the records rather than
                // appending to them.
                if (pageNo == 1 || this.records == null) {
                    this.records = new ArrayList<>();
                }
                if (!FormatUtil.isEmpty2(records)) {
                    this.records.addAll(records);
                }
                // When the own-records branch has not run, the header is built empty, which hides
                // its hint text.
                if (adapter == null) {
                    headerView = buildHeaderView(null);
                    // Created with no data; records are supplied later through changeData.
                    adapter = new RecordListAdapter(getActivity2(), null);
                    listview.setAdapter(adapter);
                }
                // With no records at all, the list is hidden and the empty hint is shown instead.
                if (FormatUtil.isEmpty2(this.records)) {
                    showHint("尚未有人中奖，赶紧加油吧");
                    setEmptyViewVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    setEmptyViewVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    adapter.changeData(this.records);
                }
                // On the last page pull-up is turned off, so no further page is requested.
                if (FormatUtil.parseBoolean(getResponseString(responseData.getResponseBody(), "isLastPage"))) {
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {//header
                // Own records go into the header first; only then is page one of all records
                // requested.
                headerView = buildHeaderView(records);
                requestPage(true);
                // The adapter is created here if needed, so the later all-records response reuses
                // it and keeps this header.
                if (adapter == null) {
                    adapter = new RecordListAdapter(getActivity2(), null);
                    listview.setAdapter(adapter);
                }
            }

        } else if ("MSGetLotteryPrize".equals(requestConfig.getServiceCode())) {
            // The button saved in pendingGiftButton is shown as claimed. prizeTitle holds the name
            // of the prize being claimed.
            pendingGiftButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            pendingGiftButton.setText("已领取");
            pendingGiftButton.setTextColor(getResources().getColor(R.color.tv_color_comm));
            BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "领取成功", prizeTitle, "", "确定", null);
        }
    }

    /**
     * Builds one row of the user's own prizes. The image address is prizeUrl followed by prizeId
     * and .png; for example, img/ and 12 give img/12.png. The claim button is shown only for
     * prizeType 01. For that type, getStatus 2 shows the button as claimed, 1 makes it claimable,
     * and any other value marks it expired.
     */
    public View createPrizeItemView(Map<String, String> map) {
        View giftView = LayoutInflater.from(this).inflate(R.layout.lottery_my_prize_list_item, null);
        YWTextView nameTv = giftView.findViewById(R.id.tvName);
        SimpleDraweeView prizeIconView = giftView.findViewById(R.id.prizeImg);
        String prizeId = getMapValue(map, "prizeId");
        String url = getMapValue(map, "prizeUrl") + prizeId + ".png";
        ImageLoader.loadImage(prizeIconView, url);

        String name = getMapValue(map, "prizeName");
        if (!FormatUtil.isBlank(getMapValue(map, "prizeDesc"))) {
            name += ":" + getMapValue(map, "prizeDesc");
        }
        final String title = name;

        nameTv.setText(name);
        final YWButton button = giftView.findViewById(R.id.btnGetGift);
        final String isVirtual = getMapValue(map, "prizeType");
        if ("01".equals(isVirtual)) {
            button.setVisibility(View.VISIBLE);
            final String success = getMapValue(map, "getStatus");
            final String recordId = getMapValue(map, "recordId");
            if ("2".equals(success)) {
                //不可点击
                button.setBackgroundColor(getResources().getColor(R.color.transparent));
                button.setText("已领取");
                button.setTextColor(getResources().getColor(R.color.tv_color_comm));
            } else if ("1".equals(success)) {
                button.setText("领取");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the label, so a button already switched to claimed does nothing
                        // on further taps.
                        if ("领取".equals(button.getText().toString())) {
                            BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "请务必确认您已经领取到奖品，再进行后续操作，否则您的奖品将会失效", "取消", "领取", new DialogClickListener() {
                                @Override
                                public void leftClickListener() {

                                }

                                @Override
                                public void rightClickListener() {
                                    // Saved before the request so onJsonSuccess can update this
                                    // button. A second confirm made before the reply arrives
                                    // overwrites both fields.
                                    pendingGiftButton = button;
                                    prizeTitle = title;
                                    ApiRequests.getLotteryPrizeByRecord(recordId, LotteryPrizeListActivity.this);
                                }
                            });
                        }
                    }
                });
            } else {
                button.setBackgroundColor(getResources().getColor(R.color.transparent));
                button.setTextColor(getResources().getColor(R.color.tv_color_comm));
                button.setText("已失效");
            }
        } else {
            button.setVisibility(View.GONE);
        }
        return giftView;
    }

    /**
     * A null or empty list hides the hint text and leaves the header without prize rows.
     */
    private View buildHeaderView(List<Map<String, String>> prizeList) {
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.lottery_my_prize_head_view, null);
        LinearLayout prizeListHeaderView = mHeaderView.findViewById(R.id.prizeListParent);
        YWTextView hintTextView = mHeaderView.findViewById(R.id.tvMyPrizeHint);
        if (!FormatUtil.isEmpty2(prizeList)) {
            for (int i = 0; i < prizeList.size(); i++) {
                View prizeView = createPrizeItemView(prizeList.get(i));
                prizeListHeaderView.addView(prizeView);
            }
        } else {
            hintTextView.setVisibility(View.GONE);
        }
        return mHeaderView;
    }
}
