/*
 * Number, amount and text helpers for display. Strings are parsed leniently into numbers, rounded,
 * and formatted with grouping separators and a fixed number of decimals, and several setters write
 * the result into a TextView, some of them also recoloring it. isBlank is the shared guard: it
 * treats null, empty and the literal "null" alike, and most parsers fall back to zero and log
 * instead of throwing. formatAmount is the core formatter that the TextView setters and
 * subtractAmount call. Masking helpers hide the middle of card, ID and phone numbers, and other
 * helpers parse query strings and tokens.
 */
package net.jalmenix.lib.util2;

import net.jalmenix.lib.R;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import net.jalmenix.lib.log.LogUtils;

public class FormatUtil
{
    /**
     * Rounds to two decimals by going through the string formatter and back, so 3.14159 becomes
     * "3.14" and then 3.14; input the formatter rejects comes back as an empty string, which
     * parses to 0.
     */
    public static double roundDouble(double arg)
    {
        return parseDouble(formatTwoDecimals(arg + ""));
    }
    
    /**
     * Builds "0." followed by arg-1 zeros and a final 1, so 3 gives "0.001" and 0.001; an arg of 0
     * or less leaves "0.", which parses as 0.0.
     */
    public static double getPrecisionStep(int arg)
    {
        String str = "0.";
        for (int i = 0; i < arg; i++)
        {
            if (i == arg - 1)
            {
                str = str + "1";
            }
            else
            {
                str = str + "0";
            }
        }
        
        return Double.valueOf(str);
    }
    
    public static double parseDouble(String arg)
    {
        double value = 0;
        try
        {
            if (!isBlank(arg))
            {
                // Commas are removed before parsing, so "1,234.5" gives 1234.5; blank input or any
                // parse failure leaves the value at 0 and logs the exception.
                value = Double.parseDouble(arg.replaceAll(",", "").replaceAll("", "").replaceAll("", ""));
            }
        }
        catch (Exception e)
        {
            LogUtils.logException(e);
        }
        return value;
        
    }
    
    /**
     * Formats amount with thousands grouping and exactly scale decimals; null, empty or "null"
     * input returns "_", and a failure returns the partly cleaned input string.
     */
    public static String formatAmount(String amount, int scale)
    {
        String str = "";
        // The # positions only place grouping separators; the final 0 keeps at least one integer
        // digit, so 0.5 prints as 0.5 rather than .5.
        String pattern = "###,###,###,###,###,###,###,##0";
        try
        {
            if (amount != null && !"".equals(amount) && !"null".equals(amount))
            {
                amount = amount.replaceAll("", "");
                amount = amount.replaceAll(",", "");
                amount = amount.replaceAll("", "");
                
                if (scale > 0)
                {
                    pattern = pattern + "." ;
                }
                for (int i = 0; i < scale; i++)
                {
                    pattern = pattern + "0";
                }
                // Locale.ROOT fixes the comma as the grouping sign and the dot as the decimal
                // sign, whatever the device locale.
                DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
                
                if (scale == 0)
                {
                    // Math.round gives a long here, so "1234.5" becomes 1235 and prints as
                    // "1,235".
                    str = df.format(Math.round(parseDouble(amount))).toString();
                }
                else
                {
                    // Rounds half up at the scale by shifting to an integer and back: "1234.567"
                    // with scale 2 gives round(123456.7)=123457, times 0.01 is 1234.57, printed
                    // "1,234.57".
                    str = df.format(Math.round(parseDouble(amount) * Math.pow(10, scale)) * getPrecisionStep(scale)).toString();
                }
                
            }
            else
            {
                return "_";
            }
        }
        catch (Exception e)
        {
            str = amount;
            LogUtils.logException(e);
        }
        return str;
    }
    
