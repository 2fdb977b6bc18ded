/*
 * Draws a red badge holding a white count, usually over an icon. setCount stores the text, decides
 * whether anything is drawn, and calls invalidateSelf so the host redraws. draw then sizes the
 * circle from the current bounds and the text length. Text longer than two characters appears as
 * "99+" in a larger circle.
 */
package com.mideTix.android.englishWise.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.mideTix.android.englishWise.R;

public class CountDrawable extends Drawable {

    private Paint mBadgePaint;
    private Paint mTextPaint;
    /**
     * This rect is reused on every draw to measure the text, so no allocation happens per frame.
     */
    private Rect mTxtRect = new Rect();

    private String mCount = "";
    /**
     * This starts false, so nothing is drawn until setCount receives a value other than "0".
     */
    private boolean mWillDraw;

    public CountDrawable(Context context) {
        float textSize = context.getResources().getDimension(R.dimen.text_14);

        mBadgePaint = new Paint();
        mBadgePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.red));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#FFFFFF"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.

        float radius = Math.max(width, height) / 2 / 2;
        // Example with 48x48 bounds: radius = 48/2/2 = 12, centerX = 48-12-1+5 = 40 and centerY =
        // 12-5 = 7. The short-text circle then has radius (int)18.5 = 18.
        float centerX = (width - radius - 1) +5;
        float centerY = radius - 5;

        // The choice depends on string length, not numeric value. "7" and "42" get the smaller
        // circle, while "100" gets the larger one.
        if (mCount.length()<=2){
            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), mBadgePaint);
        }else {
            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, (int) (radius + 12.5), mBadgePaint);
        }

        // Draw badge count text inside the circle.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // The baseline is placed half the measured text height below the centre, so the glyphs sit
        // vertically centred on the circle.
        float textY = centerY + (textHeight / 2f);
        // Any text longer than two characters is replaced, so "100" and "2500" both display as
        // "99+".
        if (mCount.length() > 2) {
            canvas.drawText("99+", centerX, textY, mTextPaint);
        } else
            canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    /*
    Sets the count (i.e notifications) to display.
     */
    public void setCount(String count) {
        mCount = count;

        // Only draw a badge if there are notifications.
        mWillDraw = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    /**
     * Alpha and colour filters are ignored, so the badge always uses its own paints.
     */
    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
