/*
 * RecyclerView that clips its drawing to a rounded rectangle. Radii come either from XML
 * attributes read in init or from either setRoundRadius overload. Both paths fill an eight-value
 * array of x/y pairs, which onDraw passes to Path.addRoundRect before clipping the canvas and
 * letting RecyclerView draw. The Path and RectF are reused on every frame.
 */
package com.xb.op.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.xb.op.R;

/**
 * 圆角 RecyclerView
 */

public class RoundRecyclerView extends RecyclerView {

    private Path mPath = new Path();

    private RectF mRectF = new RectF();

    /**
     * Four x/y pairs in Path.addRoundRect order: top-left, top-right, bottom-right, bottom-left.
     * Zero gives a square corner.
     */
    private float[] mRadiusArray = new float[8];

    /**
     * No attributes are read here, so all radii stay zero until setRoundRadius is called.
     */
    public RoundRecyclerView(Context context) {
        super(context);
    }

    public RoundRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public RoundRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Values are read by position in the RoundRecyclerView styleable, not by attribute name,
        // and an unset attribute yields 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRecyclerView);
        // 4 个圆角角的弧度
        float roundRadius = array.getDimension(2, 0.0f);
        float topLeftRadius = array.getDimension(3, 0.0f);
        float topRightRadius = array.getDimension(4, 0.0f);
        float bottomLeftRadius = array.getDimension(0, 0.0f);
        float bottomRightRadius = array.getDimension(1, 0.0f);

        array.recycle();

        // A positive overall radius overrides the per-corner values; for example, overall 8 with
        // top-left 4 gives 8 on every corner.
        if (roundRadius > 0) {
            topLeftRadius = roundRadius;
            topRightRadius = roundRadius;
            bottomLeftRadius = roundRadius;
            bottomRightRadius = roundRadius;
        }

        // Arguments are reordered to top-left, top-right, bottom-right, bottom-left to match the
        // setter's parameter order.
        setRoundRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    /**
     * 设置圆角半径
     *
     * @param roundRadius 四个角的圆角半径
     */
    public void setRoundRadius(float roundRadius) {
        // A zero or negative value clears every corner.
        if (roundRadius > 0) {
            setRoundRadius(roundRadius, roundRadius, roundRadius, roundRadius);
        } else {
            setRoundRadius(0, 0, 0, 0);
        }
    }

    /**
     * 设置圆角半径
     *
     * @param topLeftRadius     左上角 圆角半径
     * @param topRightRadius    右上角 圆角半径
     * @param bottomRightRadius 右下角 圆角半径
     * @param bottomLeftRadius  左下角 圆角半径
     */
    public void setRoundRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // Each radius is written twice, as its x and y value, and negatives are clamped to 0, so
        // -5 becomes 0.
        mRadiusArray[0] = topLeftRadius > 0 ? topLeftRadius : 0;
        mRadiusArray[1] = topLeftRadius > 0 ? topLeftRadius : 0;
        mRadiusArray[2] = topRightRadius > 0 ? topRightRadius : 0;
        mRadiusArray[3] = topRightRadius > 0 ? topRightRadius : 0;

        mRadiusArray[4] = bottomRightRadius > 0 ? bottomRightRadius : 0;
        mRadiusArray[5] = bottomRightRadius > 0 ? bottomRightRadius : 0;
        mRadiusArray[6] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;
        mRadiusArray[7] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;

        // Redraws the view so onDraw clips with the new radii.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();

        // 使用 Path 裁剪画布
        mPath.reset();
        // The rectangle follows the current scroll offset; with scrollY 300 and height 800 it
        // spans 300 to 1100 vertically.
        mRectF.set(0, scrollY, scrollX + getWidth(), scrollY + getHeight());
        mPath.addRoundRect(mRectF, mRadiusArray, Path.Direction.CW);
        // Clipping happens before super.onDraw, so only what RecyclerView draws after this point
        // is cut to the rounded shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }

}
