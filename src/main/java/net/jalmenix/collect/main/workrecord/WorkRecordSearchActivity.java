/*
 * Edits the search conditions for the record list and returns them to the caller. The conditions
 * are a company, a plot and an employee name, with IDs and display names kept for company and
 * plot. initViews copies the five incoming extras, sets up the top bar, then shows the stored
 * values, using "请选择" (please choose) for a blank company or plot. Company and plot come from the
 * chooseCompany and choosePlot pickers, and choosing a company clears the plot. The search button
 * returns all five values with RESULT_OK and finishes. Leaving by the top-bar back arrow sets no
 * result, so the caller keeps its old conditions.
 */
package net.jalmenix.collect.main.workrecord;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class WorkRecordSearchActivity extends BizBaseActivity {

    @BindView(R.id.tv_company)
    YWTextView tvCompany;
    @BindView(R.id.tv_plot)
    YWTextView tvPlot;
    @BindView(R.id.et_employee_name)
    YWEditText etEmployeeName;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_work_record_search);
        // The extras must be read before the views are filled below, because the views show those
        // values.
        onStatusUpdated();
        onResponseReceived();
        if(FormatUtil.isBlank(companyName)) {
            tvCompany.setText("请选择");
        } else {
            tvCompany.setText(companyName);
        }
        if(FormatUtil.isBlank(plotName)) {
            tvPlot.setText("请选择");
        } else {
            tvPlot.setText(plotName);
        }
        // Prefills the name so the caller's previous search can be edited.
        etEmployeeName.setText(employeeName);
    }

    // 搜索条件：所属公司 + 所属小区 + 姓名
    private String companyId = ""; // 所属公司ID
    private String companyName = ""; // 所属公司名称

    private String plotId = ""; // 所属小区ID
    private String plotName = ""; // 所属小区名称

    private String employeeName = ""; // 姓名

    private void onStatusUpdated() {
        // Each field is overwritten with whatever the caller put under the matching key.
        if(getIntent()!=null) {
            companyId = getIntent().getStringExtra("extra_company_id");
            plotId = getIntent().getStringExtra("extra_plot_id");
            employeeName = getIntent().getStringExtra("extra_employee_name");
            companyName = getIntent().getStringExtra("extra_company_name");
            plotName = getIntent().getStringExtra("extra_plot_name");
        }
    }

    private void onResponseReceived() {
        getTopBar().setTitle("搜索");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reset clears this screen only. Nothing reaches the caller until the search button is
        // pressed.
        getTopBar().setRightText("重置");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyId = "";
                companyName = "";
                plotId = "";
                plotName = "";
                employeeName = "";
                tvCompany.setText("请选择");
                tvPlot.setText("请选择");
                etEmployeeName.setText("");
            }
        });
    }

    @OnClick({R.id.ll_seclect_company, R.id.ll_seclect_plot, R.id.btn_search})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.ll_seclect_company:
                // Company choices are requested for the current user's cid.
                chooseCompany(UserInfo.getInstance().getCid(), new CompanyCallback() {
                    @Override
                    public void onCompanyChosen(String companyName, String companyId) {
                        // The plot is picked by company ID, so a new company invalidates any plot
                        // chosen earlier.
                        plotId = "";
                        plotName = "";
                        tvPlot.setText("请选择");

                        // The callback parameters shadow the fields, so the fields are reached
                        // through the outer instance.
                        WorkRecordSearchActivity.this.companyId = companyId;
                        WorkRecordSearchActivity.this.companyName = companyName;
                        tvCompany.setText(companyName);
                    }
                });
                break;
            case R.id.ll_seclect_plot:
                // Plot choices are limited to the chosen companyId, which is empty if no company
                // has been chosen yet.
                choosePlot(companyId, new PlotCallback() {
                    @Override
                    public void onPlotChosen(String plotName, String plotId) {
                        WorkRecordSearchActivity.this.plotId = plotId;
                        WorkRecordSearchActivity.this.plotName = plotName;
                        tvPlot.setText(plotName);
                    }
                });
                break;
            case R.id.btn_search:
                // The name is read from the edit box only at search time, trimmed of surrounding
                // spaces.
                employeeName = etEmployeeName.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("extra_company_id", companyId);
                intent.putExtra("extra_plot_id", plotId);
                intent.putExtra("extra_employee_name", employeeName);
                intent.putExtra("extra_company_name", companyName);
                intent.putExtra("extra_plot_name", plotName);
                // Returns the same five keys that the calling activity reads for request 105.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
