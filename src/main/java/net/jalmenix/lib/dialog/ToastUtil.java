/*
 * Lazily created singleton that turns string resources or plain strings into centered or
 * top-aligned messages shown through ToastView. Blank text is skipped, and any exception from the
 * display is logged instead of thrown.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class ToastUtil {

	private static ToastUtil mToastUtil;

	private ToastUtil() {
	}

	public static ToastUtil getInstance() {
		if (mToastUtil == null) {
			mToastUtil = new ToastUtil();
		}
		return mToastUtil;
	}

	public void toastInCenter(int resId) {
		toastInCenter(BaseApplication.getApplication(), resId);
	}

	public void toastInCenter(Context context, int resId) {
		Context appContext = BaseApplication.getApplication();
		// The resource is always resolved through the application context, not the caller's; the
		// context only travels on to the String overload, which does not use it.
		String resString = appContext.getResources().getString(resId);
		toastInCenter(context, resString);
	}

	public void toastInCenter(Context context, String resString) {
		if (!FormatUtil.isBlank(resString)) {
			try {
				ToastView.getInstance().showInCenter(resString);
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}
	}

	public void toastInCenter(String resString) {
		if (!FormatUtil.isBlank(resString)) {
			toastInCenter(null, resString);
		}
	}

	/**
	 * 顶部弹toast
	 * @param resString
     */
	public void toastOnTop(String resString) {
		if (!FormatUtil.isBlank(resString)) {
			try {
				ToastView.getInstance().showOnTop(resString);
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}
	}
}
