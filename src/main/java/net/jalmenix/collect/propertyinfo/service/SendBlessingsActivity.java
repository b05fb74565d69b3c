/*
 * Shows the birthday owner names passed in by OwnerServiceActivity in a grid and lets the user
 * send a birthday notification once per day. initViews reads the names from the intent, fills the
 * count and adapter, and compares the mobile and date saved in SharedPreferences to choose between
 * the send button and the already-sent label. A tap sends the request, and a successful reply in
 * onJsonSuccess saves today's date and the user's mobile and switches to the already-sent label.
 */
package net.jalmenix.collect.propertyinfo.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 送祝福
 */
public class SendBlessingsActivity extends BizBaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_total_owner_birthday)
    YWTextView tvTotalOwnerBirthday;
    @BindView(R.id.btn_send_blessing)
    YWButton btnSendBlessing;
    @BindView(R.id.tv_alreay_send)
    YWTextView tvAlreaySend;

    /**
     * Replaced in initViews by the "extra_owner_lists" extra. That extra must be present, because
     * the result is used without a null check.
     */
    private List<String> ownerNames = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_send_blessings);
        getTopBar().setTitle("送祝福");

        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list from the intent is used directly as the adapter's data and as the source of the
        // count shown in the header.
        ownerNames = getIntent().getStringArrayListExtra("extra_owner_lists");
        tvTotalOwnerBirthday.setText(String.format(getResources().getString(R.string.total_owner_birthday), ownerNames.size()));
        gridView.setAdapter(new OwnerBirthdayAdapter(this, ownerNames));

        // 判断今天是否已送过祝福
        String blessUser = SharedPreferencesUtil.getStringValue(this,"key_bless_user","");
        String blessUserDate = SharedPreferencesUtil.getStringValue(this,"key_bless_date","");
        // The button hides only when both the saved mobile matches the current user and the saved
        // date equals today. Example: if a user with another mobile logs in on the same device, or
        // the same user returns the next day, the button shows again.
        if (UserInfo.getInstance().getMobile().equals(blessUser)){
            if (DateUtils.getCurrentDate().equals(blessUserDate)){//同一个人且同一天送福
                btnSendBlessing.setVisibility(View.GONE);
                tvAlreaySend.setVisibility(View.VISIBLE);
            }else{//同一个人不同天送福
                btnSendBlessing.setVisibility(View.VISIBLE);
                tvAlreaySend.setVisibility(View.GONE);
            }
        }else{
            btnSendBlessing.setVisibility(View.VISIBLE);
            tvAlreaySend.setVisibility(View.GONE);
        }
    }

    /**
     * The date and mobile are saved only after a successful reply, so a failed request leaves the
     * button visible for another try.
     */
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        if ("MSBirthDayNotification".equals(config.getServiceCode())){
            showReturnDesc(response);
            SharedPreferencesUtil.saveValue(this,"key_bless_date", DateUtils.getCurrentDate());
            SharedPreferencesUtil.saveValue(this,"key_bless_user",UserInfo.getInstance().getMobile());
            btnSendBlessing.setVisibility(View.GONE);
            tvAlreaySend.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_send_blessing)
    public void onViewClicked() {
        // Ignores rapid repeat taps so that one press sends one request.
        if (!ClickUtil.isFastClick()) {
            ApiRequests.sendBirthdayNotification(SendBlessingsActivity.this, UserInfo.getInstance().getCid());
        }
    }

    /**
     * 所有业主名称列表
     */
    protected class OwnerBirthdayAdapter extends YWBaseAdapter {

        /**
         * The list given here is the data the base adapter serves, and each item is one owner name
         * string.
         */
        public OwnerBirthdayAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            // The base class's holder hook delegates to a typed factory so the holder is created
            // as an OwnerHolder.
            return createOwnerHolder(view);
        }

        public OwnerHolder createOwnerHolder(View view) {
            return new OwnerHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object item) {
            // Items are cast to String because the adapter is always built from the list of owner
            // names.
            bindOwnerName(position, viewHolder, (String) item);
        }

        public void bindOwnerName(int position, ViewHolder viewHolder, String item) {
            OwnerHolder holder = (OwnerHolder) viewHolder;
            holder.tvName.setText(item);
        }

        @Override
        public View createItemView(Context context, int index) {
            // Each grid cell is inflated with no parent, as one owner name item.
            return LayoutInflater.from(context).inflate(R.layout.owner_name_item, null);
        }


        /**
         * tvName is filled by the generated OwnerHolder binding class, which finds R.id.tv_name in
         * the item view.
         */
        class OwnerHolder extends ViewHolder {

            @BindView(R.id.tv_name)
            YWTextView tvName;

            public OwnerHolder(View v) {
                super(v);
            }
        }
    }
}
