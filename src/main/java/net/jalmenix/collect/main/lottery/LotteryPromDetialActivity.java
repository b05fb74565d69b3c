/*
 * Shows the prizes and rules of one lottery promotion. initViews sets the layout and requests the
 * promotion detail for the promotionId extra and the current user's cid, with the activity itself
 * as the response callback. onJsonSuccess then takes the first promotion, builds a rules footer
 * and an optional title header around the list, and attaches a PrizeListAdapter that turns each
 * prize map into a row. listView is read in onJsonSuccess, so it has to be bound by then.
 */
package net.jalmenix.collect.main.lottery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;

public class LotteryPromDetialActivity extends BizBaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    @OnClick(R.id.leftBackImg)
    public void leftBackImg() {
        finish();
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish so it applies to this closing; every
        // exit, including leftBackImg, uses the activity_no_anim and dialog_bottom_out pair.
        super.finish();
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.lottery_top_color);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.lottery_detial_layout);
        // The layout is set before the request so the views exist when the reply is handled; a
        // missing promotionId extra is passed on as null.
        ApiRequests.queryPromotionDetailWithPrize(getIntent().getStringExtra("promotionId"), UserInfo.getInstance().getCid(), this);

    }

    @Override
    public void onJsonSuccess(RequestConfig tag, YWResponseData responseData) {
        super.onJsonSuccess(tag, responseData);

        // Only replies with this service code are handled here; others end after the base class
        // has seen them.
        if ("MSQueryPrmotionDetailWithPrize".equals(tag.getServiceCode())) {
            List<Map<String, String>> promotionList = (List<Map<String, String>>) responseData.getResponseBody().get("promotionList");
            // With no promotions the method returns before setAdapter, leaving the list empty with
            // neither header nor footer.
            if (FormatUtil.isEmpty2(promotionList)) {
                return;
            }

            List<Map<String, String>> list = (List<Map<String, String>>) ((Map) promotionList.get(0)).get("prizeList");
            LinearLayout headerLayout =  new LinearLayout(this);
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvActTitle = new TextView(getActivity2());
            tvActTitle.setTextColor(getResources().getColor(R.color.white));
            tvActTitle.setTextSize(17);
            tvActTitle.setText("活动规则");
            tvActTitle.setPadding(0, 0 ,0 ,10);

            TextView tvActContent = new TextView(getActivity2());
            tvActContent.setTextColor(getResources().getColor(R.color.white));
            tvActContent.setTextSize(16);
            // replaceAll takes a regex, so the pattern matches a literal backslash followed by n:
            // stored text such as a\nb, written with those two characters, becomes a real line
            // break. Content and rule are joined by one more newline.
            tvActContent.setText(getMapValue(promotionList.get(0), "promotionContent").replaceAll("\\\\n", "\n")
                                    + "\n"
                            + getMapValue(promotionList.get(0), "promotionRule").replaceAll("\\\\n", "\n"));

            headerLayout.addView(tvActTitle);
            headerLayout.addView(tvActContent);
            // the promotion rules are shown below the prize list
            listView.addFooterView(headerLayout);

            TextView tvHeader = new TextView(getActivity2());
            tvHeader.setTextColor(getResources().getColor(R.color.white));
            tvHeader.setTextSize(17);
            tvHeader.setText("本期奖品");
            // The prize title header is added only when there are prizes, while the rules footer
            // is always added; both are attached before setAdapter, which older Android releases
            // require.
            if (!FormatUtil.isEmpty2(list)) {
                listView.addHeaderView(tvHeader);
            }

            PrizeListAdapter adapter = new PrizeListAdapter(this, list);
            listView.setAdapter(adapter);

        }
    }

    public class PrizeListAdapter extends YWBaseAdapter {

        public PrizeListAdapter(Context mContext, List<Map<String, String>> mData) {
            super(mContext, mData);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.lottery_prize_list_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            // Rows get this adapter's ViewHolder, whose four fields are the ones filled by
            // LotteryPromDetialActivity$PrizeListAdapter$ViewHolder_ViewBinding.
            return newViewHolder(convertView);
        }

        public ViewHolder newViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object itema) {
            bindPrizeView(position, holder, (Map) itema);
        }

        public void bindPrizeView(int position, YWBaseAdapter.ViewHolder holder, Map<String, String> itema) {
            ViewHolder mHolder = (ViewHolder) holder;

            String prizeId = getStringInMap(itema, "prizeId");
            // The image address is the prizeUrl value with the prize id and .png appended, for
            // example base img/ and id 7 give img/7.png.
            String imageUrl = getStringInMap(itema, "prizeUrl") + prizeId + ".png";
            ImageLoader.loadImage(mHolder.prizeImg, imageUrl);

            String prizeName = getStringInMap(itema, "prizeName");
            String prizeExplantion = getStringInMap(itema, "prizeExplantion");
            // A non-blank explanation is appended after a colon, so name Cup with explanation Red
            // gives Cup:Red; otherwise the name is shown alone.
            if (!FormatUtil.isBlank(prizeExplantion)) {
                prizeName = prizeName + ":";
                prizeName = prizeName + getStringInMap(itema, "prizeExplantion");
            }
            mHolder.tvName.setText(prizeName);

            String prizeType = getStringInMap(itema, "prizeType");
            String price = getStringInMap(itema, "price");
            // Only type 02 with a price below 1 is shown as a discount: the price is scaled by
            // ten, so 0.85 gives 8.5, then passed through the two-decimal and trailing-zero
            // helpers before the 折优惠 suffix. Every other case shows the raw price string as a
            // value in yuan.
            if ("02".equals(prizeType)) {
                if (FormatUtil.parseDouble(price) < 1) {
                    String disPrice = FormatUtil.stripTrailingZeros(FormatUtil.formatTwoDecimals( FormatUtil.parseDouble(price) * 10 + ""));
                    mHolder.tvValue.setText(disPrice + "折优惠");
                } else {
                    mHolder.tvValue.setText("价值" + price + "元");
                }
            } else {
                mHolder.tvValue.setText("价值" + price + "元");
            }

            String prizeCount = getStringInMap(itema, "prizeCount");
            // The remaining count is shown as the number parsed by parseIntSafe rather than the
            // raw text.
            mHolder.tvCount.setText("还剩 " + FormatUtil.parseIntSafe(prizeCount) + " 份");
        }

        public class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.prizeImg)
            SimpleDraweeView prizeImg;

            @BindView(R.id.tvName)
            TextView tvName;

            @BindView(R.id.tvValue)
            TextView tvValue;

            @BindView(R.id.tvCount)
            TextView tvCount;

            public ViewHolder(View convertView) {
                super(convertView);
            }
        }
    }



}
