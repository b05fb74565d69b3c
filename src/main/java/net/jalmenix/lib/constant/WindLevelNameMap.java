/*
 * Maps wind level labels "0级" to "12级" to their Chinese names; keys carry the 级 suffix, so a bare
 * "5" returns null.
 */
package net.jalmenix.lib.constant;

import java.util.HashMap;

/**
 * 风力级数对应的Map
 */
final class WindLevelNameMap extends HashMap<String, String> {


    /**
     * Thirteen entries are filled in the constructor, one for each level from 0 to 12.
     */
    WindLevelNameMap() {
        super();
        put("0级", "无风");
        put("1级", "软风");
        put("2级", "轻风");
        put("3级", "微风");
        put("4级", "和风");
        put("5级", "清劲风");
        put("6级", "强风");
        put("7级", "疾风");
        put("8级", "大风");
        put("9级", "烈风");
        put("10级", "狂风");
        put("11级", "暴风");
        put("12级", "台风");
    }

}
