/*
 * Lets the user mark a quadrilateral on a bitmap by dragging its corners. setImageToCrop shows the
 * bitmap and resets the corners to its edges. mapToView turns the stored bitmap-pixel corners into
 * view coordinates through imageMatrix and padding, which both drawing and the touch hit test use.
 * A drag maps the finger back through the inverse matrix and clamps it to the bitmap, and
 * getCropPoints hands out copies of the corners.
 */
package com.cx.repair.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap with four draggable corners. The corners are kept in bitmap pixels, in the order
 * left-top, right-top, right-bottom, left-bottom.
 */
public class PolygonCropImageView extends AppCompatImageView {
    private Bitmap mBitmap;
    private final Point[] mPoints = {new Point(), new Point(), new Point(), new Point()};
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Matrix mInverse = new Matrix();
    /**
     * Scratch array reused by mapToView, holding four x,y pairs in view coordinates.
     */
    private final float[] mXY = new float[8];
    private final float mDensity;
    /**
     * The index of the corner being dragged, or -1 when no drag is active.
     */
    private int mDragIndex = -1;

    public PolygonCropImageView(Context context) {
        this(context, null);
    }

    public PolygonCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mPointPaint.setColor(Color.parseColor("#FF4A7CFF"));
    }

    /** 显示要裁剪的图片，四个角回到图片四角 */
    public void setImageToCrop(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        mPoints[0].set(0, 0);
        mPoints[1].set(w, 0);
        mPoints[2].set(w, h);
        mPoints[3].set(0, h);
        invalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Point[] getCropPoints() {
        Point[] points = new Point[4];
        // Each Point is copied, so changing the returned array does not move the view's corners.
        for (int i = 0; i < 4; i++) points[i] = new Point(mPoints[i]);
        return points;
    }

    /** The corners in view coordinates, as x0,y0 ... x3,y3 in mXY. */
    private void mapToView() {
        for (int i = 0; i < 4; i++) {
            mXY[i * 2] = mPoints[i].x;
            mXY[i * 2 + 1] = mPoints[i].y;
        }
        // imageMatrix places bitmap pixels inside the padded area, so the padding is added
        // afterwards.
        getImageMatrix().mapPoints(mXY);
        for (int i = 0; i < 4; i++) {
            mXY[i * 2] += getPaddingLeft();
            mXY[i * 2 + 1] += getPaddingTop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        mapToView();
        mPath.reset();
        mPath.moveTo(mXY[0], mXY[1]);
        for (int i = 1; i < 4; i++) mPath.lineTo(mXY[i * 2], mXY[i * 2 + 1]);
        mPath.close();
        canvas.drawPath(mPath, mLinePaint);
        for (int i = 0; i < 4; i++) canvas.drawCircle(mXY[i * 2], mXY[i * 2 + 1], 8 * mDensity, mPointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mapToView();
                mDragIndex = -1;
                // The nearest corner within 30dp of the touch is taken.
                float best = 30 * mDensity * 30 * mDensity;
                for (int i = 0; i < 4; i++) {
                    float dx = mXY[i * 2] - event.getX();
                    float dy = mXY[i * 2 + 1] - event.getY();
                    if (dx * dx + dy * dy <= best) {
                        best = dx * dx + dy * dy;
                        mDragIndex = i;
                    }
                }
                // Returning false for DOWN when no corner is near means this view gets no further
                // events of the gesture.
                return mDragIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragIndex < 0) return false;
                getImageMatrix().invert(mInverse);
                float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                mInverse.mapPoints(p);
                // Clamped to 0..width and 0..height, so a corner can sit on the far edge. A finger
                // at image x = -20 gives 0.
                int x = Math.round(Math.max(0, Math.min(mBitmap.getWidth(), p[0])));
                int y = Math.round(Math.max(0, Math.min(mBitmap.getHeight(), p[1])));
                mPoints[mDragIndex].set(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragIndex = -1;
                return true;
            default:
                // Other actions, such as a second pointer going down, are consumed only while a
                // drag is active.
                return mDragIndex >= 0;
        }
    }
}
