/*
 * ImageView that masks its drawn image to a circle. onDraw renders the normal image into an
 * offscreen layer and then erases everything outside the circle with an inverse-filled path and a
 * DST_OUT paint. The background is drawn outside onDraw and is not masked.
 */
package com.welvivex.views.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image clipped to the largest circle centred in its content area
 * (the view less its padding), with anti-aliased edges. Scale type and drawables work as in a
 * plain ImageView; only what falls outside the circle is cleared.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * DST_OUT erases the layer's pixels wherever this paint draws and leaves the rest.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw to avoid allocating in onDraw.
     */
    private final Path outsidePath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Inverse fill makes the circle path cover the area outside the circle.
        outsidePath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding that leaves no content area means no image is drawn at all.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // The offscreen layer limits erasing to this view's own pixels. Drawn straight onto the
        // canvas, DST_OUT would also clear whatever lies beneath the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // Example: 100 by 60 with 10 padding on every side gives content 80 by 40, radius 20,
        // centred at (50, 30).
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        outsidePath.reset();
        outsidePath.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                radius, Path.Direction.CW);
        // The path is filled inversely, so this clears everything outside the circle.
        canvas.drawPath(outsidePath, maskPaint);
        // Composites the masked layer back onto the canvas.
        canvas.restoreToCount(saveCount);
    }
}
