/*
 * Image view that scales its drawable to the view's width, keeps its aspect ratio and pins it to
 * the top-left corner. An image taller than the view is cut off at the bottom. Each constructor
 * switches to MATRIX scale type, so the matrix set in setFrame is what gets drawn.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {

        super(context);
        // Without MATRIX, the image matrix from setFrame would be ignored.
        super.setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
    }

    // Scales the image to fill the view's width, anchored at the top-left corner.
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        // With no drawable there is nothing to scale, so only the frame is applied.
        if (getDrawable() != null) {
            final float frameWidth = getMeasuredWidth();

            final Matrix matrix = getImageMatrix();
            // For example, a 1080 px wide view and a 540 px wide image give a ratio of 2.0.
            final float scaleRatio = frameWidth / getDrawable().getIntrinsicWidth();

            // The same ratio is used on both axes with the pivot at 0,0. Width fits exactly, and
            // any extra height runs below the frame.
            matrix.setScale(scaleRatio, scaleRatio, 0, 0);

            setImageMatrix(matrix);
        }

        // The base class still applies the new frame bounds after the matrix is updated.
        return super.setFrame(l, t, r, b);
    }
}
