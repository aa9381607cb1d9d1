/*
 * Reserves a strip of dividerHeight pixels after every child through getItemOffsets and paints it
 * in onDraw, which RecyclerView runs before drawing the children. Both steps branch the same way
 * on orientation, so the reserved strip and the painted line stay on the same side. Every child
 * gets a line, the last one included.
 */
package com.welvivex.views.recyclerview.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a solid line of a given thickness and colour after every item of a RecyclerView.
 * With {@link LinearLayoutManager#HORIZONTAL} the line is horizontal, under each item (rows of a
 * vertical list); with {@link LinearLayoutManager#VERTICAL} it is vertical, right of each item
 * (columns of a grid). Each item is given room for its line.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Any value other than LinearLayoutManager.HORIZONTAL is treated as VERTICAL.
     */
    private final int orientation;
    private final int dividerHeight;
    /**
     * Anti-aliased fill in the colour given to the constructor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation   {@link LinearLayoutManager#HORIZONTAL} or {@link LinearLayoutManager#VERTICAL}
     * @param dividerHeight thickness of the line in pixels
     * @param dividerColor  colour of the line
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Bottom inset only: the items of a vertical list are pushed apart by the line's
            // thickness.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            // Right inset only, for items laid out side by side.
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * A line under each child, as wide as the child.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Only the children attached at this moment are visited, so the lines follow exactly the
        // items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line spans the child plus its side margins: a child from 16 to 704 with 8 px
            // margins gets a line from 8 to 712.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            // Adding the translation makes the line move with an item while it animates; with zero
            // margins, the line fills the strip reserved by getItemOffsets.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + dividerHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * A line right of each child, as tall as the child.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // As in drawHorizontal, the line takes the child's horizontal translation so that it
            // moves with the item.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            int right = left + dividerHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
