/*
 * Holds a mutable pair of an Integer color and text.
 */
package net.jalmenix.lib.asynchttp.bean;

public class Tuple
{
    public Integer color;
    public String text;

    /**
     * The int argument is boxed, so color starts non-null.
     */
    public Tuple(int color, String text)
    {
        this.color = color;
        this.text = text;
    }
}
