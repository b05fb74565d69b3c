package net.jalmenix.lib.util2;

import java.util.List;

/**
 * Default recharge amounts, used when the dictionary holds none. Codes are amounts in yuan;
 * code "0" is the free-input item, and its name is the smallest amount that may be entered.
 */
public class PriceListUtils {

    private static final String[] CODES = {"50", "100", "200", "500", "0"};
    private static final String[] NAMES = {"50元", "100元", "200元", "500元", "1"};

    public static void addPriceItems(List<String> codeList, List<String> nameList) {
        for (int i = 0; i < CODES.length; i++) {
            codeList.add(CODES[i]);
            nameList.add(NAMES[i]);
        }
    }
}
