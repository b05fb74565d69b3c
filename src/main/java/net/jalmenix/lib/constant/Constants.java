package net.jalmenix.lib.constant;

import net.jalmenix.lib.util.DisplayUtils;

/**
 * Another name for DisplayUtils (screenWidth, screenHeight).
 */
public class Constants extends DisplayUtils {
}
