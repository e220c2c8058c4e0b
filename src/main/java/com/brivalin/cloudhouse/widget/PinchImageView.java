package com.brivalin.cloudhouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (1x to 4x around the fingers) and, while zoomed, is dragged
 * with one finger. The zoom is drawn over the image as its scale type lays it out; the zoomed
 * picture always covers the view, and the pager above may not take the touch while it is zoomed.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    /**
     * Applied on top of the scale type's layout. The identity matrix means 1x.
     */
    private final Matrix zoom = new Matrix();
    /**
     * Scratch space for getValues, reused on every event.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private int lastPointerCount;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the step so the scale stays within 1..4. At 3x the factor is limited to
                // 1/3..4/3.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    private float getScale() {
        zoom.getValues(values);
        // x and y are always scaled by the same factor, so MSCALE_X alone gives the zoom.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the zoomed picture back so that no edge of it comes inside the view. */
    private void keepInside() {
        zoom.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // The translation must lie between size*(1-scale) and 0. At 2x on a 500 px width that is
        // -500..0. At 1x it is forced to 0.
        float x = Math.min(0, Math.max(getWidth() * (1 - scale), values[Matrix.MTRANS_X]));
        float y = Math.min(0, Math.max(getHeight() * (1 - scale), values[Matrix.MTRANS_Y]));
        // Shifts by the difference only, so the scale is unchanged.
        zoom.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so isInProgress below reflects this event.
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        // A drag needs the same single finger as the last event, or the picture would jump when
        // the second finger lifts.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointerCount == 1 && lastPointerCount == 1
                && !scaleDetector.isInProgress() && getScale() > 1f) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInside();
        }
        // Recorded on every event, including the down, so the first move has a starting point.
        lastX = event.getX();
        lastY = event.getY();
        lastPointerCount = pointerCount;
        if (getParent() != null) {
            // While two fingers are down or the image is zoomed, the parent may not intercept. At
            // 1x with one finger, the pager can take a swipe.
            getParent().requestDisallowInterceptTouchEvent(pointerCount > 1 || getScale() > 1f);
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the zoom from affecting whatever the canvas draws afterwards.
        canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restore();
    }
}
