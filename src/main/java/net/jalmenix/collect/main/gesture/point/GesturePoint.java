/*
 * Holds one gesture node's pixel bounds, its center, its index and a state that also swaps the
 * ImageView's background drawable. equals and hashCode compare only the bounds and the ImageView.
 * Index and state therefore never affect equality or hashing, so a point's state can change while
 * it sits in a hash set.
 */
package net.jalmenix.collect.main.gesture.point;

import android.widget.ImageView;

import net.jalmenix.collect.R;

public class GesturePoint
{
    private int leftX;  // 控件的左边界X坐标
    private int rightX; // 控件的右边界X坐标
    private int topY;   // 控件的上边界Y坐标
    private int bottomY;// 控件的底边界Y坐标
    private ImageView imageView;

    private int centerX;
    private int centerY;

    /**
     * 0, 1 or 2 for the normal, pressed and wrong drawables; it defaults to 0, but the constructor
     * sets no background.
     */
    private int state;

    private int index;


    /**
     * The center uses integer division, so left 100 and right 251 give centerX 175.
     */
    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ImageView imageView, int index)
    {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.imageView = imageView;
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.index = index;
    }

    public int getLeftX()
    {
        return leftX;
    }

    /**
     * Any value is stored, but only 0, 1 and 2 change the background; any other value leaves the
     * previous drawable in place.
     */
    public void setState(int state)
    {
        this.state = state;
        switch (state)
        {
            case 0:
                imageView.setBackgroundResource(R.drawable.gesture_node_normal);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.gesture_node_wrong);
                break;
        }
    }

    public int getRightX()
    {
        return rightX;
    }

    public int getTopY()
    {
        return topY;
    }

    public int getBottomY()
    {
        return bottomY;
    }

    public int getCenterX()
    {
        return centerX;
    }

    public int getCenterY()
    {
        return centerY;
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so equal points hash alike; index and state are left
        // out, and the center follows from the bounds.
        final int prime = 31;
        int result = 1;
        result = prime * result + bottomY;
        result = prime * result + ((imageView == null) ? 0 : imageView.hashCode());
        result = prime * result + leftX;
        result = prime * result + rightX;
        result = prime * result + topY;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        GesturePoint other = (GesturePoint) obj;
        if (bottomY != other.bottomY)
        {
            return false;
        }
        if (imageView == null)
        {
            if (other.imageView != null)
            {
                return false;
            }
        }
        else if (!imageView.equals(other.imageView))
        {
            return false;
        }
        if (leftX != other.leftX)
        {
            return false;
        }
        if (rightX != other.rightX)
        {
            return false;
        }
        if (topY != other.topY)
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Prints only the four bounds, not the index, state or center.
        return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY=" + topY + ", bottomY=" + bottomY + "]";
    }

    public int getState()
    {
        return state;
    }

    public int getIndex()
    {
        return index;
    }

}
