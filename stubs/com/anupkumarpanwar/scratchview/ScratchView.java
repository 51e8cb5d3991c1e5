/*
 * Stand-in for the scratch-view library (com.anupkumarpanwar.scratchview), which no package registry
 * serves. It covers what lies beneath it with an opaque layer, split into a grid of cells; a finger
 * dragged over it uncovers the cells along its path, and after each move the uncovered fraction of
 * the cells is reported.
 */
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class ScratchView extends View {

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final int CELLS = 16;
    private final boolean[] uncovered = new boolean[CELLS * CELLS];
    private final Paint layerPaint = new Paint();
    private IRevealListener revealListener;
    private boolean revealed;
    private float lastX, lastY;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layerPaint.setColor(Color.rgb(160, 160, 168));
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /** Uncovers it all and reports the reveal once. */
    public void clear() {
        Arrays.fill(uncovered, true);
        invalidate();
        if (!revealed) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
    }

    /** Covers it all again. */
    public void mask() {
        Arrays.fill(uncovered, false);
        revealed = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX(), y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        float cellWidth = (float) getWidth() / CELLS, cellHeight = (float) getHeight() / CELLS;
        if ((action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) || cellWidth <= 0 || cellHeight <= 0) {
            return true;
        }
        // Walks the path from the last point in steps of half a cell.
        int steps = 1 + (int) (2 * Math.max(Math.abs(x - lastX) / cellWidth, Math.abs(y - lastY) / cellHeight));
        for (int i = 0; i <= steps; i++) {
            int column = (int) ((lastX + (x - lastX) * i / steps) / cellWidth);
            int row = (int) ((lastY + (y - lastY) * i / steps) / cellHeight);
            if (column >= 0 && column < CELLS && row >= 0 && row < CELLS) {
                uncovered[row * CELLS + column] = true;
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        if (action == MotionEvent.ACTION_MOVE && revealListener != null) {
            int count = 0;
            for (boolean cell : uncovered) {
                count += cell ? 1 : 0;
            }
            revealListener.onRevealPercentChangedListener(this, (float) count / uncovered.length);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        for (int i = 0; i < uncovered.length; i++) {
            if (!uncovered[i]) {
                int column = i % CELLS, row = i / CELLS;
                canvas.drawRect(column * width / CELLS, row * height / CELLS,
                        (column + 1) * width / CELLS, (row + 1) * height / CELLS, layerPaint);
            }
        }
    }
}
