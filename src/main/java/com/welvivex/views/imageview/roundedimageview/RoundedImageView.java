/*
 * Draws the ImageView's image into an offscreen layer, then erases from that layer everything
 * outside a rounded rectangle laid over the content area. Only the image is rounded, while the
 * background drawn before onDraw keeps its square corners. The paint, path and rectangle are built
 * once and reused on every draw.
 */
package com.welvivex.views.imageview.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image clipped to its content area (the view less its padding) with
 * rounded corners, anti-aliased. Scale type and drawables work as in a plain ImageView; only the
 * corners outside the rounded rectangle are cleared. The corner radius is 5dp.
 */
public class RoundedImageView extends AppCompatImageView {

    private static final float DEFAULT_RADIUS_DP = 5f;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outsidePath = new Path();
    private final RectF contentRect = new RectF();
    /**
     * Corner radius in pixels, fixed at construction from DEFAULT_RADIUS_DP and the display
     * density: 10 px at density 2.
     */
    private final float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS_DP,
                context.getResources().getDisplayMetrics());
        // DST_OUT removes layer pixels wherever the path is filled, whatever the paint's colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        outsidePath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view with no content area, such as one whose padding is wider than the view, draws
        // nothing at all, not even its image.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // The layer makes DST_OUT erase only what super.onDraw drew here; drawn straight on the
        // canvas, it would also punch through the background and whatever lies under the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        contentRect.set(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + contentWidth, getPaddingTop() + contentHeight);
        // Capped at half the shorter side so that opposite corners never overlap: at 10 px with
        // content of 16 x 40, the radius becomes 8.
        float radius = Math.min(cornerRadius, Math.min(contentWidth, contentHeight) / 2f);
        // Rebuilt on every draw because the content size can change; reset leaves the inverse fill
        // type set in the constructor in place.
        outsidePath.reset();
        outsidePath.addRoundRect(contentRect, radius, radius, Path.Direction.CW);
        // The path is filled inversely, so this clears everything outside the rounded rectangle.
        canvas.drawPath(outsidePath, maskPaint);
        // Restoring composites the masked layer onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }
}
