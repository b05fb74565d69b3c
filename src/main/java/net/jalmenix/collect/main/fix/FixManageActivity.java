/*
 * Lists repair records page by page, lets the user filter them, and offers per-record actions to
 * dispatch, reassign or confirm completion of a repair. onStatusUpdated fills the filter fields
 * (status, type, plot, company) from the intent or the current user, and onResponseReceived wires
 * the top bar and the filter button. loadData then sends a list query with those filters.
 * onJsonSuccess turns the returned maps into RepairBean rows, feeds them to the adapter, and
 * reloads after a completion is confirmed. bindItem, called per row through FixItemCallback,
 * chooses the visible buttons and their handlers from each record's repair type and status, and
 * the page counter is shared between loadData and onJsonSuccess.
 */
package net.jalmenix.collect.main.fix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.fix.bean.FixChooseBean;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.collect.main.fix.fragment.FixBaseFragment;
import net.jalmenix.collect.main.fix.fragment.FixItemCallback;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class FixManageActivity extends FixBaseFragment implements FixItemCallback {

    /**
     * Closes the screen from the top bar's left image; wired in onResponseReceived.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Last filter selection; passed back into chooseFix so the chooser opens with it, replaced by
     * whatever the chooser returns, and overwritten in onStatusUpdated by the intent extra.
     */
    private FixChooseBean chooseBean = new FixChooseBean();
    private boolean isFromMainActivity = false;

    /**
     * Filter values sent with every list query in loadData; empty strings until onStatusUpdated or
     * the chooser fills them.
     */
    private String fixType = "";
    private String fixStatus = "";
    private String plotId = "";
    private String companyId = "";
    private View.OnClickListener chooseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the filter chooser with mode "01"; on a choice, chooseBean and all four
            // filters are replaced and the list restarts from page 1, so rows from the old filter
            // are cleared rather than mixed in.
            chooseFix(chooseBean, "01", isFromMainActivity, new BizBaseActivity.FixCallback() {

                @Override
                public void onFixChosen(FixChooseBean obj) {
                    chooseBean = obj;
                    fixStatus = obj.getFixStatus();
                    fixType = obj.getFixType();
                    plotId = obj.getPlotId();
                    companyId = obj.getCompanyId();
                    LogUtils.logInfo("status", fixStatus);
                    loadData(true, true);
                }
            });
        }
    };
    
    /**
     * Asks for confirmation before marking a repair finished. Only the right button ("是") sends
     * finishRepair with status "02"; the left button does nothing. The reply arrives in
     * onJsonSuccess, which reloads the list.
     */
    private void onTotalCount(final String repairNo) {
        BaseDialogManager.getInstance().showMessageDialog(this, "是否确认完成?", "否", "是", new DialogClickListener() {

            @Override
            public void rightClickListener() {
                ApiRequests.finishRepair(repairNo, "", "", "02", FixManageActivity.this);
            }

            @Override
            public void leftClickListener() {
            }
        });
    }
    
    @Override
    public void bindItem(int position, FixBaseAdapter.FixViewHolder viewHolder, final RepairBean bean) {
        final String repairStatus = bean.getRepairStatus();
        final String personnelName = bean.getPersonnelName();
        viewHolder.fixerNameView.setText(personnelName);
        final String personnelMobile = bean.getPersonnelMobile();
        viewHolder.fixerPhoneView.setText(personnelMobile);
        viewHolder.fixerCallView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callPhone(personnelMobile);
            }
        });
        // Shown by default; only the branch for types other than R001 and R002 hides it.
        viewHolder.subProblemView.setVisibility(View.VISIBLE);
        //子问题
        final String repairSubType = bean.getRepairSubType();
        final String repairNo = bean.getRepairNo();
        if ("R001".equals(bean.getRepairType()))
        {
            viewHolder.subProblemView.setText(DictInfo.getInstance().getName("perRepairSubType", repairSubType));
            viewHolder.buttonLayout.setVisibility(View.VISIBLE);
            viewHolder.personalLayout.setVisibility(View.VISIBLE);
            // 个人
            if ("01".equals(repairStatus))
            {
                // Status 01 hides the personnel layout and offers only button2, labelled for
                // dispatch, which calls gotoDistribute.
                viewHolder.personalLayout.setVisibility(View.GONE);
                viewHolder.button3.setVisibility(View.GONE);
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.VISIBLE);
                viewHolder.button2.setText("派单");
                viewHolder.button2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoDistribute(bean);
                    }
                });
            } else if ("02".equals(repairStatus))
            {
                // Status 02 offers two actions: button2 confirms completion and button3 calls
                // gotoChangeOrder to reassign.
                viewHolder.personalLayout.setVisibility(View.VISIBLE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.VISIBLE);
                viewHolder.button2.setText("完成维修");
                viewHolder.button2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTotalCount(repairNo);
                    }
                });
                viewHolder.button3.setText("改派");
                viewHolder.button3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoChangeOrder(bean);
                    }
                });
            } else if ("03".equals(repairStatus))
            {
                // Status 03 keeps only button3, which confirms completion; button2 is hidden so
                // its earlier handler cannot be tapped.
                viewHolder.personalLayout.setVisibility(View.VISIBLE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button3.setText("完成维修");
                viewHolder.button3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTotalCount(repairNo);
                    }
                });
            } else
            {
                // Any other status, including null, gets no actions; personnel details show only
                // when a mobile number is present.
                viewHolder.buttonLayout.setVisibility(View.GONE);
                if (FormatUtil.isBlank(personnelMobile)) {
                    viewHolder.personalLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.personalLayout.setVisibility(View.VISIBLE);
                }
            }

        } else if ("R002".equals(bean.getRepairType()))
        {
            // Same layout rules as R001, but sub-problem names come from the pubRepairSubType
            // dictionary.
            viewHolder.subProblemView.setText(DictInfo.getInstance().getName("pubRepairSubType", repairSubType));
            viewHolder.buttonLayout.setVisibility(View.VISIBLE);
            viewHolder.personalLayout.setVisibility(View.VISIBLE);
            if ("01".equals(repairStatus))
            {
                viewHolder.personalLayout.setVisibility(View.GONE);
                viewHolder.button3.setVisibility(View.GONE);
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.VISIBLE);
                viewHolder.button2.setText("派单");
                viewHolder.button2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoDistribute(bean);
                    }
                });
            } else if ("02".equals(repairStatus))
            {
                viewHolder.personalLayout.setVisibility(View.VISIBLE);
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button2.setVisibility(View.VISIBLE);
                viewHolder.button2.setText("完成维修");
                viewHolder.button2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTotalCount(repairNo);
                    }
                });
                viewHolder.button3.setText("改派");
                viewHolder.button3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoChangeOrder(bean);
                    }
                });
            } else if ("03".equals(repairStatus))
            {
                viewHolder.personalLayout.setVisibility(View.VISIBLE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button3.setText("完成维修");
                viewHolder.button3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTotalCount(repairNo);
                    }
                });
            } else
            {
                viewHolder.buttonLayout.setVisibility(View.GONE);
                if (FormatUtil.isBlank(personnelMobile)) {
                    viewHolder.personalLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.personalLayout.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // Records of any other type, including a null type, show no sub-problem; for status
            // 01, 02 or 03 only button1 is offered, for completion. Its text is never set in this
            // class.
            viewHolder.subProblemView.setVisibility(View.GONE);
            if ("01".equals(repairStatus) || "02".equals(repairStatus) || "03".equals(repairStatus))
            {
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                viewHolder.personalLayout.setVisibility(View.GONE);
                viewHolder.button1.setVisibility(View.VISIBLE);
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button3.setVisibility(View.GONE);
                viewHolder.button1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onTotalCount(bean.getRepairNo());
                    }
                });
            } else
            {
                // Other statuses show no actions; personnel details appear only with a mobile
                // number.
                viewHolder.buttonLayout.setVisibility(View.GONE);
                if (FormatUtil.isBlank(bean.getPersonnelMobile())) {
                    viewHolder.personalLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.personalLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isUseCache) {
        // page is set to the page being requested, sent, then stepped back, so only onJsonSuccess
        // advances it. Example: a refresh sets page to 1, requests "1", drops to 0, and a
        // successful reply raises it to 1 and clears the old rows; a load-more from page 1
        // requests "2", returns to 1, and reaches 2 only when the reply arrives.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // Empty strings fill the query fields this screen does not filter on; the page number is
        // sent as text.
        ApiRequests.queryRepairRecordList(fixStatus, plotId, companyId, "", fixType, "", "", "", page + "", isUseCache, this);
        // Undoes the step, so a request that never succeeds leaves page at the last page actually
        // loaded.
        page--;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used when opening FixRecordActivity from the top bar, so a
        // successful return reloads from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            loadData(true, true);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        Map<String, Object> body = response.getResponseBody();
        // Responses are told apart by service code; only the list query and the finish-repair
        // reply are handled here.
        if ("DMSRepairQueryRecordList".equals(config.getServiceCode())) {
            // Commits the page that loadData stepped back from; when this makes page 1, the reply
            // replaces the list instead of appending.
            page++;
            listView.j();
            List<Map> list = (List<Map>) body.get("repairList");
            if (page == 1) {
                repairList.clear();
            }
            // An empty list adds nothing, but the adapter update and last-page check below still
            // run.
            if (!FormatUtil.isEmpty2(list)) {
                for (Map map : list) {
                    // Each map is copied into a RepairBean; the two image lists are set explicitly
                    // from the map, and every row from this query is marked as not a history
                    // order.
                    RepairBean repairBean = new RepairBean();
                    BeanUtil.populateBean(map, repairBean);
                    List descriptionImages = (List) map.get("descriptionImages");
                    repairBean.setDescriptionImages(descriptionImages);
                    List voucherUrls = (List) map.get("voucherUrls");
                    repairBean.setVoucherUrls(voucherUrls);
                    repairBean.setHisOrder(false);
                    repairList.add(repairBean);
                }
            }
            // Adapter is created on the first reply only and reused afterwards; the empty view is
            // attached only if getActivity2 returns a host at that moment.
            if (adapter == null) {
                adapter = new FixBaseAdapter(this, repairList);
                listView.setAdapter(adapter);
                if (getActivity2() != null) {
                    listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, R.string.no_record));
                }

            }
            adapter.changeData(repairList);
            // isLastPage is read from the body as a string and parsed; its value chooses which
            // list call ends this load.
            boolean isLastPage = FormatUtil.parseBoolean(getResponseString(body, "isLastPage"));
            if (isLastPage) {
                listView.o();
            } else {
                listView.n();
            }

        } else if ("DMSRepairFixFinished".equals(config.getServiceCode()))
        {
            // After a completion is accepted, the list is reloaded from page 1 so the row shows
            // its new status and buttons.
            ToastUtil.getInstance().toastInCenter("操作成功");
            loadData(true, true);
        }
    }

    @Override
    protected void onStatusUpdated() {
        // Fills the filters before loading. Users with role R000 take all filters from the chooser
        // bean passed in the intent; other users with a non-blank cid are limited to their company
        // ID and that plot, leaving status and type empty.
        chooseArea(this);
        chooseBean = (FixChooseBean) getIntent().getSerializableExtra(BeanTableNames.fixChooseTableName);
        isFromMainActivity = getIntent().getBooleanExtra("extra_is_from_mainactivity", false);
        if (UserInfo.getInstance().getUserRoleList().contains("R000") && !FormatUtil.isEmpty2(chooseBean)) {
            fixStatus = chooseBean.getFixStatus();
            fixType = chooseBean.getFixType();
            plotId = chooseBean.getPlotId();
            companyId = chooseBean.getCompanyId();
        } else {
            if (!FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
                companyId = UserInfo.getInstance().getCompanyID();
                plotId = UserInfo.getInstance().getCid();
            }
        }

        // Opening from "owner" overrides the status filter with "01|02" and hides the top bar's
        // right text. onResponseReceived also sets that text's visibility by role, so whichever of
        // the two runs later decides whether it shows.
        if (!FormatUtil.isBlank(getIntent().getStringExtra("extra_from")) && "owner".equals(getIntent().getStringExtra("extra_from"))) {
            fixStatus = "01|02";
            getTopBar().setRightTextViewGone();
        }
    }

    @Override
    protected void onResponseReceived() {
        // Sets up the top bar and the filter button; the right text opens FixRecordActivity with
        // request code 110, which onActivityResult watches.
        getTopBar().setTitle("报修处理");
        getTopBar().setRightText("报修登记");
        getTopBar().setLineGone();
        getTopBar().setLeftImage(R.drawable.back);
        getTopBar().setLeftImageListener(backClickListener);
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FixManageActivity.this, FixRecordActivity.class);
                startActivityForResult(intent, 110);
            }
        });
        // Only roles R003 or R001 see the registration entry.
        if (UserInfo.getInstance().getUserRoleList().contains("R003") || UserInfo.getInstance().getUserRoleList().contains("R001"))
        {
            getTopBar().getRightTextView().setVisibility(View.VISIBLE);
        }
        else
        {
            getTopBar().getRightTextView().setVisibility(View.GONE);
        }
        // The filter button opens the chooser through chooseClickListener.
        chooseView.setOnClickListener(chooseClickListener);
    }

    @Override
    public int getItemLayoutId() {
        // Layout used for each repair row.
        return R.layout.fix_manage_item_layout;
    }
}
