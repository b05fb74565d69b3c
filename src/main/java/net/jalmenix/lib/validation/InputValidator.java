/*
 * Validates text inputs and selectors and shows the first failure as a message through ToastUtil,
 * centered or at the top. Most multi-field checks read each field's tag as a rule: a regular
 * expression, then "||", then the message to show when the text fails it. The word canBeNull
 * anywhere in the tag lets a blank field pass. The loops stop at the first failing field, focus it
 * and return false, while the private regex helpers return true on failure, the opposite sense of
 * the public methods.
 */
package net.jalmenix.lib.validation;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;

/**
 * 输入框校验类
 */
public class InputValidator {

    /**
     * 检查输入框内容是否只包含中文、字母和数字
     *
     * @param context edittext 所在context
     * @param et edittext
     * @param allowablePattern 内容不符合规则时的提示文本
     * @param toast  为true时，内容为空则提示hint
     * @return 验证结果   true为通过，false为错误
     */
    public static boolean checkEditText(Context context, EditText et, String allowablePattern, boolean toast) {
        // A null EditText counts as valid. A blank field shows its hint only when toast is true;
        // with toast false the empty text falls through to the regex, fails its minimum of one
        // character, and shows allowablePattern instead.
        boolean b = false;
        if (et != null) {
            String content = et.getText().toString().trim();
            if (FormatUtil.isBlank(content) && toast) {
                ToastUtil.getInstance().toastInCenter(context, et.getHint().toString());
                return b;
            }

            String regex = "[\\u4e00-\\u9fa5a-zA-Z0-9]{1,200}$";
            if (!content.matches(regex)) {
                ToastUtil.getInstance().toastInCenter(context, allowablePattern);
                return b;
            }
            b = true;
        } else {
            b = true;
        }
        return b;
    }

    public static boolean checkPlateNumber(Context context, EditText et, boolean toast) {
        // Unlike checkEditText, a blank plate with toast true passes silently; with toast false
        // the empty text fails the regex and the plate message is shown.
        boolean b = true;
        if (et != null) {
            String content = et.getText().toString().trim();
            if (FormatUtil.isBlank(content) && toast) {
                return b;
            }

            String regex = "[\\u4e00-\\u9fa5a-zA-Z0-9]{1,15}$";
            if (!content.matches(regex)) {
                ToastUtil.getInstance().toastInCenter(context, "请输入正确的车牌号");
                return false;
            }
        }
        return b;
    }
    /**
     * 比较
     *
     * @param context     需要提示的上下文
     * @param editText 需要比较的EditText(可比较银行账号)
     * @param tag         EditText的tag
     * @return 验证结果   true为不及格，false为及格
     */
    private static boolean checkRegex(Context context, YWEditText editText, String tag) {
        boolean b = false;
        // The tag must hold pattern||message: for "\d{6}||bad code", regs[0] is "\d{6}" and
        // regs[1] is "bad code", which is read only when the text fails.
        String[] regs = tag.split("\\|\\|");
        LogUtils.logInfo("info", "length =  " + regs.length);
        for (int i = 0; i < regs.length; i++) {
            LogUtils.logInfo("info", "regs[ " + i + "] =  " + regs[i]);
        }
        String content = "";
        content = editText.getText().toString().trim();                //获得输入框的文本内容
        content = content.replace("\n", "");                                //去除换行符
        content = content.replace("\r", "");                                //去除回车符
        // Account-number fields are matched against getAccNoStr rather than the trimmed text with
        // line breaks removed.
        if (editText.isAccNum()) {
            content = editText.getAccNoStr();
        }
        if (!content.matches(regs[0])) {
            ToastUtil.getInstance().toastInCenter(context, regs[1]);
            editText.requestFocus();
            b = true;
            return b;
        }
        return b;
    }

    /**
     * 检查多个edittext是否合格（返回检查结果，有一个不合格时，停止检查并吐丝提示），错误提示显示在中间
     * @param context  需要提示的上下文
     * @param es       需要比较的EditText
     * @return 验证结果   true为及格，false为不及格
     */
    public static boolean checkEditTexts(Context context, EditText... es) {
        boolean b = false;
        for (EditText e : es) {
            // A field with no tag ends the whole check with false and no message.
            if (e.getTag() == null) {
                return b;
            }
            String tag = e.getTag().toString().trim();                //获得EditText的tag
            tag = tag.replace("\n", "");                            //去除换行符
            if (tag.contains("canBeNull")) {                        //如果可以为空的话
                if (FormatUtil.isBlank(e.getText().toString().trim())) {         // 判断一下是不是空
                    continue;
                } else {
                    b = checkRegexWithToast(context, e, tag, true);
                    if (b) {
                        return false;
                    }
                }
            } else if (FormatUtil.isBlank(e.getText().toString().trim())) {
                // A required blank field shows its hint as the message.
                ToastUtil.getInstance().toastInCenter(context, e.getHint().toString());
                e.requestFocus();
                return b;
            } else {
                b = checkRegexWithToast(context, e, tag, true);
                if (b) {
                    return false;
                }
            }
        }
        // Reached only when every field passed; an empty argument list also returns true.
        return true;
    }

