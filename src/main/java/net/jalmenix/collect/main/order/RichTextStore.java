/*
 * Persists RichTextBean values as JSON strings in the OrderFile preferences file, one entry per
 * key.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import net.jalmenix.collect.main.order.bean.RichTextBean;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class RichTextStore {

    /**
     * A blank stored value yields a new bean carrying only the key; otherwise the stored JSON is
     * parsed, including its saved key.
     */
    public static RichTextBean loadRichText(Context cxt, String key) {
        String html = SharedPreferencesUtil.getInstance().getString(cxt, key, "", "OrderFile");

        RichTextBean rich = null;
        if (FormatUtil.isBlank(html)) {
            rich = new RichTextBean();
            rich.setKey(key);
        } else {
            rich = JSON.parseObject(html, RichTextBean.class);
        }

        return rich;
    }

    /**
     * Stored under the bean's own key, so that key must be set for loadRichText to find it.
     */
    public static void saveRichText(Context cxt, RichTextBean rich) {
        rich.setHtml(rich.getHtml());
        String txt = JSON.toJSONString(rich);
        SharedPreferencesUtil.getInstance().saveValueTOFile(cxt, rich.getKey(), txt, "OrderFile");
    }

    /**
     * Writes an empty string instead of removing the entry; loadRichText then treats it as blank
     * and returns a fresh bean.
     */
    public static void clearRichText(Context cxt, String key) {
        SharedPreferencesUtil.getInstance().saveValueTOFile(cxt,key,"", "OrderFile");
    }

}
