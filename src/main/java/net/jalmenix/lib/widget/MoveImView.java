/*
 * Draggable floating view with an unread-count badge inflated into it. On touch down it records
 * where inside the view the finger landed; on move it relocates the view so that point follows the
 * raw pointer; on release it calls the registered click listener if the finger moved under 5 px,
 * or else saves the new top-left to shared preferences. Constructors load that saved position into
 * x and y, and onDraw reapplies it, with -1 meaning nothing is saved. Placement is clamped to the
 * DisplayUtils screen size, and a status-bar offset applies only below KitKat.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import net.jalmenix.lib.ResourceIds.DimenRes;
import net.jalmenix.lib.ResourceIds.IdRes;
import net.jalmenix.lib.ResourceIds.LayoutRes;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util.DisplayUtils;

public class MoveImView extends RelativeLayout {

    YWButton btnCount;

    /**
     * Raw pointer position at touch down, used to tell a tap from a drag.
     */
    int lastX, lastY;
    /**
     * Both sizes are replaced by the DimenRes.x100 dimension in each constructor before any layout
     * runs.
     */
    int width = 100;
    int height = 100;

    /**
     * Touch offset inside the view at touch down, so the grabbed point stays under the finger
     * while dragging.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Latest raw pointer position, or the saved top-left read at construction.
     */
    private float x;
    private float y;

    private String xLocationKey = "xLocationKey";
    private String yLocationKey = "yLocationKey";

    /**
     * Stays 0 on KitKat and later; below it holds the status bar height, or -1 if the lookup
     * failed.
     */
    int statusHeight = 0;

    Context context;

    public MoveImView(Context context){
        super(context);
        width = (int) getResources().getDimension(DimenRes.x100);
        height = (int) getResources().getDimension(DimenRes.x100);
        this.context = context;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            statusHeight = getStatusHeight(context);
        }
        initView();

        x = SharedPreferencesUtil.getIntValue(context, xLocationKey, -1);
        y = SharedPreferencesUtil.getIntValue(context, yLocationKey, -1);
    }

    public MoveImView(Context context, AttributeSet attrs){
        super(context, attrs);

        this.context = context;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            statusHeight = getStatusHeight(context);
        }
        initView();
        width = (int) getResources().getDimension(DimenRes.x100);
        height = (int) getResources().getDimension(DimenRes.x100);
        x = SharedPreferencesUtil.getIntValue(context, xLocationKey, -1);
        y = SharedPreferencesUtil.getIntValue(context, yLocationKey, -1);
    }

    /**
     * Reads the platform's internal status_bar_height resource id by reflection and resolves it to
     * pixels; returns -1 if any step throws.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return statusHeight;
    }

    private void initView(){
        LayoutInflater.from(context).inflate(LayoutRes.im_bg_layout, this);

        btnCount = findViewById(IdRes.btnCount);
    }

    /**
     * 更新控件坐标位置
     */
    private void updateViewPosition() {
        // Example: raw pointer (600, 800) grabbed at (30, 40) inside the view gives top-left (570,
        // 760).
        int currX = (int) (x - mTouchStartX);
        int currY = (int) (y - mTouchStartY);
        if (currX < 0) {
            currX = 0;
        }
        // Keeps the whole width on screen; with screen width 1080 and width 100 the left edge is
        // at most 980.
        if (currX > DisplayUtils.screenWidth - width) {
            currX = (DisplayUtils.screenWidth) - width;
        }
        // The top is held at or below the status bar, then statusHeight is subtracted in layout to
        // turn screen coordinates into parent coordinates.
        if (currY < statusHeight) {
            currY = statusHeight;
        }
        if (currY > DisplayUtils.screenHeight - height) {
            currY = (DisplayUtils.screenHeight) - height;
        }
        // Skipped while either coordinate still holds -1, which happens when no position was saved
        // and no touch has occurred.
        if(x!=-1.0F&&y!=-1.0F) {
            layout(currX, currY - statusHeight, currX + width, currY - statusHeight + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Reapplying the position at draw time places the view back at its dragged spot after any
        // parent layout pass.
        updateViewPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // x and y are refreshed on every event before the switch, so each case sees the current
        // pointer position.
        x = event.getRawX();
        y = event.getRawY();
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:

            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();

            Log.i("currP", " currX  " + x + "  ====currY  " + y + "  statusHeight =  ");
            // 获取相对View的坐标，即以此View左上角为原点
            mTouchStartX = event.getX();
            mTouchStartY = event.getY();

            Log.i("currP", " DOWN  DOWN   startX" + mTouchStartX + "====startY" + mTouchStartY);

            break;
        case MotionEvent.ACTION_MOVE:
            updateViewPosition();
            break;
        case MotionEvent.ACTION_UP: // 捕获手指触摸离开动作
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            Log.i("currP", " UP  UP  x = " + x + "  y = " + y);
            if(mOnclickListener != null){
                // A tap means under 5 px of travel on both axes from the down point.
                if (Math.abs(event.getRawX() - lastX) < 5 && Math.abs(event.getRawY() - lastY) < 5) {
                    mOnclickListener.onClick(this);
                } else {
                    updateViewPosition();
                    // The saved values are the unclamped top-left. Saving happens only when a
                    // click listener is set, since both branches sit inside that check.
                    int saveX = (int) (x - mTouchStartX);
                    int saveY = (int) (y - mTouchStartY);
                    SharedPreferencesUtil.saveValue(context, xLocationKey, saveX);
                    SharedPreferencesUtil.saveValue(context, yLocationKey, saveY);
                }
            }
        }
        // Every event is consumed so the whole gesture stays with this view.
        return true;
    }

    /**
     * Applies the position now, and again from the message queue after any pending layout has run.
     */
    public void resetLayout(){
        updateViewPosition();
        postDelayed(new Runnable(){
            @Override
            public void run(){
                updateViewPosition();
            }
        }, 0);
    }

    public void setIMUnreadCount(int count){
        // The badge is hidden for zero or negative counts; counts of 100 or more show an ellipsis
        // in place of the number.
        if(count <= 0){
            btnCount.setVisibility(View.GONE);
        } else {
            btnCount.setVisibility(View.VISIBLE);
            if(count < 100) {
                btnCount.setText(count + "");
            } else {
                btnCount.setText("…");
            }
        }
    }

    View.OnClickListener mOnclickListener;

    public void setmOnclickListener(View.OnClickListener mOnclickListener) {
        this.mOnclickListener = mOnclickListener;
    }

}
