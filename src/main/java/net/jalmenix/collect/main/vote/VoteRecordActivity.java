/*
 * Lists the votes of one source, whose type and id come from the intent, as a paged
 * pull-to-refresh list. Tapping a row opens the vote's detail page in VoteDetailWebView, and the
 * top bar launches PollActivity to create a vote. initViews reads the intent, wires the top bar
 * and the list listeners, and registers for EventBus. loadVotes sends a page request,
 * onJsonSuccess turns the reply into VoteBean objects in lst, and VoteAdapter renders each bean.
 * pageIndex is shared by loadVotes and onJsonSuccess, and a BooleanWrapper(true) event posted from
 * the detail screen triggers a reload from page one.
 */
package net.jalmenix.collect.main.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.vote.bean.BooleanWrapper;
import net.jalmenix.collect.main.vote.bean.VoteBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteRecordActivity extends BizBaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private VoteAdapter voteAdapter;

    /**
     * Counts the pages already loaded, not the page being requested. loadVotes raises it only for
     * the duration of the request call, and onJsonSuccess adds one for each successful page reply.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with the adapter and the click handler; click positions index into it.
     */
    private List<VoteBean> lst = new ArrayList<>();

    /**
     * Both are filled from the intent in onStatusUpdated; sourceFrom and voteType receive the same
     * extra_from value.
     */
    private String sourceFrom = "";
    private String sourceId = "";
    private String voteType = "";


    //刷新数据
    private void loadVotes(boolean isRefresh) {
        // On refresh the request is for page 1 and pageIndex ends at 0, so the next successful
        // reply brings it back to 1 and clears lst. On load-more with 2 pages loaded, the request
        // is for page 3 and pageIndex returns to 2 until that reply arrives.
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Types "01" and "03" each map to their own query code; any other type sends no request.
        if ("01".equals(voteType)) {
            ApiRequests.queryVoteList(VoteRecordActivity.this, sourceFrom, sourceId, pageIndex + "", "TC020001");

        } else if ("03".equals(voteType)) {
            ApiRequests.queryVoteList(VoteRecordActivity.this, sourceFrom, sourceId, pageIndex + "", "TC020002");
        }
        // Undoing the step here means a failed request leaves the count unchanged, since only
        // onJsonSuccess advances it.
        pageIndex--;
    }


    private void onStatusUpdated() {

        // Without extras, the title and both top-bar listeners are left unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The same extra becomes both the source and the vote type, so its value decides the
            // title, the query code and the empty-list text.
            sourceFrom = voteType = bundle.getString("extra_from");
            sourceId = bundle.getString("extra_id");
            if ("01".equals(voteType)) {
                getTopBar().setTitle("群投票");
            } else if ("03".equals(voteType)) {
                getTopBar().setTitle("业主投票");
            }
            getTopBar().setLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            getTopBar().setRightText("发起投票");

            getTopBar().setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发起投票
                    Intent intent = new Intent(VoteRecordActivity.this, PollActivity.class);
                    // The same extras are forwarded, so the creation screen gets this list's
                    // source type and id.
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }

    }


    private void onResponseReceived() {
        //下拉上拉刷新界面
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadVotes(true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadVotes(false);
            }
        });

        //条目监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the list index, so position 1 reads lst[0].
                LogUtils.logInfo("position", position - 1 + "");
                Intent intent = new Intent(VoteRecordActivity.this, VoteDetailWebView.class);
                intent.putExtra("webviewUrl", lst.get(position - 1).getVoteDetailURL());
                startActivity(intent);

            }
        });
    }

    /**
     * Row adapter over the VoteBean list. createItemView inflates the row layout, createViewHolder
     * wraps it in a VoteViewHolder, and bindItemView casts the item and hands it to bindVoteItem.
     */
    protected class VoteAdapter extends YWBaseAdapter {

        public VoteAdapter(Context context, List<VoteBean> list) {
            super(context, list);
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return newViewHolder(itemView);
        }

        /**
         * 新建一个 {@link VoteViewHolder}
         */
        public VoteViewHolder newViewHolder(View itemView) {
            return new VoteViewHolder(itemView);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.vote_item_layout, null);
        }


        @Override
        public void bindItemView(int position, ViewHolder holder, Object item) {
            VoteBean bean = (VoteBean) item;
            bindVoteItem(position, holder, bean);
        }

        /**
         * Fills the shared fields first, then chooses the footer. Type "03" always gets the
         * finished footer. Type "01" gets the proceeding footer with the deadline only when status
         * is "1" and isVote is "0", and the finished footer when isVote is "1" or status is "2".
         */
        public void bindVoteItem(int position, ViewHolder holderViote, final VoteBean voteBean) {
            VoteViewHolder holder = (VoteViewHolder) holderViote;
            holder.tvName.setText(voteBean.getName());//标题
            holder.tvDate.setText(DateUtils.formatDateTimeMinute(voteBean.getStartTime()));//起始时间
            holder.tvStatus.setText(DictInfo.getInstance().getName("voteStatus", voteBean.getStatus()));//状态
            //进行时
            if ("1".equals(voteBean.getStatus())) {
                // Status "1" gets the proceeding icon and yellow status text, and status "2" below
                // gets the end icon and gray text. Any other status leaves both as they were.
                holder.voteIcon.setImageDrawable(ContextCompat.getDrawable(VoteRecordActivity.this, R.drawable.vote_proceed));
                holder.tvStatus.setTextColor(ContextCompat.getColor(VoteRecordActivity.this, R.color.light_yellow));
                //已结束
            } else if ("2".equals(voteBean.getStatus())) {
                holder.voteIcon.setImageDrawable(ContextCompat.getDrawable(VoteRecordActivity.this, R.drawable.vote_end));
                holder.tvStatus.setTextColor(ContextCompat.getColor(VoteRecordActivity.this, R.color.gray_white));
            }

            //存在文件路径时设置，不存在时设置为gone
            if (FormatUtil.isBlank(voteBean.getFileDir())) {
                // A blank file path hides the image; otherwise the view is shown and the image is
                // loaded from that path.
                holder.imgExhibition.setVisibility(View.GONE);
            } else {
                holder.imgExhibition.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.imgExhibition, voteBean.getFileDir());
            }


            holder.tvDescribe.setText(voteBean.getTheme());//说明
            // Combinations of type, status and isVote not handled below leave both footers'
            // visibility unchanged.
            if ("03".equals(voteBean.getType())) {
                //业主投票
                bindFinishedState(voteBean, holder);
            } else if ("01".equals(voteBean.getType())) {
                //群投票
                if ("1".equals(voteBean.getStatus())) {
                    if ("0".equals(voteBean.getIsVote())) {
                        //未投票
                        holder.llProceed.setVisibility(View.VISIBLE);
                        holder.llFinished.setVisibility(View.GONE);
                        holder.tvDeadTime.setText(DateUtils.formatDateTimeMinute(voteBean.getEndTime()));//截止时间

                    } else if ("1".equals(voteBean.getIsVote())) {
                        //已投票
                        bindFinishedState(voteBean, holder);

                    }
                } else if ("2".equals(voteBean.getStatus())) {
                    bindFinishedState(voteBean, holder);
                }
            }

        }

        /**
         * Fields are filled by VoteRecordActivity$VoteAdapter$VoteViewHolder_ViewBinding through
         * the matching ids.
         */
        class VoteViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.vote_icon)
            ImageView voteIcon;
            @BindView(R.id.tv_name)
            YWTextView tvName;
            @BindView(R.id.tv_date)
            YWTextView tvDate;
            @BindView(R.id.tv_status)
            YWTextView tvStatus;
            @BindView(R.id.img_exhibition)
            SimpleDraweeView imgExhibition;
            @BindView(R.id.tv_describe)
            YWTextView tvDescribe;
            @BindView(R.id.tv_deadline)
            YWTextView tvDeadline;
            @BindView(R.id.tv_count_poll)
            YWTextView tvCountPoll;
            @BindView(R.id.tv_count_people)
            YWTextView tvCountPeople;
            @BindView(R.id.ll_finished)
            LinearLayout llFinished;
            @BindView(R.id.tv_dead_time)
            YWTextView tvDeadTime;
            @BindView(R.id.ll_proceed)
            LinearLayout llProceed;

            protected VoteViewHolder(View view) {
                super(view);
            }
        }

        /**
         * Shows the finished footer in place of the proceeding one, with the end time and the vote
         * count.
         */
        private void bindFinishedState(VoteBean voteBean, VoteViewHolder holder) {
            holder.llProceed.setVisibility(View.GONE);
            holder.llFinished.setVisibility(View.VISIBLE);
            holder.tvDeadline.setText(DateUtils.formatDateTimeMinute(voteBean.getEndTime()));
            holder.tvCountPoll.setText("共" + voteBean.getVoteNum() + "票");

            // A person count that parses to 0 shows the no-participants text instead of a number.
            // For example, "0" gives that text, while "12" gives the participant text with 12.
            if (FormatUtil.parseIntSafe(voteBean.getPersonNum()) == 0) {
                holder.tvCountPeople.setText("无人参与");
            } else {
                holder.tvCountPeople.setText(voteBean.getPersonNum() + "人参与投票");
            }
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_vote);
        // loadVotes sends nothing until voteType has been read from the intent here.
        onStatusUpdated();//头布局更新
        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        onResponseReceived();//刷新监听
        //初始化刷新视图
        listView.setInitPullState();

        // Pairs with the unregister in onDestroy; refreshVoteList receives BooleanWrapper events
        // on the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String cacheKey, RequestConfig config, YWResponseData response) {
        super.hideLoadingIfNotCache(serviceCode, cacheKey, config, response);
        // Both this hook and onFailure call setOnLoadMoreFailure on the list after the base
        // handling.
        listView.setOnLoadMoreFailure();
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        listView.setOnLoadMoreFailure();
    }


    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        Map<String, Object> body = response.getResponseBody();
        if ("STSQueryVoteList".equals(config.getServiceCode()) && body != null) {
            // A successful page reply advances the loaded-page count. After a refresh this takes
            // it from 0 to 1, which triggers the clear below.
            pageIndex++;
            // The adapter and the empty view are created only on the first successful reply, and
            // the empty text depends on voteType.
            if (voteAdapter == null) {
                voteAdapter = new VoteAdapter(VoteRecordActivity.this, lst);
                listView.setAdapter(voteAdapter);
                String str = "暂无投票";
                if (!FormatUtil.isBlank(voteType)) {
                    if ("01".equals(voteType))
                        str = "本群暂无投票";
                    else if ("03".equals(voteType))
                        str = "本小区暂无投票";
                }

                View emptyView = EmptyViews.createEmptyView(this, R.drawable.vote_nothing, str);
                listView.setEmptyView(
                        emptyView
                );

            }

            listView.j();

            // Only the first page replaces the list; later pages append to it.
            if (pageIndex == 1) {
                lst.clear();
            }

            // When isEmpty2 reports the list as empty, nothing is added, but the adapter is still
            // given lst, so a refresh with no results shows an empty list.
            List<Map> list = (List<Map>) body.get("voteInfoList");

            //刷新数据
            if (!FormatUtil.isEmpty2(list)) {
                // Each map is copied into a new VoteBean through BeanUtil.populateBean.
                for (Map map : list) {
                    VoteBean bean = new VoteBean();
                    BeanUtil.populateBean(map, bean);
                    lst.add(bean);
                }
            }

            voteAdapter.changeData(lst);

            // The parsed isLastPage value decides whether o() or n() is called on the list.
            boolean hasMore = FormatUtil.parseBoolean(getResponseString(body, "isLastPage"));

            //检查是否加载了全部的数据
            if (hasMore) {
                listView.o();
            } else {
                listView.n();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoteList(BooleanWrapper wrapper) {
        // Only a true value triggers a reload from page one.
        if (wrapper.value) {
            loadVotes(true);
        }
    }
}
