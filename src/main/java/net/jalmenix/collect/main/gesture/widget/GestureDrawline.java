/*
 * A transparent overlay that follows the finger across the shared nine nodes. It records the
 * indices of visited nodes as a digit string and draws the connecting lines into an offscreen
 * bitmap, which onDraw copies to the screen. ACTION_DOWN picks the node under the finger.
 * ACTION_MOVE redraws the fixed links plus a line that follows the finger, adds each newly reached
 * node, and inserts the middle node when a straight jump skips over it. ACTION_UP checks the path
 * against the password, or reports it, through GestureCallback. scheduleReset turns touch off and
 * draws the path in red, then posts ResetTask, which clears the path, links and node states and
 * turns touch back on.
 */
package net.jalmenix.collect.main.gesture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.gesture.point.GesturePoint;
import net.jalmenix.collect.main.gesture.util.ScreenUtil;

public class GestureDrawline extends View {

    private int[] screenSize; // 存储屏幕宽高
    private List<GesturePoint> nodes; // 和手势落点有关的点集合
    /**
     * Links already fixed in the path, in visit order; drawLinks redraws from this list on every
     * move.
     */
    private List<Pair<GesturePoint,GesturePoint>> links; // 存储连接线的集合
    private boolean touchEnabled = true; // 是否响应触摸
    private Paint paint;
    /**
     * All line drawing goes into this bitmap through the canvas field, and onDraw only copies the
     * bitmap out.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private GesturePoint currentNode; // 当前选中的点
    private int downX, downY; // 当前手指落点坐标
    /**
     * Keys are "a,b" with a < b; the value is the node that lies between a and b.
     */
    private Map<String, GesturePoint> linkNodes; // 存储连接点的集合
    private boolean verifyMode;
    /**
     * Node indices in visit order, for example "1235".
     */
    private StringBuilder pathBuilder;
    private GestureCallback callback;
    private String password;

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param nodes       点集合
     * @param verifyMode  是否为验证模式
     * @param password    密码
     * @param callback 完成后的回调函数
     */
    public GestureDrawline(Context context, List<GesturePoint> nodes,
                           boolean verifyMode, String password, GestureCallback callback) {
        super(context);
        screenSize = ScreenUtil.getScreenSize(context);
        paint = new Paint(Paint.DITHER_FLAG);
        // The bitmap is a square of the full screen width, so it covers the overlay's four-fifths
        // square.
        bitmap = Bitmap.createBitmap(screenSize[0], screenSize[0], Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.y2));
        paint.setColor(getResources().getColor(R.color.comm_tv_as_button_color));
        paint.setAntiAlias(true);
        this.nodes = nodes;
        links = new ArrayList<>();
        // Needs nodes to be filled already; otherwise every value in the map would be null.
        initLinks();
        this.callback = callback;
        this.verifyMode = verifyMode;
        pathBuilder = new StringBuilder();
        this.password =password;
    }

    /**
     * 根据点的index，从点集合中获取那个点
     *
     * @param index 点的索引
     * @return 九宫格点集合中的某个点
     */
    private GesturePoint findNodeById(int index) {
        // A linear scan of the nine nodes; returns null if no node has that index.
        for (GesturePoint node : nodes) {
            if (node.getIndex() == index) {
                return node;
            }
        }
        return null;
    }

    /**
     * 获取手指位置的图标的交互点
     *
     * @param touchX 触摸区域的x
     * @param touchY 触摸区域的y
     * @return 手指所在位置的点的交互点
     */
    private GesturePoint findNodeAt(int touchX, int touchY) {
        for (GesturePoint node : nodes) {
            // Bounds are half-open. A touch in the inset gaps between cells matches no node and
            // returns null.
            if ((touchX >= node.getLeftX() && touchX < node.getRightX())
                    && (touchY >= node.getTopY() && touchY < node.getBottomY())) {
                return node;
            }
        }
        return null;
    }

    /**
     * 从预定义Map中，查询两点之间的情况
     *
     * @param leftNode  左边的点
     * @param rightNode 右边的点
     * @return 中间的连接点
     */
    private GesturePoint findLinkNode(GesturePoint leftNode, GesturePoint rightNode) {
        String key;
        int left = leftNode.getIndex(), right = rightNode.getIndex();
        // The key is ordered so direction does not matter: going from 9 to 1 or from 1 to 9 both
        // look up "1,9".
        if (left < right) {
            key = left + "," + right;
        } else {
            key = right + "," + left;
        }
        return linkNodes.get(key);
    }

    /**
     * 生成九宫格中两点之间需经过的中间点
     */
    private void initLinks() {
        linkNodes = new HashMap<String, GesturePoint>();
        // Only the eight straight jumps over a middle cell (outer rows, outer columns, both
        // diagonals, and the middle row and column) have entries. Pairs such as 1 and 8 get no
        // inserted node.
        linkNodes.put("1,3", findNodeById(2));
        linkNodes.put("1,7", findNodeById(4));
        linkNodes.put("1,9", findNodeById(5));
        linkNodes.put("2,8", findNodeById(5));
        linkNodes.put("3,7", findNodeById(5));
        linkNodes.put("3,9", findNodeById(6));
        linkNodes.put("4,6", findNodeById(5));
        linkNodes.put("7,9", findNodeById(8));
    }

    /**
     * 根据links重绘连接线
     */
    private void drawLinks() {
        // Wipes the whole bitmap and draws back only the fixed links. The line to the finger is
        // dropped here and redrawn by the current move.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GesturePoint,GesturePoint> link : links) {
            canvas.drawLine(link.first.getCenterX(), link.first.getCenterY(), link.second.getCenterX(), link.second.getCenterY(), paint);
        }
    }

    /**
     * 重绘链接线和点的选中状态
     */
    private void redrawLinks() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // This red colour stays on the paint until the next touch event sets the normal colour
        // again.
        paint.setColor(getResources().getColor(R.color.red));
        for (Pair<GesturePoint, GesturePoint> link : links) {
            // Every node on a link gets state 2 in this redraw.
            link.first.setState(2);
            link.second.setState(2);
            canvas.drawLine(link.first.getCenterX(), link.first.getCenterY(), link.second.getCenterX(), link.second.getCenterY(), paint);
        }
        invalidate();
    }

    /**
     * 划线完成后，根据实际情况执行指定时间的延时再执行清除等操作
     *
     * @param duration 延时时间
     */
    public void scheduleReset(long duration) {
        // With duration 0 there is no red redraw and touch stays on, but ResetTask is still
        // posted.
        if (duration > 0) {
            touchEnabled = false;
            redrawLinks();
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new ResetTask(), duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While touch is off, events are still consumed (true is returned) but ignored.
        if (touchEnabled) {
            paint.setColor(getResources().getColor(R.color.comm_tv_as_button_color));
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 触摸屏幕时刻
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // Can be null when the finger lands in a gap; the first node reached during a
                    // move then becomes the start.
                    currentNode = findNodeAt(downX, downY);
                    if (currentNode != null) {
                        currentNode.setState(1);
                        pathBuilder.append(currentNode.getIndex());
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE: // 触摸并移动时刻
                    drawLinks();
                    GesturePoint node = findNodeAt((int) event.getX(), (int) event.getY());
                    // Nothing is drawn until the finger has reached a first node.
                    if (currentNode != null || node != null) {
                        if (currentNode == null) {
                            currentNode = node;
                            currentNode.setState(1);
                            pathBuilder.append(currentNode.getIndex());
                        }
                        // A node counts only if it differs from the current one and is not already
                        // in state 1, so no node is visited twice.
                        if (node != null && !currentNode.equals(node) && 1 != node.getState()) {
                            canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), node.getCenterX(), node.getCenterY(), paint);
                            node.setState(1);
                            // Example: going from 1 to 3 with 2 unused adds links 1-2 and 2-3 and
                            // appends "23". If 2 is already used, only the link 1-3 is added and
                            // "3" is appended.
                            GesturePoint linkNode = findLinkNode(currentNode, node);
                            if (linkNode != null && 1 != linkNode.getState()) {
                                links.add(new Pair<>(currentNode, linkNode));
                                pathBuilder.append(linkNode.getIndex());
                                links.add(new Pair<>(linkNode, node));
                                pathBuilder.append(node.getIndex());
                                linkNode.setState(1);
                                currentNode = node;
                            } else {
                                links.add(new Pair<>(currentNode, node));
                                pathBuilder.append(node.getIndex());
                                currentNode = node;
                            }
                        } else {
                            // The line that follows the finger from the current node; the next
                            // move's drawLinks clears it.
                            canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), event.getX(), event.getY(), paint);
                        }
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP: // 手指抬起时刻
                    if (verifyMode) {
                        // The path string must match the password exactly, so verify mode needs a
                        // non-null password.
                        if (password.equals(pathBuilder.toString())) {
                            callback.onMatch();
                        }else{
                            callback.onMismatch();
                        }
                    } else {
                        // Nothing is cleared here. The path, links and node states remain until
                        // ResetTask runs.
                        callback.onPathRecorded(pathBuilder.toString());
                    }
                    break;
            }
        }
        return true;
    }


    /**
     * 业务回调接口
     */
    public interface GestureCallback {
        void onMatch();
        void onMismatch();
        void onPathRecorded(String path);
    }

    /**
     * 重置任务
     */
    final class ResetTask implements Runnable {

        @Override
        public void run() {
            pathBuilder = new StringBuilder();
            // Links are cleared before drawLinks, so the redraw leaves the bitmap empty.
            links.clear();
            drawLinks();
            for (GesturePoint node : nodes) {
                node.setState(0);
            }
            invalidate();
            // Touch is turned back on last, after every piece of state has been cleared.
            touchEnabled = true;
        }
    }

}