    /**
     * Returns amount minus edge with two decimals when the difference is positive, otherwise an
     * empty string; "100" minus "30.5" gives "69.50".
     */
    public static String subtractAmount(String amount, String edge)
    {
        String amount1 = formatTwoDecimals(amount);
        // The grouping commas formatAmount adds are stripped again by parseDouble; a blank edge
        // becomes "_", which fails to parse and counts as 0.
        String edge1 = formatAmount(edge, 2);
        if ((parseDouble(amount1) - parseDouble(edge1) > 0))
        {
            return formatTwoDecimals((parseDouble(amount1) - parseDouble(edge1)) + "");
        }
        else
        {
            return "";
        }
        
    }
    
    /**
     * A null map, a missing key or a blank value, including the literal "null", all give an empty
     * string.
     */
    public static String getMapValue(Map<String, String> map, String key)
    {
        
        if (map == null)
        {
            return "";
        }
        if (!map.containsKey(key))
        {
            return "";
        }
        if (isBlank(map.get(key)))
        {
            return "";
        }
        return map.get(key);
    }
    
    /**
     * Reformats the view's own text as a two-decimal amount and applies the money color; blank
     * text is cleared and the color is left as it was.
     */
    public static void formatAmountView(TextView textView)
    {
        // For a TextView, isEmpty is only a null check, because a view matches none of its typed
        // branches.
        if (isEmpty(textView))
        {
            return;
        }
        
        String str = textView.getText().toString();
        if (isBlank(str))
        {
            textView.setText("");
        }
        else
        {
            textView.setText(formatAmount(str, 2) + "");
            textView.setTextColor(textView.getResources().getColor(R.color.tv_color_money));
        }
    }
    
    /**
     * Like formatAmountView, but with a "+ " prefix, the caller's scale and no color change.
     */
    public static void formatPlusView(TextView textView, int scale)
    {
        if (isEmpty(textView))
        {
            return;
        }
        String str = textView.getText().toString();
        
        if (isBlank(str))
        {
            textView.setText("");
        }
        else
        {
            textView.setText("+ " + formatAmount(str, scale));
        }
    }
    
    /**
     * Formats the given str, not the view's current text, at two decimals in the money color.
     */
    public static void setAmountText(TextView textView, String str)
    {
        if (isEmpty(textView))
        {
            return;
        }
        if (isBlank(str))
        {
            textView.setText("");
        }
        else
        {
            textView.setText(formatAmount(str, 2) + "");
            textView.setTextColor(textView.getResources().getColor(R.color.tv_color_money));
        }
    }
    
