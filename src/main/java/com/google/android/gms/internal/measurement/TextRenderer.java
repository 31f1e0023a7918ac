package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import util.Utils;

/**
 * Draws text into a bitmap: a widget's remote views cannot take the app's fonts, but they can take
 * an image.
 */
public final class TextRenderer {
    private TextRenderer() {
    }

    /** The text in the font resource, at the size in pixels and the colour made by Utils.color. */
    public static Bitmap render(String text, float size, long color, int fontRes, Context context) {
        Typeface typeface = context.getResources().getFont(fontRes);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setColor(Utils.argb(color));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
