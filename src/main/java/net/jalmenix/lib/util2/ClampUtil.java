/*
 * Restricts value to the range min to max; when min exceeds max, max wins.
 */
package net.jalmenix.lib.util2;

public class ClampUtil
{
    public static int clamp(int value, int min, int max)
    {
        int i = Math.max(min, value);
        return Math.min(max, i);
    }

}
