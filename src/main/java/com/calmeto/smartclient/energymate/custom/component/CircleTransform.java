/*
 * Turns a picture into a circular bitmap for Picasso. It crops the centred square, then paints
 * that square through a shader onto a new bitmap, clipped to a circle.
 */
package com.calmeto.smartclient.energymate.custom.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops a picture (an avatar) to the circle in its centre.
 */
public class CircleTransform implements Transformation {

    public CircleTransform(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // These offsets centre the square: a 300×200 source gives size 200, x = 50 and y = 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself, and in that case the source must not be
        // recycled yet.
        if (squared != source) {
            source.recycle();
        }
        Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        // A constant cache key, because the context is unused and every instance transforms the
        // same way.
        return "circle";
    }
}
