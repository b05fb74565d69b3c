/*
 * Lists work records of one type and opens WriteWorkRecordActivity so the user can write a new
 * one. The type is chosen from the dictionary's workType entries through a title popup. Each
 * selection builds a fresh WorkRecordFragment in mode "0" with empty dates and replaces the one
 * shown. The list reloads after a successful write result (request 106) or a BooleanHolder event
 * on EventBus. The fragment calls onStatusUpdated to reveal the link to WorkOtherRecordActivity.
 * The activity registers on EventBus in initViews and unregisters in onDestroy.
 */
package net.jalmenix.collect.main.workrecord;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.workrecord.bean.BooleanHolder;
import net.jalmenix.collect.main.workrecord.fragment.WorkRecordFragment;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the fragment's RecordStatusListener, so the fragment can reveal the link to other
 * records through onStatusUpdated.
 */
public class WorkRecordActivity extends BizBaseActivity implements WorkRecordFragment.RecordStatusListener {

    @BindView(R.id.tvOthers)
    YWTextView tvOthers;
    @BindView(R.id.tvTitle)
    YWTextView tvTitle;
    @BindView(R.id.titleRightIcon)
    ImageView titleRightIcon;
    @BindView(R.id.btn_show_write_record)
    View btn_show_write_record;

    /**
     * Taken straight from the dictionary with no added "all" entry, so popup position i is
     * dictionary entry i.
     */
    private String[] typeNames;
    private String[] typeCodes;

    private ScreeningPopWindow popWindow;

    WorkRecordFragment fragment;

    /**
     * The type code of the last valid selection. It is passed to both the fragment and the write
     * screen.
     */
    private String currentType;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_work_record);

        typeNames = DictInfo.getInstance().getNameArray("workType");
        typeCodes = DictInfo.getInstance().getCodeArray("workType");

        // With no types there is nothing to select, so the write button is hidden and no fragment
        // is created.
        if (typeCodes.length > 0) {
            selectType(0);
        } else {
            btn_show_write_record.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * 打开写工作记录页面
     */
    private void onTotalCount(String type) {
        // The write screen gets the type code, a "write" operation and the base date. Request code
        // 106 lets onActivityResult reload the list when the write succeeds.
        Intent intent = new Intent(WorkRecordActivity.this, WriteWorkRecordActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_operation", "write");
        intent.putExtra("extra_sys_time", WorkRecordDateUtils.getBaseDate());
        startActivityForResult(intent, 106);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 106) {
                // Reloads the current fragment's list after a write screen returns RESULT_OK.
                fragment.requestList(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.backImg)
    public void backImg() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessageEvent(BooleanHolder booleanHolder) {
        // Only a true value reloads the list. A false value is ignored.
        if (booleanHolder.value)
            fragment.requestList(true);
    }

    @Override
    public void onStatusUpdated() {
        // The link to the other-records screen stays hidden until the fragment calls this method.
        tvOthers.setVisibility(View.VISIBLE);
        tvOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event before opening WorkOtherRecordActivity.
                MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "JobLog_00000002");
                Intent intent = new Intent(WorkRecordActivity.this, WorkOtherRecordActivity.class);
                startActivity(intent);
            }
        });

    }

    @OnClick(R.id.btn_show_write_record)
    public void click(View view) {
        // Only one id is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_show_write_record:
                onTotalCount(currentType);
                break;
        }
    }

    public void selectType(int pos) {
        // A position outside typeCodes keeps the previous currentType. The fragment is still
        // rebuilt, and the title is left unchanged by the check below.
        if (typeCodes.length > pos) {
            currentType = typeCodes[pos];
        }

        // Mode "0" with empty dates, unlike the other-records screen, which uses mode "1" and the
        // base date.
        fragment = WorkRecordFragment.getInstance(currentType, "0", "", "");
        replaceFragment(R.id.fragment, fragment);

        if (typeNames.length > pos) {
            // The title is "我的" (my) followed by the type name.
            tvTitle.setText("我的" + typeNames[pos]);
        }
    }

    @OnClick(R.id.titleChooseView)
    public void titleChooseView() {
        // Built on the first title tap and reused afterwards, so its listeners are attached only
        // once.
        if (popWindow == null) {
            popWindow = new ScreeningPopWindow(this);
            popWindow.setCommonList(typeNames, new ScreeningPopWindow.MenuSelected() {
                @Override
                public void menuSelected(int pos) {
                    selectType(pos);
                }
            }, 0);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    titleRightIcon.setBackgroundResource(R.drawable.charge_menudropdown);
                }
            });
        }

        // The up arrow shows while the popup is open, and the dismiss listener restores the down
        // arrow.
        titleRightIcon.setBackgroundResource(R.drawable.charge_menudrop_up);
        popWindow.showPopupWindow(tvTitle);
    }

}
