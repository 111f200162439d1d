/*
 * Image view that clips its drawing to a rounded rectangle covering the full view bounds. The Path
 * is created once in the constructor and rebuilt on every onDraw, so the clip follows size
 * changes.
 */
package com.dorraro.saver.whatsapps.Home.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectCornerImageView extends AppCompatImageView {
    // Corner radius (in pixels)
    private float radius = 28.0f;


    private Path path;
    private RectF rect;




    /**
     * Only the XML-inflation constructor exists. initPath must run here, because onDraw resets
     * path and would fail on null.
     */
    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();

    }



    private void initPath()
    {
        path = new Path();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());

        // Start from an empty path so only the current bounds are clipped
        path.reset();
        // The radius is in pixels and is applied on both axes of each corner.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
