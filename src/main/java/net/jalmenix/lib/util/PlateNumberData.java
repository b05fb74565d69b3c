package net.jalmenix.lib.util;

import net.jalmenix.lib.util2.FileUtil;

/**
 * The province abbreviations that start a car plate, in the order of DialogManager's plate
 * keyboard, and the folder where images are cached.
 */
public class PlateNumberData {

    public static final String[] plateNames = {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川", "渝", "辽", "吉",
            "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏"};

    public static final String[] provinces = plateNames;

    public static final String imageCacheDir = FileUtil.collectCachePath;
}
