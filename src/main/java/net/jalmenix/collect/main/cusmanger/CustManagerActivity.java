/*
 * Shows the customer management menu. Its title bar back button closes the screen, and its three
 * entries open the add-customer, customer list and follow-record screens. Clicks arrive through
 * the bound methods, and each starts one activity without waiting for a result.
 */
package net.jalmenix.collect.main.cusmanger;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;

/**
 * 客户管理
 *
 * @desc: 提供三种功能入口:
 * 1.新增客户：跳转客户新建的界面
 * 2.客户查询：跳转客户查询页面（全部客户，我的客户）
 * 3.跟进记录：跳转相关的客户跟进界面
 */
public class CustManagerActivity extends BizBaseActivity {

    /**
     * 返回的监听器
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    // ----------------------- UI--------------------------//

    /**
     * 设置标题栏
     */
    private void onStatusUpdated() {
        // 标题的设置
        getTopBar().setTitle("客户管理");
        getTopBar().setLeftImageListener(backListener);
    }

    // ---------------------点击事件------------------------//

    /**
     * 客户新增逻辑
     */
    @OnClick(R.id.llCustAdd)
    public void llCustAdd() {
        // 跳转客户新增界面
        Intent intent = new Intent(CustManagerActivity.this, AddCustActivity.class);
        intent.putExtra("extra_type", "add");
        startActivity(intent);
    }

    /**
     * 客户查询逻辑
     */
    @OnClick(R.id.llCustQuery)
    public void llCustQuery() {
        // 跳转客户列表界面
        Intent intent = new Intent(CustManagerActivity.this, CustListActivity.class);
        // Opens the list with no "extra_follow" extra, so getStringExtra in CustListActivity
        // returns null for it.
        startActivity(intent);
    }

    /**
     * 跟进记录逻辑
     */
    @OnClick(R.id.llCustRecord)
    public void llCustRecord() {
        // 跳转客户跟进记录界面
        Intent intent = new Intent(CustManagerActivity.this, CustFollowRecordActivity.class);
        // Opens the follow-record screen with no extras, so its filters start from today's date
        // and empty ids.
        startActivity(intent);
    }

    // -------------------------系统方法----------------------//

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_cust_manager);
        onStatusUpdated();
    }
}
