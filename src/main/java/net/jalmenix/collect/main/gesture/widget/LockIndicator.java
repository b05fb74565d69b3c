/*
 * A small read-only 3x3 preview that draws each cell with a normal or pressed drawable, depending
 * on whether that cell's digit appears in the string passed to setPath. When the view is inflated
 * with attributes, node size comes from the pressed drawable's intrinsic size and the gaps are a
 * quarter of it. The single-argument constructor sets up no paint or drawables, so onDraw draws
 * nothing and onMeasure falls back to the default measuring.
 */
package net.jalmenix.collect.main.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import net.jalmenix.collect.R;

/**
 * 九宫键图形
 *
 */
public class LockIndicator extends View {
	private int rows = 3;
	private int columns = 3;

	/**
	 * These defaults are only replaced when the attribute constructor finds the pressed drawable.
	 */
	private int nodeWidth = 40;
	private int nodeHeight = 40;
	private int horizontalGap = 5;
	private int verticalGap = 5;
	private int strokeWidth = 3;

	private Paint paint;
	private String path;
	private Drawable normalDrawable = null;
	private Drawable pressedDrawable = null;

	public LockIndicator(Context context) {
		super(context);
	}

	/**
	 * this构造器 该View创建时调用
	 */
	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(this.strokeWidth);
		paint.setStyle(Paint.Style.STROKE);

		normalDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_normal);
		pressedDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_pressed);
		if (null != pressedDrawable) {
			nodeWidth = pressedDrawable.getIntrinsicWidth();
			nodeHeight = pressedDrawable.getIntrinsicHeight();
			// For a 40px drawable the gap is 10px.
			horizontalGap = nodeWidth / 4;
			verticalGap = nodeHeight / 4;

			pressedDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
			normalDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
		}
	}

	/**
	 * 调用invalidate()方法,内部回调onDraw方法
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (null != pressedDrawable && null != normalDrawable) {
			for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    paint.setColor(Color.BLACK);
                    // x is built from nodeHeight and verticalGap, and y from nodeWidth and
                    // horizontalGap, the same pairing onMeasure uses. For j = 2 with 40px nodes
                    // and 10px gaps, x = 100.
                    int x = j * nodeHeight + j * verticalGap;
                    int y = i * nodeWidth + i * horizontalGap;
                    canvas.save();
                    canvas.translate(x, y);
                    // Cells are numbered 1 to 9 row by row, as in GestureContentView; i = 1 and j
                    // = 2 give "6".
                    int num = j + 1, index = i * columns;
                    String position = String.valueOf(index + num);

                    // Only whether the digit is present counts; the order of the path does not
                    // change the drawing, and a null or empty path shows every cell as normal.
                    if (!TextUtils.isEmpty(path)) {
                        // 判断选中状态
                        if (path.indexOf(position) == -1) {
                            // 没有选中
                            normalDrawable.draw(canvas);
                        } else {
                            // 选中状态,画背景图片
                            pressedDrawable.draw(canvas);
                        }
                    } else {
                        // 没有选中
                        normalDrawable.draw(canvas);
                    }
                    canvas.restore();
                }
            }
		}
	}

	/**
	 * 内部回调
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (null != pressedDrawable) {
			// With 40px nodes and 10px gaps, the size is 3*40 + 2*10 = 140 on each side.
			setMeasuredDimension(columns * nodeHeight + (columns - 1)
					* verticalGap, rows * nodeWidth + (rows - 1) * horizontalGap);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	public void setPath(String path) {
		this.path = path;

		// 路径改变后重绘
		invalidate();
	}
}
