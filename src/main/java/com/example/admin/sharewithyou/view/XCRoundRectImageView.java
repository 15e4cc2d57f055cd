/*
 * ImageView that draws its content clipped to a rounded rectangle covering the whole view, with an
 * 8dp corner radius.
 */
package com.example.admin.sharewithyou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
@SuppressLint("AppCompatCustomView")
public class XCRoundRectImageView extends ImageView {
    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8dp converted to pixels: at density 2.0 the radius is 16px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it only affects the image drawn by super.onDraw,
        // not any later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
