/*
 * Debounces clicks: isFastClick returns true for a call under 800 ms after the last accepted one,
 * and only accepted calls update the shared timestamp.
 */
package net.jalmenix.lib.util2;

public class ClickUtil {
	private static long lastClickTime;

	public static boolean isFastClick ( )
	{
		boolean flag = true;
		long currentTime = System.currentTimeMillis ( );
		long timeD = currentTime - lastClickTime;
		if ( 0 < timeD && timeD < 800 )
		{
			flag = true;
		}
		else
		{
			lastClickTime = currentTime;
			flag = false;
		}
		return flag;
	}
}
