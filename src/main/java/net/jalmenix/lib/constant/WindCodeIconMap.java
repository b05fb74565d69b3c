/*
 * Maps numeric code strings to drawable resource ids, where each key "n" is paired with
 * R.drawable.wn. Keys are strings, so a caller holding an int must convert it first:
 * String.valueOf(7) finds "7", but "07" finds nothing and get returns null.
 */
package net.jalmenix.lib.constant;

import java.util.HashMap;

import net.jalmenix.lib.R;

/**
 * 编号对应的icon资源
 */
final class WindCodeIconMap extends HashMap<String, Integer> {


    /**
     * The constructor fills the table, so every new instance holds the same 33 entries: codes 0
     * through 31 plus 53.
     */
    WindCodeIconMap() {
        super();
        put("0", R.drawable.w0);
        put("1", R.drawable.w1);
        put("2", R.drawable.w2);
        put("3", R.drawable.w3);
        put("4", R.drawable.w4);
        put("5", R.drawable.w5);
        put("6", R.drawable.w6);
        put("7", R.drawable.w7);
        put("8", R.drawable.w8);
        put("9", R.drawable.w9);
        put("10", R.drawable.w10);
        put("11", R.drawable.w11);
        put("12", R.drawable.w12);
        put("13", R.drawable.w13);
        put("14", R.drawable.w14);
        put("15", R.drawable.w15);
        put("16", R.drawable.w16);
        put("17", R.drawable.w17);
        put("18", R.drawable.w18);
        put("19", R.drawable.w19);
        put("20", R.drawable.w20);
        put("21", R.drawable.w21);
        put("22", R.drawable.w22);
        put("23", R.drawable.w23);
        put("24", R.drawable.w24);
        put("25", R.drawable.w25);
        put("26", R.drawable.w26);
        put("27", R.drawable.w27);
        put("28", R.drawable.w28);
        put("29", R.drawable.w29);
        put("30", R.drawable.w30);
        put("31", R.drawable.w31);
        // Code 53 stands apart from the 0–31 run, and codes 32 through 52 have no entry.
        put("53", R.drawable.w53);
    }

}
