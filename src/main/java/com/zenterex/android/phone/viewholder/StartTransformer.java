package com.zenterex.android.phone.viewholder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap to cover the measured size and crops the excess according to mCropType.
 */
public class StartTransformer implements Transformation {
    public enum CropType {
        /**
         * Will crop the width/height that is in excess from the bottom
         */
        TOP,
        /**
         * Will crop the width/height that is in excess at even intervals from both the top and bottom
         */
        CENTER,
        /**
         * Will crop the width/height that is in excess from the top
         */
        BOTTOM
    }

    private final int mMeasuredWidth;
    private final int mMeasuredHeight;
    /**
     * No setter exists, so the crop is always CENTER.
     */
    private CropType mCropType = CropType.CENTER;

    public StartTransformer(int measuredWidth, int measuredHeight) {
        mMeasuredWidth = measuredWidth;
        mMeasuredHeight = measuredHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        // Example: a 200x100 target with a 400x400 source gives multipliers of 0.5 and 0.25.
        final float widthMultiplier = (float) mMeasuredWidth / source.getWidth();
        final float heightMultiplier = (float) mMeasuredHeight / source.getHeight();
        final float imageRatio;

        // Choose bigger ratio as it will cover the whole View, and will be cropped
        imageRatio = Math.max(widthMultiplier, heightMultiplier);

        // With ratio 0.5 the scaled image is 200x200, which overflows the target height by 100.
        final float targetWidth = imageRatio * source.getWidth();
        final float targetHeight = imageRatio * source.getHeight();

        // A negative offset pushes the overflow outside the output bitmap. The overflow is split
        // evenly horizontally, so the CENTER example has left 0 and top -50.
        final float left = (mMeasuredWidth - targetWidth) / 2.0f;
        final float top = getTop(targetHeight);

        RectF targetRect = new RectF(left,
                top,
                left + targetWidth,
                top + targetHeight);

        Bitmap output = Bitmap.createBitmap(mMeasuredWidth, mMeasuredHeight, source.getConfig());
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(source, null, targetRect, null);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();

        return output;
    }

    private float getTop(float targetHeight) {
        float top;

        switch (mCropType) {
            case TOP:
                top = 0;

                break;
            case BOTTOM:
                top = mMeasuredHeight - targetHeight;

                break;
            case CENTER:
                top = (mMeasuredHeight - targetHeight) / 2.0f;

                break;
            default:
                top = 0;
        }
        return top;
    }

    @Override
    public String key() {
        // Picasso caches by this key. The crop type is not included, so only the size tells
        // results apart.
        return String.format("startTransformer(%d, %d)", mMeasuredWidth, mMeasuredHeight);
    }
}
