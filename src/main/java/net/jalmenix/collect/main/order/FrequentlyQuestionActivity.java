/*
 * Shows a list of work orders and FAQ entries passed in by the caller, and opens a web detail page
 * for the tapped row. initViews reads the list from the extra_order_list intent extra and closes
 * the screen when the list is empty. Otherwise it fills the list through FrequentlyPageAdapter,
 * and then onStatusUpdated attaches a tap handler that reads the same orderList. Each row's type
 * decides both its text and its detail screen: "01" rows use the work order summary and
 * OrderDetailWebViewActivity, while "02" rows use the FAQ content and
 * QuestionDetailWebViewActivity. The close icon and the translucent backdrop both finish the page
 * with a custom exit animation.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 描述：常见问题页面
 */


public class FrequentlyQuestionActivity extends BizBaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    /**
     * Rows shown by the adapter; the click handler indexes this list directly by position, so both
     * must refer to the same list.
     */
    private List<OrderListBean> orderList;

    private void onStatusUpdated() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity2(), "FAQ_00000011");
                // A row whose type is neither "01" nor "02" still records the analytics event but
                // opens nothing.
                if ("01".equals(orderList.get(position).getType())) {
                    // 工单详情页面
                    Intent intent = new Intent(FrequentlyQuestionActivity.this, OrderDetailWebViewActivity.class);
                    // Both detail screens receive the row's detail URL and the blue style flag
                    // under the same extra keys.
                    intent.putExtra("webviewUrl", orderList.get(position).getDetailURL());
                    intent.putExtra("webviewStyle_blue", true);
                    startActivity(intent);
                } else if ("02".equals(orderList.get(position).getType())) {
                    // 问题详情页面
                    Intent intent = new Intent(FrequentlyQuestionActivity.this, QuestionDetailWebViewActivity.class);
                    intent.putExtra("webviewUrl", orderList.get(position).getDetailURL());
                    intent.putExtra("webviewStyle_blue", true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the close and backdrop taps, and replaces the default
        // transition with no enter animation plus the order_exit animation.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.order_exit);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_frequently_question);
        if (getIntent() != null) {
            orderList = (List<OrderListBean>) getIntent().getSerializableExtra("extra_order_list");
            // An empty list leaves nothing to show, so the page closes; onStatusUpdated below
            // still runs in that case.
            if (orderList.isEmpty()) {
                finish();
            } else {
                FrequentlyPageAdapter frequentlyPageAdapter = new FrequentlyPageAdapter(this, orderList);
                listView.setAdapter(frequentlyPageAdapter);
            }
        }

        onStatusUpdated();
    }

    @OnClick({R.id.img_close, R.id.translucence})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Taps on the close icon and on the translucent area both fall through to finish.
            case R.id.img_close:
            case R.id.translucence:
                finish();
                break;
        }
    }

    protected class FrequentlyPageAdapter extends YWBaseAdapter {

        private FrequentlyPageAdapter(Context context, List<OrderListBean> listData) {
            super(context, listData);
        }

        @Override
        public View createItemView(Context context, int i) {
            return LayoutInflater.from(context).inflate(R.layout.frequently_item_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return new FrequentlyViewHolder(view);
        }

        @Override
        public void bindItemView(int i, YWBaseAdapter.ViewHolder viewHolder, Object object) {
            bindOrderItem(i, viewHolder, (OrderListBean) object);
        }

        private void bindOrderItem(int i, YWBaseAdapter.ViewHolder viewHolder, OrderListBean data) {
            FrequentlyViewHolder frequentlyViewHolder = (FrequentlyViewHolder) viewHolder;
            // Types other than "01" and "02" leave the row text unset.
            if ("01".equals(data.getType())) {
                frequentlyViewHolder.tvContent.setText(data.getWorkOrdShortInfo());
            } else if ("02".equals(data.getType())) {
                frequentlyViewHolder.tvContent.setText(data.getFaqContent());
            }
        }

        class FrequentlyViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.tv_content)
            YWTextView tvContent;

            public FrequentlyViewHolder(View view) {
                super(view);
            }
        }
    }
}
