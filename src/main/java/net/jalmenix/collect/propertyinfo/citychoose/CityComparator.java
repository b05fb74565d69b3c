/*
 * Orders PayCity items by sort letters: equal letters tie, "@" sorts first, "#" sorts last, and
 * other letters compare as plain strings.
 */
package net.jalmenix.collect.propertyinfo.citychoose;

import java.util.Comparator;

/**
 * 比较2个城市sort的顺序
 */
public class CityComparator implements Comparator<PayCity> {
    
    public int compare(PayCity o1, PayCity o2) {
        return compareCities(o1, o2);
    }

    public int compareCities(PayCity city1, PayCity city2) {
        if (city1.getSortLetters().equals(city2.getSortLetters())) {
            return 0;
        } else if (city1.getSortLetters().equals("@") || city2.getSortLetters().equals("#")) {
            return -1;
        } else if (city1.getSortLetters().equals("#") || city2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return city1.getSortLetters().compareTo(city2.getSortLetters());
        }
    }

}
