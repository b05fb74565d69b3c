/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. loadNews requests
 * a page through ApiRequests.queryMessagePage, using the first community id from UserInfo or an
 * empty id when there is none. onJsonSuccess turns the "msgList" maps into MessageBean objects in
 * the shared messages list and hands that list to NewsAdapter. Tapping a row opens the message's
 * web page and records its msg_no under "message_read_file". The adapter reads those flags to
 * colour read titles, and onResume redraws the list so the colour updates after returning.
 */
package net.jalmenix.collect.main.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.MessageBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 描述：我的消息
 */

public class MyNewsActivity extends BizBaseActivity {

    private PullToRefreshListView newsListView;

    private NewsAdapter newsAdapter;

    /**
     * Between requests this holds the last page loaded successfully; loadNews shifts it only for
     * the call, and onJsonSuccess advances it.
     */
    private int pageIndex = 1;

    /**
     * Shared with NewsAdapter and read by position in the item click handler, so rows and list
     * indices must stay in step.
     */
    private List<MessageBean> messages = new ArrayList<MessageBean>();

    /**
     * 加载消息列表
     *
     * @param isRefresh true为刷新，否则为加载更多
     */
    private void loadNews(boolean isRefresh) {
        // Trace: after page 1 has loaded, pageIndex is 1. Load more requests page 2 and leaves the
        // value at 1, then success raises it to 2. A failed request leaves it at 1, so the next
        // load more asks for page 2 again. A refresh requests page 1 and leaves 0, and success
        // brings it back to 1, which clears the list.
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex ++;
        }
        List<ClistBean> cList = UserInfo.getInstance().getClistList();
        // An empty or missing community list falls back to an empty community id instead of
        // skipping the request.
        if (!FormatUtil.isEmpty2(cList)) {
            String cid = cList.get(0).getCid();
            ApiRequests.queryMessagePage(cid, "2", Integer.toString(pageIndex), this);
        }else {
            ApiRequests.queryMessagePage("", "2", Integer.toString(pageIndex), this);
         }
        // 页码在请求成功后再加回
        pageIndex --;
    }

    @Override
    protected void hideLoadingIfNotCache(String key, String message, RequestConfig config, YWResponseData response) {
        // Both this hook and onFailure tell the list a load failed before the base handling runs.
        newsListView.setOnLoadMoreFailure();
        super.hideLoadingIfNotCache(key, message, config, response);
    }


    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void onStatusUpdated() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.my_news);
        getTopBar().setLeftImageListener(backClickListener);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.my_news_layout);
        //头
        onStatusUpdated();

        newsListView = findViewById(R.id.newsList);
        newsListView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        // The first callback's body reloads from page 1, and the second's loads the next page.
        newsListView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {

            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                loadNews(true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {//加载更多
                loadNews(false);
            }
        });

        //listView的点击事件
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is reduced by one because the code counts one leading row before the
                // first message; tapping position 1 reads messages.get(0).
                String msgId = messages.get(position-1).getMsg_no();
                String ddjbUrl = ServerConfig.getWebUrl("/AppPage/app/bulletin.html" )+ "" + msgId;
                openWebView(ddjbUrl, "", "", false);
                //传人点击后的公告id，下次进来时,改变其字体颜色,点击列表,即描述之前是否点击过改公告。
                SharedPreferencesUtil.saveValueTOFile(BizApplication.getApplicationInstance(),
                        messages.get(position-1).getMsg_no(),
                        true, "message_read_file");
            }
        });
        newsListView.setInitPullState();
    }

    @Override
    public void onFailure(RequestConfig config) {
        newsListView.setOnLoadMoreFailure();
        super.onFailure(config);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        // Every successful response reaching this handler is treated as a message page and
        // advances pageIndex.
        pageIndex ++;

        // The adapter and empty view are created on the first success only, both backed by the
        // same messages list.
        if (newsAdapter == null) {

            newsAdapter = new NewsAdapter(getActivity2(), messages);
            newsListView.setAdapter(newsAdapter);
            View view = EmptyViews.createEmptyView(this, R.drawable.nothing_list, R.string.no_message);
            newsListView.setEmptyView(view);
        }

        Map<String, Object> body = responseData.getResponseBody();
        newsListView.j();
        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            messages.clear();
        }

        List<Map<String, Object>> msgList = (List<Map<String, Object>>) body.get("msgList");
        // Each map is copied into a new MessageBean by BeanUtil; an empty or missing msgList adds
        // nothing.
        if (!FormatUtil.isEmpty2(msgList)) {
            for (Map<String, Object> map : msgList) {
                MessageBean bean = new MessageBean();
                BeanUtil.populateBean(map, bean);
                messages.add(bean);
            }
        }

        if (pageIndex == 1) {
            // The raw first-page maps are also passed to the object returned by
            // GridMainActivity.resetOpeningFlag when that is not null.
            if (GridMainActivity.resetOpeningFlag() != null) {
                GridMainActivity.resetOpeningFlag().setMessageList(msgList);
             }
        }

        String isLastPage = getResponseString(body, "isLastPage");//获取isLast从网络端

        // The server's isLastPage string is parsed as a boolean and picks which of the two list
        // calls runs.
        if (FormatUtil.parseBoolean(isLastPage)) {//判断是否为最后一页，isLastPage判断
            newsListView.o();
        } else {
            newsListView.n();
        }

        newsAdapter.changeData(messages);//改变数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the first successful load; the redraw reapplies read colours after a message
        // was opened.
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * createViewHolder resolves the row views once through buildViewHolder, and bindItemView casts
     * each item and delegates to bindMessage.
     */
    public class NewsAdapter extends YWBaseAdapter {

        public NewsAdapter(Context ctx, List<MessageBean> datas) {
            super(ctx, datas);
        }

        class NewsViewHolder extends ViewHolder {
            YWTextView titleView;
            YWTextView nameView;

            YWTextView dateView;

            public NewsViewHolder(View root) {
                super(root);
            }
        }

        @Override
        public View createItemView(Context ctx, int position) {
            return LayoutInflater.from(ctx).inflate(R.layout.my_news_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return buildViewHolder(convertView);
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object obj) {
            MessageBean bean = (MessageBean) obj;
            bindMessage(position, viewHolder, bean);
        }

        public void bindMessage(int position, ViewHolder viewHolder, MessageBean bean) {

            NewsViewHolder holder = (NewsViewHolder) viewHolder;
            holder.titleView.setText(bean.getMsg_title());

            //获取已经点击的item的id，通过文件的key值本地存储，并一一对应
            boolean isHave = SharedPreferencesUtil.getInstance().getBooleanValueOfFile
                    (BizApplication.getApplicationInstance()
                    , bean.getMsg_no(), false, "message_read_file");
            //根据判断是否点击过,来设置哪些条目已经点击过，并且改变其字体颜色
            if (isHave) {
                // A message counts as read when its msg_no was saved as true in
                // "message_read_file"; entries never saved default to false and get the title
                // colour.
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tv_color_comm));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tv_color_title));
            }

            // The content is shown as plain text converted from HTML, and the publish time is
            // shown through DateUtils.formatDashedDate.
            holder.nameView.setText(FormatUtil.htmlToText(bean.getMsg_content()));
            holder.dateView.setText(DateUtils.formatDashedDate(bean.getPublish_time()));

        }

        public NewsViewHolder buildViewHolder(View root) {
            NewsViewHolder holder = new NewsViewHolder(root);
            holder.titleView = (YWTextView) holder.findViewById(R.id.chang_notice);
            holder.nameView = (YWTextView) holder.findViewById(R.id.meeting_name);
            holder.dateView = (YWTextView) holder.findViewById(R.id.meeting_date);
            return holder;
        }
    }
}
