package net.jalmenix.lib.constant;

import net.jalmenix.lib.util.DisplayUtils;

/**
 * Another name for DisplayUtils (getScreenWidth).
 */
public class ScreenConstants extends DisplayUtils {
}
