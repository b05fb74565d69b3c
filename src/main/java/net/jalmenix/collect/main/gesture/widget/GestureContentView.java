/*
 * Builds a square 3x3 grid of node images that is four-fifths of the screen width wide, and pairs
 * it with a GestureDrawline overlay that handles touch and draws the lines. The constructor takes
 * the cell size from the screen width, creates nine ImageViews, and records each one's bounds in a
 * GesturePoint. It then gives the same node list to the drawline, so both views read and change
 * the same node objects. setParentView has to be called to size both views the same and attach
 * them. resetDelayed only forwards to the drawline's scheduled reset.
 */
package net.jalmenix.collect.main.gesture.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.gesture.point.GesturePoint;
import net.jalmenix.collect.main.gesture.util.ScreenUtil;

public class GestureContentView extends ViewGroup {

    private List<GesturePoint> nodes;
    private Context context;
    private GestureDrawline drawline;
    private int[] screenSize; // 存储屏幕宽高
    private int cellSize; // 每个图标区域的宽/高度
    private int margin = 6; // 每个图标距离四周的边界距离

    /**
     * 构造方法，创建手势图案区域
     *
     * @param context     上下文
     * @param verifyMode  是否为验证模式
     * @param password    存在密码的话，则要跟密码进行对比
     * @param callback 手势完成后的回调函数
     */
    public GestureContentView(Context context, boolean verifyMode,
                              String password, GestureDrawline.GestureCallback callback) {
        super(context);
        screenSize = ScreenUtil.getScreenSize(context);
        // Each cell is a third of four-fifths of the screen width; for a width of 1080: 1080*4/5 =
        // 864, 864/3 = 288.
        cellSize = screenSize[0] * 4 / 5 / 3; // 屏幕宽度的4/5为手势图案区域
        nodes = new ArrayList<GesturePoint>();
        this.context = context;
        // This must run before the drawline is built, because GestureDrawline.initLinks looks
        // nodes up by index in this list.
        initNodes();
        drawline = new GestureDrawline(context, nodes, verifyMode, password, callback);
    }

    /**
     * 生成图标的交互点，并初始化位置
     */
    private void initNodes() {
        for (int i = 0; i < 9; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.gesture_node_normal);
            addView(imageView);
            invalidate();
            int line = i / 3; // 行
            int column = i % 3; // 列
            // 左边界
            int leftX = cellSize * column + cellSize / margin;
            // 上边界
            int topY = cellSize * line + cellSize / margin;
            // 右边界
            int rightX = cellSize * column + cellSize - cellSize / margin;
            // 下边界
            int bottomY = cellSize * line + cellSize - cellSize / margin;
            // The argument order is left, right, top, bottom, unlike child.layout. Indices run
            // from 1 to 9, and these are the digits that end up in the gesture path.
            GesturePoint node = new GesturePoint(leftX, rightX, topY, bottomY,  imageView, i + 1);
            nodes.add(node);
        }
    }

    /**
     * 重新设置GestureContentView
     *
     * @param duration 重绘等待的时间
     */
    public void resetDelayed(long duration) {
        drawline.scheduleReset(duration);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same formula as initNodes, so each image sits exactly on its GesturePoint hit area;
        // a change to one must be made to the other.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            int line = i / 3; // 行
            int column = i % 3; // 列
            View child = getChildAt(i);
            // 左边界
            int leftX = cellSize * column + cellSize / margin;
            // 上边界
            int topY = cellSize * line + cellSize / margin;
            // 右边界
            int rightX = cellSize * column + cellSize - cellSize / margin;
            // 下边界
            int bottomY = cellSize * line + cellSize - cellSize / margin;
            child.layout(leftX, topY, rightX, bottomY);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0, count = getChildCount(); i < count; i++) {
            // Children are measured with the parent's specs, but their real size is set by the
            // bounds given in onLayout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 将绘图区域添加到指定的父容器中
     *
     * @param parentView 指定的父容器
     */
    public void setParentView(ViewGroup parentView) {
        // Both views get the same square of four-fifths of the screen width (864 for 1080), which
        // roughly matches 3 * cellSize.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenSize[0] * 4 / 5, screenSize[0] * 4 / 5);
        setLayoutParams(layoutParams);
        drawline.setLayoutParams(layoutParams);
        // The drawline is added before the grid, so it comes earlier in the parent's child order.
        parentView.addView(drawline);
        parentView.addView(this);
    }

}
