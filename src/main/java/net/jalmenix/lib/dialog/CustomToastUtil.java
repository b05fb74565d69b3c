/*
 * Shows short custom toasts near the centre of the screen, replacing any toast it showed before. A
 * single lazily created instance keeps the last Toast so the next call can cancel it first. The
 * toast's window animation is swapped through reflection, and a failure there is only logged, so
 * the toast still appears.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.lib.ResourceIds;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class CustomToastUtil {
	private static CustomToastUtil mToastUtil;
	private Toast mToast;

	private CustomToastUtil() {
	}

	/**
	 * getDeclaredField searches only the object's own class, not its superclasses, and throws
	 * NoSuchFieldException rather than returning null.
	 */
	private static Object getField(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
		Object result = null;
		Field field = object.getClass().getDeclaredField(fieldName);
		if (field != null) {
			field.setAccessible(true);
			result = field.get(object);
		}
		return result;
	}

	public static CustomToastUtil getInstance() {
		if (mToastUtil == null) {
			mToastUtil = new CustomToastUtil();
		}
		return mToastUtil;
	}

	public void showToastInCenter(Context context, String content) {
		// Blank content shows nothing and leaves any current toast alone.
		if (FormatUtil.isBlank(content)) {
			return;
		}
		
		// Cancelling the previous toast first stops messages from queuing behind each other.
		if (mToast != null) {
			mToast.cancel();
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(ResourceIds.LayoutRes.toast_one, null);
		TextView tv = layout.findViewById(ResourceIds.IdRes.textview);
		tv.setText(content);

		mToast = new Toast(context);
		mToast.setView(layout);
		mToast.setGravity(Gravity.CENTER, 0, -100);
		mToast.setDuration(Toast.LENGTH_SHORT);
		
		// Reaches into private toast internals to set the window animation; a missing field or an
		// access error lands in the catch below.
		try {
            Object mTN = getField(mToast, "");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = ResourceIds.StyleRes.Lite_Animation_Toast;
                }
            }
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
		
		mToast.show();
	}
	
	public void toastInCenter(String content) {
		if (FormatUtil.isBlank(content)) {
			return;
		}

		// Uses the application context, so callers need no Activity.
		showToastInCenter(BaseApplication.getApplication(), content);
	}
}
