/*
 * Startup screen that makes sure the local dictionary file is usable and loads it into DictInfo.
 * It then either shows an address list dialog or posts a delayed message to LoadingHandler,
 * depending on AppConstants.ADDRESS_SELECT_ENABLED.
 */
package net.jalmenix.collect.main;

import android.os.Handler;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.constant.AppConstants;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.utils.CheckUtil;
import net.jalmenix.lib.utils.StreamFileUtil;

public class LoadingActivity extends BizBaseActivity {

	Handler handler = new LoadingHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.activity_loading);

		// 更新字典，readDictInfo为 false时解析失败，需要重新下载
		int newVersion = CheckUtil.toInt("5.4.0".replaceAll("\\.", ""));
		int currentVersion = SharedPreferencesUtil.getIntValue(this, "Dict_Version_NEW", newVersion);
		if (newVersion > currentVersion) {
			StreamFileUtil.reloadDict(LoadingActivity.this);
		} else {
			if (StreamFileUtil.readDictInfo(LoadingActivity.this) == false) {
				StreamFileUtil.reloadDict(LoadingActivity.this);
			}
		}

		// 加载字典
		Map<String, Object> data = StreamFileUtil.loadDictMap(this);
		// A null map leaves DictInfo unchanged.
		if (data != null) {
			DictInfo.getInstance().setDictMap(data);
		}

		// 地址选择
		String[] items = new String[] { "", "", "", "" };
		String title = "\u8fde\u6d4b\u5730\u5740\u9009\u62e9";

		if (AppConstants.ADDRESS_SELECT_ENABLED) {
			showListDialog(items, title, new AddressSelectListener(LoadingActivity.this));
		} else {
			// Message 0 is delivered to LoadingHandler after 2000 ms.
			handler.sendEmptyMessageDelayed(0, 2000);
		}
	}

}
