/*
 * Joins the IDs of a list of employee or group-member beans into one comma-separated string with
 * no trailing comma, and returns an empty string for an empty list.
 */
package net.jalmenix.collect.im.activity;

import java.util.List;

import net.jalmenix.collect.im.entity.GroupMemberBean;
import net.jalmenix.collect.im.entity.IMEmployeeBean;
import net.jalmenix.lib.util2.FormatUtil;

public class MemberIdJoiner {

    /**
     * Appends each employee ID followed by a comma, then cuts at the last comma. For example, IDs
     * 5 and 7 build "5,7," and the cut at index 3 returns "5,7". The result is "" when
     * FormatUtil.isEmpty2 reports the list empty.
     */
    public static String joinEmployeeIds(List<IMEmployeeBean> beans) {
        StringBuilder builder = new StringBuilder();
        if (FormatUtil.isEmpty2(beans)) {
            return "";
        }
        for (int i = 0; i < beans.size(); i++) {
            builder.append(beans.get(i).getEmployeeID()).append(",");
        }
        // The last comma is always the one the loop just appended, so this check only fails when
        // nothing was appended.
        int index = builder.lastIndexOf(",");
        if (index != -1) {
            return builder.toString().substring(0, index);
        }
        return "";
    }

    /**
     * Works like joinEmployeeIds, but takes each value from getEid.
     */
    public static String joinGroupMemberIds(List<GroupMemberBean> beans) {
        StringBuilder builder = new StringBuilder();
        if (FormatUtil.isEmpty2(beans)) {
            return "";
        }
        for (int i = 0; i < beans.size(); i++) {
            builder.append(beans.get(i).getEid()).append(",");
        }
        int index = builder.lastIndexOf(",");
        if (index != -1) {
            return builder.toString().substring(0, index);
        }
        return "";
    }
}
