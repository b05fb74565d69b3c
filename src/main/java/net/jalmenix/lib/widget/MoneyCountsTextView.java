/*
 * Compound view that shows an amount as a number beside unit text, in two text views inflated from
 * a layout. The constructor reads sizes, color, a shrink threshold and a unit flag from
 * attributes. setText rounds the amount, switches to units of ten thousand from 100000 up, chooses
 * the suffix, and shrinks both texts once the amount reaches the threshold. The String overload
 * parses and delegates.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import net.jalmenix.lib.ResourceIds.ColorRes;
import net.jalmenix.lib.ResourceIds.DimenRes;
import net.jalmenix.lib.ResourceIds.IdRes;
import net.jalmenix.lib.ResourceIds.LayoutRes;
import net.jalmenix.lib.ResourceIds.StyleableRes;
import net.jalmenix.lib.util2.FormatUtil;

public class MoneyCountsTextView extends RelativeLayout {

    private YWTextView tvNum, tvStr;
    private int textChangeToSmall;
    private float numSmallSize;
    private float strSmallSize;
    private boolean strWithUnit;

    public MoneyCountsTextView(Context context){
        this(context, null);
    }

    public MoneyCountsTextView(Context context, AttributeSet attrs){
        super(context, attrs);

        View v = LayoutInflater.from(context).inflate(LayoutRes.layout_money_counts, this, true);

        tvNum = v.findViewById(IdRes.tv_num);
        tvStr = v.findViewById(IdRes.tv_str);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.MoneyCountsTextView);

        float numSize = a.getDimension(StyleableRes.MoneyCountsTextView_numSize, context.getResources()
                .getDimensionPixelOffset(DimenRes.x34));

        float strSize = a.getDimension(StyleableRes.MoneyCountsTextView_strSize, context.getResources()
                .getDimensionPixelOffset(DimenRes.x30));

        int tvColor = a.getColor(StyleableRes.MoneyCountsTextView_tvColor, getResources().getColor(ColorRes.tv_color_money));

        // The default of -1 disables shrinking, because setText acts only on a positive threshold.
        textChangeToSmall = a.getInt(StyleableRes.MoneyCountsTextView_textChangeSmall, -1);

        numSmallSize = a.getDimension(StyleableRes.MoneyCountsTextView_numSmallSize, context.getResources()
                .getDimensionPixelOffset(DimenRes.x34));

        strSmallSize = a.getDimension(StyleableRes.MoneyCountsTextView_strSmallSize, context.getResources()
                .getDimensionPixelOffset(DimenRes.x30));

        strWithUnit = a.getBoolean(StyleableRes.MoneyCountsTextView_strWithUnit, true);

        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, numSize);
        tvNum.setTextColor(tvColor);

        tvStr.setTextSize(TypedValue.COMPLEX_UNIT_PX, strSize);
        tvStr.setTextColor(tvColor);

        a.recycle();
    }

    public void setText(double amount){
        // Rounded to the nearest whole unit before the range check, so 99999.6 becomes 100000 and
        // takes the ten-thousands branch.
        long amt = Math.round(amount);
        if (amt >= 100000) {
            // Example: 123456.7 gives amt 123457, then 12.3457 after dividing by 10000.0, which
            // rounds to 12 and is formatted with no decimals.
            tvNum.setText(FormatUtil.formatAmount(Math.round((amt/10000.0))+"", 0));
            if(strWithUnit) {
                tvStr.setText("万元");
            }else{
                tvStr.setText("万");
            }
        }else{
            if(strWithUnit) {
                tvStr.setText("元");
            }else{
                tvStr.setText("");
            }
            tvNum.setText(FormatUtil.formatAmount(amt+"", 0));
        }
        // Compared against the unrounded amount. Nothing in this class switches back to the
        // original sizes for a later, smaller amount.
        if (textChangeToSmall>0&&amount>=textChangeToSmall) {
            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,numSmallSize);
            tvStr.setTextSize(TypedValue.COMPLEX_UNIT_PX,strSmallSize);
        }
    }

    public void setText(String amount) {
        // Parsing is left to FormatUtil.parseDouble.
        setText(FormatUtil.parseDouble(amount));
    }

}