    /**
     * Null, zero-length text, and empty collections and maps count as empty. An array counts as
     * empty only when every element is empty, checked recursively, so {null, ""} and a zero-length
     * array are both empty. Any other object is not empty.
     */
    public static boolean isEmpty(Object o)
    {
        if (o == null)
        {
            return true;
        }
        
        if (o instanceof CharSequence)
        {
            return ((CharSequence)o).length() == 0;
        }
        else if (o instanceof Collection)
        {
            return ((Collection<?>)o).isEmpty();
        }
        else if (o instanceof Map)
        {
            return ((java.util.Map<?, ?>)o).isEmpty();
        }
        else if (o instanceof Object[])
        {
            Object[] objects = (Object[])o;
            for (int i = 0; i < objects.length; i++)
            {
                if (!isEmpty(objects[i]))
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * The same check as isEmpty, under the name most callers use.
     */
    public static boolean isEmpty2(Object o)
    {
        return isEmpty(o);
    }
    
    /**
     * Splits arrItems on split, which is a regular expression, and looks for an exact element:
     * ("a,b,c", "b", ",") is true, while ("a,b", "a,b", ",") is false.
     */
    public static boolean containsItem(String arrItems, String str, String split)
    {
        if (isBlank(arrItems)||isBlank(str))
        {
            return false;
        }
        
        if (isBlank(split))
        {
            return false;
        }
        
        String[] pStrings = arrItems.split(split);
        for (int i = 0; i < pStrings.length; i++)
        {
            if (str.equals(pStrings[i]))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Rounds half down at four places, so 1.23455 becomes 1.2345 and 1.23456 becomes 1.2346;
     * unparseable input gives 0.
     */
    public static double roundToFourDecimals(String d)
    {
        BigDecimal b = BigDecimal.valueOf(parseDouble(d));
        return b.setScale(4, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        
    }
    
    /**
     * Shifts, rounds half up and shifts back: "1.236" with scale 2 gives round(123.6)=124 and then
     * 1.24. Products beyond the long range saturate in Math.round.
     */
    public static double roundToScale(String d, int scale)
    {
        double y2 = parseDouble(d);
        
        return (Math.round(y2 * Math.pow(10, scale)) / Math.pow(10, scale));
        
    }
    
    /**
     * Returns the value's toString, or an empty string for a null map, a missing key, or a value
     * isEmpty treats as empty, such as an empty list.
     */
    public static String getMapString(Map<String, Object> map, String key)
    {
        if (map == null)
        {
            return "";
        }
        if (!map.containsKey(key))
        {
            return "";
        }
        if (isEmpty(map.get(key)))
        {
            return "";
        }
        
        return map.get(key).toString();
    }
    
    /**
     * Same as formatAmountView, but the color is left unchanged.
     */
    public static void setFormattedAmount(TextView textView)
    {
        if (isEmpty(textView))
        {
            return;
        }
        String str = textView.getText().toString();
        
        if (isBlank(str))
        {
            textView.setText("");
        }
        else
        {
            textView.setText("" + formatAmount(str, 2));
        }
    }
    
    /**
     * Variant of formatPlusView that also applies the charge_green color resource.
     */
    public static void setPlusColoredAmount(TextView textView, int scale)
    {
        if (isEmpty(textView))
        {
            return;
        }
        String str = textView.getText().toString();
        
        if (isBlank(str))
        {
            textView.setText("");
        }
        else
        {
            textView.setTextColor(textView.getResources().getColor(R.color.charge_green));
            textView.setText("+ " + formatAmount(str, scale));
        }
    }
    
    /**
     * Formats the given str into the view at two decimals and leaves the color unchanged.
     */
    public static void setAmountString(TextView textView, String str)
    {
        if (isEmpty(textView))
        {
            return;
        }
        if (isBlank(str))
        {
            textView.setText("");
        }
        else
        {
            textView.setText("" + formatAmount(str, 2));
        }
    }
    
    /**
     * Blank input parses the fallback "0" and commas are stripped; a decimal or out-of-range value
     * such as "3.5" throws, is logged, and yields 0.
     */
    public static int parseIntSafe(String s)
    {
        int value = 0;
        try
        {
            String tmp="0";
            if(!isBlank(s))
            {
                tmp=s.replaceAll(",", "").replaceAll("", "");
            }
            value = Integer.parseInt(tmp);
        }
        catch (Exception e)
        {
            LogUtils.logException(e);
        }
        return value;
        
    }
    
    /**
     * Unlike formatAmount, this uses the default locale's symbols and does not round through
     * Math.round. Blank input formats "0" instead, so scale 2 gives "0.00". Input that already
     * contains a comma is returned unchanged. Non-numeric input throws NumberFormatException to
     * the caller, because nothing here catches it.
     */
    public static String formatWithDecimals(String num, int scale)
    {
        String str = "";
        String pattern = "###,###,###,###,###,###,###,##0";
        if (num != null && !"".equals(num) && !"null".equals(num))
        {
            if (num.contains(",") || num.contains(""))
            {
                return num;
            }
            if (scale > 0)
            {
                pattern = pattern + ".";
            }
            
            for (int i = 0; i < scale; i++)
            {
                pattern = pattern + "0";
            }
            DecimalFormat df = new DecimalFormat(pattern);
            str = df.format(Double.valueOf(num)).toString();
        }
        else
        {
            return formatWithDecimals("0", scale);
        }
        return str;
    }
    
    /**
     * Gives the same result as formatAmountView, with the color set before the text.
     */
    public static void formatAmountColored(TextView textView)
    {
        if (isEmpty(textView))
        {
            return;
        }
        
        String str = textView.getText().toString();
        if (isBlank(str))
        {
            textView.setText("");
        }
        else
        {
            textView.setTextColor(textView.getResources().getColor(R.color.tv_color_money));
            textView.setText(formatAmount(str, 2));
        }
    }
    
    /**
     * Prefixes "- " and applies the money color; the number itself is formatted as given and not
     * negated.
     */
    public static void setMinusAmount(TextView textView, int scale)
    {
        if (isEmpty(textView))
        {
            return;
        }
        String str = textView.getText().toString();
        
        if (isBlank(str))
        {
            textView.setText("");
        }
        else
        {
            textView.setTextColor(textView.getResources().getColor(R.color.tv_color_money));
            textView.setText("- " + formatAmount(str, scale));
        }
    }
    
    /**
     * Unlike parseIntSafe, blank input goes straight to Long.parseLong, which throws; the result
     * is still 0, but an exception is logged.
     */
    public static long parseLongSafe(String s)
    {
        long value = 0;
        try
        {
            String tmp=s;
            if(!isBlank(s))
            {
                tmp=s.replaceAll(",", "").replaceAll("", "");
            }
            value = Long.parseLong(tmp);
        }
        catch (Exception e)
        {
            LogUtils.logException(e);
        }
        return value;
        
    }

    /**
     * Cuts the fraction to at most decimals digits without rounding: "1,234.5678" with 2 gives
     * "1234.56". Blank input, and text with no dot after comma removal, comes back as is.
     */
    public static String truncateDecimals(String s, int decimals)
    {
        if (!isBlank(s)) {
            s = s.replaceAll("", "").replaceAll(",", "").replaceAll("", "");
            if (s.contains(".")) {
                StringBuffer sb = new StringBuffer();
                // The -1 limit keeps a trailing empty field, so "12." still splits into two parts
                // and numStr[1] exists.
                String[] numStr = s.split("\\.", -1);
                String int_part = numStr[0];
                String decimal_part = numStr[1];
                if(decimal_part.length() >= decimals)
                {
                    String subStr = decimal_part.substring(0, decimals);
                    sb.append(int_part).append(".").append(subStr);
                }
                else
                {
                    sb.append(int_part).append(".").append(decimal_part);
                }
                s = sb.toString();
            }
        }
        return s;
    }
    
    /**
     * Has the same effect as setFormattedAmount.
     */
    public static void setAmountNoPrefix(TextView textView)
    {
        if (isEmpty(textView))
        {
            return;
        }
        
        String str = textView.getText().toString();
        
        if (isBlank(str))
        {
            textView.setText("");
        }
        else
        {
            textView.setText(formatAmount(str, 2) + "");
        }
    }
    
    public static float parseFloatSafe(String s)
    {
        float value = 0;
        try
        {
            // There is no comma stripping or blank check, so "1,5" or null fails to parse and
            // returns 0 after logging.
            value = Float.parseFloat(s);
        }
        catch (Exception e)
        {
            LogUtils.logException(e);
        }
        return value;
    }
    
    @SuppressWarnings("null")
    public static String formatCardNumber(String cnum)
    {
        // Splits the string into groups of four separated by spaces, with a trailing space:
        // "1234567890" becomes "1234 5678 90 ". Strings under five characters come back unchanged.
        if (isBlank(cnum))
        {
            return "-";
        }
        
        if (cnum.length() < 5)
        {
            return cnum;
            
        }
        
        int length = 0;
        // Ceiling division: 16 characters give 4 groups and 17 give 5.
        if (cnum.length() % 4 == 0)
        {
            length = cnum.length() / 4;
        }
        else
        {
            length = cnum.length() / 4 + 1;
        }
        String[] nums = new String[length];
        for (int i = 0; i < length; i++)
        {
            nums[i] = cnum.substring(i * 4, i * 4 + 4 > cnum.length()
                    ? cnum.length()
                    : i * 4 + 4);
        }
        String value = "";
        for (int i = 0; i < length; i++)
        {
            value += nums[i] + " ";
        }
        return value;
    }
    
    /**
     * Keeps the first and last four characters around "***", so "110101199001011234" becomes
     * "1101***1234"; only null maps to "-", and anything shorter than eight characters is returned
     * as is.
     */
    public static String maskIdNumber(String idNo)
    {
        if (null == idNo)
        {
            return "-";
        }
        
        if (idNo.length() < 8)
        {
            return idNo;
        }
        
        StringBuilder builder = new StringBuilder(idNo.subSequence(0, 4));
        builder.append("***");
        builder.append(idNo.substring(idNo.length() - 4, idNo.length()));
        return builder.toString();
    }
    
    public static String maskCardTail(String card)
    {
        if (isBlank(card))
        {
            return "-";
        }
        
        if (card.length() < 4)
        {
            return card;
        }
        // Twelve asterisks are used whatever the input length, so "6222021234" becomes
        // "************1234".
        String result = "************" + card.substring(card.length() - 4, card.length());
        return result;
    }
    
    public static String maskPhoneNumber(String phoneNumber)
    {
        if (isBlank(phoneNumber))
        {
            return "-";
        }
        
        if (phoneNumber.length() < 7)
        {
            return phoneNumber;
        }
        // Keeps the first three and last four characters with "****" between them, so
        // "13812345678" becomes "138****5678".
        StringBuilder builder = new StringBuilder(phoneNumber.subSequence(0, 3));
        builder.append("****");
        builder.append(phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
        return builder.toString();
    }
    
    public static boolean isBlank(String str)
    {
        // Treats the four-letter string "null" the same as null or empty; a whitespace-only string
        // is not blank.
        return null == str || str.length() <= 0 || "null".equals(str);
    }
    
    public static boolean isTwelveDigits(String str)
    {
        if (!isBlank(str))
        {
            // Matches exactly twelve ASCII digits: "123456789012" matches and "12345678901a" does
            // not.
            Pattern pattern = Pattern.compile("^[0-9]{12}$");
            return pattern.matcher(str).matches();
        }
        
        return false;
    }
    
    /**
     * Takes the text from the first "tokenId" onward and scans its &-separated pieces, so
     * "a=1&tokenId=xyz&b=2" returns "xyz". substring(8) skips "tokenId" plus one separator
     * character of any kind, and the length check makes "tokenId=" on its own give an empty
     * result.
     */
    public static String getTokenId(String token)
    {
        String ret = "";
        if (isBlank(token))
        {
            return ret;
        }
        
        if (!token.contains("tokenId"))
        {
            return ret;
            
        }
        int begin = token.indexOf("tokenId");
        int end = token.length();
        String t = token.substring(begin, end);
        String[] tArr = t.split("&");
        for (String str : tArr)
        {
            if (str.startsWith("tokenId") && str.length() > 8)
            {
                ret = str.substring(8, str.length());
                break;
            }
        }
        return ret;
    }
    
    public static String stripTrailingZeros(String input)
    {
        // Only strings with a dot after the first character are changed; trailing zeros are
        // removed, so "12.500" becomes "12.5".
        if (isBlank(input) || input.indexOf(".") <= 0)
        {
            return input;
        }
        input = input.replaceAll("0+?$", "");
        input = input.replaceAll("", "");
        return input;
    }
    
    /**
     * Returns exactly two decimals without grouping, rounded half up through roundToScale:
     * "1,234.567" becomes "1234.57". Blank or unparseable input gives an empty string.
     */
    public static String formatTwoDecimals(String input)
    {
        String result = "";
        if (isBlank(input))
        {
            return result;
        }
        try
        {
            input = input.replaceAll("", "").replaceAll(",", "").replaceAll("", "");
            input = roundToScale(input, 2) + "";
            // The second pass through %.2f with Locale.ROOT removes binary noise such as
            // 1234.5700000000002 before the pattern prints the value.
            double tmp = Double.parseDouble(String.format(Locale.ROOT, "%.2f", Double.valueOf(input)));
            DecimalFormat format = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            result = format.format(tmp);
            if(result==null)
            {
                result = "";
            }
        }
        catch (Exception e)
        {
            LogUtils.logException(e);
            result = "";
        }
        return result;
        
    }
    
    /**
     * 将一个字符串解析成boolean
     * 1,true 表示是
     * 0,false表示否
     *
     * @param s 字符串的支持说明如下
     */
    public static boolean parseBoolean(String s)
    {
        // Only "1" and the lowercase "true" give true; every other input, including "TRUE", leaves
        // the result false.
        boolean result = false;
        if (!isBlank(s))
        {
            if ("1".equals(s))
            {
                result = true;
            }
            else if ("true".equals(s))
            {
                result = true;
            }
            else if ("false".equals(s))
            {
                result = false;
            }
            else if ("0".equals(s))
            {
    
            }
        }
        return result;
    }
    
    /**
     * Null or empty input gives "+0.00", and a non-negative value gets "+" plus two decimals; a
     * negative value is returned exactly as given.
     */
    public static String addPlusSign(String money)
    {
        if (TextUtils.isEmpty(money)){
            money = "+0.00";
        }else if (parseDouble(money) >= 0)
        {
            money = "+" + formatTwoDecimals(money);
        }
        
        return money;
    }


    /**
     * Splits on & and then on the first =, so "a=1&b=x=y&c" gives {a=1, b=x=y}. Pieces without =
     * are skipped, a later duplicate key overwrites an earlier one, and nothing is URL-decoded.
     */
    public static Map<String, String> parseQueryString(String urlQuery)
    {
        Map<String, String> result = new HashMap<String, String>();
        if (!isBlank(urlQuery))
        {
            String[] tmp = urlQuery.split("&");
            for (int k = 0; k < tmp.length; k++)
            {
                String t = tmp[k];
                if (t.contains("="))
                {
                    String key = t.substring(0, t.indexOf('='));
                    String value = t.substring(t.indexOf('=') + 1);
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    /**
     * Turns entity escapes back into characters and then lets Html.fromHtml parse the result as
     * markup into plain text; blank input gives an empty string.
     */
    public static String htmlToText(String htmltext)
    {
        String result = "";
        if(!isBlank(htmltext))
        {
            htmltext = htmltext.replaceAll("", "");
            htmltext = htmltext.replaceAll("", "");
            htmltext = htmltext.replaceAll("", "");
            htmltext = htmltext.replaceAll("&lt;", "<");
            htmltext = htmltext.replaceAll("&gt;", ">");
            htmltext = htmltext.replaceAll("&amp;", "&");
            htmltext = htmltext.replaceAll("&quot;", "\"");
            htmltext = htmltext.replaceAll("&apos;", "'");
            htmltext = htmltext.replaceAll("", "");
            htmltext = htmltext.replaceAll("", "");
            result = Html.fromHtml(htmltext).toString();
        }
        return result;
    }

    public static String insertSpaces(String str) {

        String ret = "";

        if (isBlank(str)) {
            return ret;
        }

        // Puts a space before every four characters and drops the leading one. For "12345678",
        // spaces go in at indexes 0 and 5 of the growing buffer, giving " 1234 5678", and
        // deleteCharAt(0) leaves "1234 5678".
        StringBuilder sb = new StringBuilder(str);
        int count = str.length() / 4;
        int wLen = str.length() + count;
        for (int i = 0; i < wLen; i++) {
            if (i % (4 + 1) == 0) {
                sb.insert(i, " ");
            }
        }

        sb.deleteCharAt(0);

        ret = sb.toString();

        return ret;
    }

}