    /**
     * 检查多个TextView是否已被选择
     * @param context
     * @param texts
     * @return
     */
    public static boolean checkSelectedViews(Context context, TextView...texts) {
        for (TextView v : texts) {
            // A view still showing one of the three placeholder texts counts as unselected; its
            // tag, when present, is appended to the prompt to name the missing choice.
            if (v.getText().toString().trim().equals("请选择") || "请选择业主".equals(v.getText().toString().trim()) || "省份".equals(v.getText().toString().trim())) {
                if (FormatUtil.isEmpty2(v.getTag())) {
                    ToastUtil.getInstance().toastInCenter(context, "请选择");
                } else {
                    ToastUtil.getInstance().toastInCenter(context, "请选择" + v.getTag().toString().trim());
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 检查多个edittext是否合格（返回检查结果，有一个不合格时，停止检查并吐丝提示）
     *
     * @param context 需要提示的上下文
     * @param es      需要比较的EditText
     * @return 验证结果  true为及格，false为不及格
     */
    public static boolean checkYWEditTexts(Context context, YWEditText... es) {

        // Same flow as checkEditTexts, but the regex step uses checkRegex, so account-number
        // fields are checked by their account string; messages appear centered.
        boolean b = false;
        for (YWEditText e : es) {
            if (e.getTag() == null) {
                return b;
            }
            String tag = e.getTag().toString().trim();                //获得EditText的tag
            tag = tag.replace("\n", "");                            //去除换行符
            if (tag.contains("canBeNull")) {                        //如果可以为空的话
                if (FormatUtil.isBlank(e.getText().toString().trim())) {         // 判断一下是不是空
                    continue;
                } else {
                    b = checkRegex(context, e, tag);                    //如果输入框不是空的话就比较一下
                    if (b) {
                        return false;
                    }
                }
            } else if (FormatUtil.isBlank(e.getText().toString().trim())) {
                ToastUtil.getInstance().toastInCenter(context, e.getHint().toString());
                e.requestFocus();
                return b;
            } else {
                b = checkRegex(context, e, tag);
                if (b) {
                    return false;
                }
            }
        }
        return true;
    }

    // 不合规则返回true
    private static boolean checkRegexWithToast(Context context, EditText editText, String tag, boolean toastInCenter) {
        boolean b = false;
        String[] regs = tag.split("\\|\\|");
        LogUtils.logInfo("info", "length =  " + regs.length);
        for (int i = 0; i < regs.length; i++) {
            LogUtils.logInfo("info", "regs[ " + i + "] =  " + regs[i]);
        }
        String content = "";
        content = editText.getText().toString().trim();                //获得输入框的文本内容
        content = content.replace("\n", "");                                //去除换行符
        content = content.replace("\r", "");                                //去除回车符
        if (!content.matches(regs[0])) {
            // A true toastInCenter shows the message centered; false sends it to the top with
            // toastOnTop.
            if (toastInCenter) {
                ToastUtil.getInstance().toastInCenter(context, regs[1]);
            } else {
                ToastUtil.getInstance().toastOnTop(regs[1]);
            }
            // Focus moves to the failing field so the user lands on it.
            editText.requestFocus();
            b = true;
            return b;
        }
        return b;
    }

    /**
     * 检查多个edittext是否合格（有一个不合格时，停止检查并吐丝提示），错误提示显示在顶部
     * @param context 上下文
     * @param inputs 要检测的输入框
     * @return 验证结果  true为及格，false为不及格
     */
    public static boolean checkEditTextsOnTop(Context context, EditText... inputs) {
        // Same flow as checkEditTexts, with every message, including the blank-field hint, shown
        // at the top.
        boolean b = false;
        for (EditText e : inputs) {
            if (null == e.getTag()) {
                return b;
            }
            String tag = e.getTag().toString().trim();                //获得EditText的tag
            tag = tag.replace("\n", "");                            //去除换行符
            if (tag.contains("canBeNull")) {                        //如果可以为空的话
                if (FormatUtil.isBlank(e.getText().toString().trim())) {         // 判断一下是不是空
                    continue;
                } else {
                    b = checkRegexWithToast(context, e, tag, false);                    //如果输入框不是空的话就比较一下
                    if (b) {
                        return false;
                    }
                }
            } else if (FormatUtil.isBlank(e.getText().toString().trim())) {
                ToastUtil.getInstance().toastOnTop(e.getHint().toString());
                e.requestFocus();
                return b;
            } else {
                b = checkRegexWithToast(context, e, tag, false);
                if (b) {
                    return false;
                }
            }
        }
        b = true;
        return b;
    }

    /**
     * 比较多个YWEditText是否合格（有一个不合格时停止比较）
     * tag为空，或内容为空且可以为空时，也返回false
     * @param context
     * @param es
     * @return
     */
    public static boolean validateYWEditTexts(Context context, YWEditText... es) {
        // Stops at the first failure and returns false. A missing or blank tag fails, and so does
        // a blank field whose tag contains canBeNull, the reverse of the other methods; a blank
        // field without canBeNull is skipped. Non-blank text goes through checkRegex, which still
        // shows its message on a mismatch.
        boolean b = false;
        for (YWEditText e : es) {
            if (e.getTag() == null) {
                return b;
            }
            String tag = e.getTag().toString().trim();                // 获得EditText的tag
            tag = tag.replace("\n", "");                            // 去除换行符
            if (FormatUtil.isBlank(tag)) {                                // 没有tag的话就不合格
                return b;
            }

            if (FormatUtil.isBlank(e.getText().toString().trim())) {         // 判断一下是不是空
                if (tag.contains("canBeNull")) {
                    return b;
                }
            } else if (checkRegex(context, e, tag)) {                // 如果输入框不是空的话就比较一下
                return b;
            }
        }
        b = true;
        return b;
    }
}
