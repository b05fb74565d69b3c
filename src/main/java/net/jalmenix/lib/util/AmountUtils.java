/*
 * Adds a second amount to a first only when the second parses as positive and its flag enables it.
 * Flag "1" always enables it, and an empty flag enables it only when isEmptyNormalOpen is true.
 * All parsing goes through FormatUtil.parseDouble.
 */
package net.jalmenix.lib.util;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * 金额累加的处理
 *
 * @ClassName: AmountUtils
 */
public class AmountUtils
{
    public static double sumIfEnabled(String num1, String flag, boolean isEmptyNormalOpen, String num2)
    {
        // For example, ("10", "1", false, "5") gives 15, while flag "0", or num2 "0", gives 10.
        double sum = FormatUtil.parseDouble(num1);
        if (AmountUtils.isFlagSet(num2, flag, isEmptyNormalOpen))
        {
            sum += FormatUtil.parseDouble(num2);
        }
        return sum;
    }

    public static boolean isFlagSet(String num, String flag, boolean isEmptyNormalOpen)
    {
        boolean result = false;
        if (FormatUtil.parseDouble(num) > 0)
        {
            if ("1".equals(flag))
            {
                result = true;
            }
            else if ("".equals(flag) && isEmptyNormalOpen)
            {
                result = true;
            }
        }
        return result;
    }

}
