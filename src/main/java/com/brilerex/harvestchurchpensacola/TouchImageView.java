/*
 * Keeps two transforms. One is a base fit, rebuilt on every show, that stretches the drawable's
 * intrinsic size onto the view. The other is the reader's zoom matrix, whose scale factor is also
 * tracked in scale. Pinches and one-finger drags both change the zoom matrix and then call show.
 * show clamps the translation so the scaled picture still covers the view and sets fit-then-zoom
 * as the image matrix. A new image or a new view size runs show again, and the zoom and pan carry
 * over.
 */
package com.brilerex.harvestchurchpensacola;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture fills the view and that the reader can pinch to zoom (up to four
 * times) and drag to pan; the picture never leaves the view's edges.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector pinch;
    /**
     * The zoom matrix's current factor, held between 1 and MAX_ZOOM.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the overall factor, then applies only the ratio. At scale 3 a pinch
                // factor of 2 gives next 4, so the matrix is scaled by 4/3 around the fingers'
                // focus.
                float next = Math.max(1f, Math.min(MAX_ZOOM, scale * detector.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                show();
                return true;
            }
        });
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        show();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        // Re-anchors the drag point when a touch starts or a finger lifts, so the next move is
        // measured from there.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !pinch.isInProgress()) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            show();
        }
        // Claims every touch, so the rest of the gesture keeps arriving here.
        return true;
    }

    /** Fills the view with the picture, then applies the reader's zoom and pan within the edges. */
    private void show() {
        Drawable picture = getDrawable();
        // Before layout, or without a drawable, there is nothing to fit, and the clamp waits for a
        // later call.
        if (picture == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float[] values = new float[9];
        zoom.getValues(values);
        // With a view 400 wide at scale 2, the picture is 800 wide. The x shift is then held
        // between -400 and 0, which keeps both edges at or beyond the view's sides.
        values[Matrix.MTRANS_X] = Math.max(getWidth() * (1 - scale), Math.min(0, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.max(getHeight() * (1 - scale), Math.min(0, values[Matrix.MTRANS_Y]));
        zoom.setValues(values);
        Matrix fill = new Matrix();
        fill.setRectToRect(new RectF(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.FILL);
        // The base fit comes first, then the zoom, so zoom and pan act in view coordinates.
        fill.postConcat(zoom);
        setImageMatrix(fill);
    }
}
