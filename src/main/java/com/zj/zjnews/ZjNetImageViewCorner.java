/*
 * An image view that clips its drawing to the view bounds with rounded corners of 10 pixels radius
 * before the image is drawn.
 */
package com.zj.zjnews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ZjNetImageViewCorner extends AppCompatImageView {
    public static final int CORNER_STYLE_1 = 1;
    public static final int CORNER_STYLE_2 = 2;
    public static final int CORNER_STYLE_3 = 3;

    public ZjNetImageViewCorner(Context context) {
        super(context);
    }

    public ZjNetImageViewCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZjNetImageViewCorner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        clipPath.addRoundRect(new RectF(0, 0, w, h), 10.0f, 10.0f, Path.Direction.CW);
        // Clipping must happen before super.onDraw so the image pixels are cut at the corners. The
        // path is rebuilt on every draw, so it follows size changes.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
