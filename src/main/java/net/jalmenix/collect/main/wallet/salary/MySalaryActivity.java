/*
 * Shows one sub-account's salary payouts as a list, and opens a detail page for the row that is
 * tapped. initViews reads the SubAccount from the launching intent and sends the wage-detail query
 * for its org number. onJsonSuccess handles the reply by showing either an empty hint or an
 * adapter over the returned salaryList. The button hands the same SubAccount on to the
 * advance-withdrawal screen. The subAccount field is filled in initViews and read again later by
 * the button handler, so its value is shared between the two.
 */
package net.jalmenix.collect.main.wallet.salary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.billadvance.AdvanceWithdrawalsActivity;
import net.jalmenix.collect.main.wallet.bean.SubAccount;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class MySalaryActivity extends BizBaseActivity {

    @BindView(R.id.mySalaryList)
    ListView mySalaryList;
    @BindView(R.id.btnTake)
    YWButton btnTake;

    private SubAccount subAccount;

    private void onStatusUpdated() {
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("我的工资");
    }

    @OnClick(R.id.btnTake)
    public void btnTake() {
        Intent intent = new Intent(this, AdvanceWithdrawalsActivity.class);
        Bundle bundle = new Bundle();
        // Passes on the SubAccount read in initViews under the same key that was used to read it,
        // so the next screen can use the same lookup.
        bundle.putSerializable(BeanTableNames.subAccountTableName, subAccount);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.my_salary_layout);
        ButterKnife.bind(this);
        onStatusUpdated();
        // The extra must be read before the request below, because the org number sent with the
        // query comes from it.
        subAccount = (SubAccount) getIntent().getSerializableExtra(BeanTableNames.subAccountTableName);
        ApiRequests.queryWageDetail(subAccount.getOrgNo(), this);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);

        // Other replies also reach this callback, so only the wage-detail service code is handled
        // here.
        if ("WRSQueryWageDetail".equals(config.getServiceCode())) {
            List<Map<String, Object>> salaryList = (List<Map<String, Object>>) response.getResponseBody().get("salaryList");
            // A missing or empty salaryList hides the list and shows the shared empty view with a
            // hint, instead of showing an empty adapter.
            if (FormatUtil.isEmpty2(salaryList)) {
                mySalaryList.setVisibility(View.GONE);
                setEmptyViewVisibility(View.VISIBLE);
                showHint("暂无工资发放记录");
            } else {
                mySalaryList.setVisibility(View.VISIBLE);
                setEmptyViewVisibility(View.GONE);
                mySalaryList.setAdapter(new MySalaryListAdapter(getActivity2(), salaryList));
                // The listener captures salaryList, so a tap at position i opens the map that was
                // bound to row i. Each new reply installs a new adapter and a new listener
                // together.
                mySalaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        SalaryDetialFragment detailf = new SalaryDetialFragment();
                        // The fragment builds its views from this map, so the map has to be set
                        // before the page is started.
                        detailf.setDate(salaryList.get(i));
                        MobclickAgent.onEvent(getActivity2(), "Wallet_010");
                        startFragmentPage(detailf, "我的工资");
                    }
                });
            }
        }

    }

    /**
     * Binds each map in salaryList to one row, showing the month of salaryDay and the formatted
     * totalSalaryAmount.
     */
    public class MySalaryListAdapter extends YWBaseAdapter {


        public MySalaryListAdapter(Context mContext, List<Map<String, Object>> datas) {
            super(mContext, datas);
        }


        class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tvSalaryDate)
            YWTextView tvSalaryDate;
            @BindView(R.id.tvSalary)
            YWTextView tvSalary;

            public ViewHolder(View convertView) {
                super(convertView);
            }
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.my_salary_item_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return buildViewHolder(convertView);
        }

        public ViewHolder buildViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder vh, Object item) {
            // Items come from the List<Map<String, Object>> passed to the constructor, which is
            // why this cast holds.
            bindData(position, vh, (Map<String, Object>) item);
        }

        public void bindData(int position, YWBaseAdapter.ViewHolder vh, Map<String, Object> data) {
            ViewHolder holder = (ViewHolder) vh;
            holder.tvSalary.setText(getStringInObjectMap(data, "totalSalaryAmount"));
            // Sets the raw amount string first and then formats it inside the view, so the
            // formatting step depends on the text already being there.
            FormatUtil.setFormattedAmount(holder.tvSalary);
            holder.tvSalaryDate.setText(DateUtils.formatYearMonth(getStringInObjectMap(data, "salaryDay")));
        }

    }


}
