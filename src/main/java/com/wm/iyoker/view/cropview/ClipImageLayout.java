/*
 * Shows a bitmap through a Matrix and, once startDrawCropView() is called, darkens everything
 * outside a centred square frame sized from the view's smaller side. setBitmap, onSizeChanged and
 * startDrawCropView each raise needFit and call fitToFrame. fitToFrame only acts once both a
 * bitmap and a frame exist, so the first call that completes the pair scales the image to cover
 * the frame. Touch gestures then feed zoom and move, which edit the matrix and push the image back
 * with keepFrameCovered. Bitmap, matrix and frame are written under the view's lock, so clip() can
 * copy a consistent snapshot from another thread.
 */
package com.wm.iyoker.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 头像剪裁控件：图片可以双指缩放、单指拖动，上面盖一个正方形的剪裁框。
 * clip() 返回框内的图片，只读取图片和矩阵，可以在子线程调用。
 */
public class ClipImageLayout extends View {
    /** 剪裁框左右留白 (dp) */
    private static final int FRAME_PADDING_DP = 20;
    /** 最大放大倍数（相对刚好盖住剪裁框的大小） */
    private static final float MAX_SCALE = 4f;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private boolean drawCropView;
    /**
     * Set whenever the bitmap or the frame changes and cleared only when a fit actually happens,
     * so a fit requested before layout waits for onSizeChanged.
     */
    private boolean needFit;
    /**
     * Scale at which the bitmap just covers the frame; zoom keeps the scale between this and
     * MAX_SCALE times it.
     */
    private float minScale;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadePath = new Path();

    private ScaleGestureDetector scaleDetector;
    /**
     * Pointer centroid and pointer count from the last event; a change in count resets the
     * centroid, so adding or lifting a finger does not make the image jump.
     */
    private float lastX, lastY;
    private int lastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(Color.argb(0x99, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                getResources().getDisplayMetrics()));
        // EVEN_ODD turns the frame rectangle, added inside the full-view rectangle, into a hole,
        // so the shade covers only the area outside the frame.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** 设置要剪裁的图片 */
    public void setBitmap(Bitmap bitmap) {
        synchronized (this) {
            this.bitmap = bitmap;
        }
        needFit = true;
        fitToFrame();
        invalidate();
    }

    /** 显示剪裁框，图片缩放到刚好盖住剪裁框并居中 */
    public void startDrawCropView() {
        drawCropView = true;
        needFit = true;
        fitToFrame();
        invalidate();
    }

    /** 剪裁：返回剪裁框内的图片；还没有布局（没有剪裁框）时返回图片中间的正方形 */
    public Bitmap clip() {
        Bitmap src;
        Matrix m;
        RectF f;
        synchronized (this) {
            src = bitmap;
            // Copies taken under the lock let the rest of clip() work on one consistent state
            // while the UI thread keeps editing the originals.
            m = new Matrix(matrix);
            f = new RectF(frame);
        }
        if (src == null) {
            throw new IllegalStateException("no bitmap to clip");
        }
        // A frame narrower than one pixel means onSizeChanged has not run yet; e.g. an 800x600
        // bitmap gives side 600 and origin (100, 0).
        if (f.width() < 1) {
            int side = Math.min(src.getWidth(), src.getHeight());
            return Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        }
        Bitmap out = Bitmap.createBitmap((int) f.width(), (int) f.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Shifting by the frame's top-left puts frame pixels at the output's origin, so drawing
        // with the same matrix as onDraw reproduces what is inside the frame.
        canvas.translate(-f.left, -f.top);
        canvas.drawBitmap(src, m, bitmapPaint);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FRAME_PADDING_DP,
                getResources().getDisplayMetrics());
        // E.g. a 1080x1600 view with a padding of 60 px gives side 960 and frame (60, 320, 1020,
        // 1280).
        float side = Math.min(w, h) - 2 * padding;
        synchronized (this) {
            frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        }
        shadePath.reset();
        shadePath.addRect(0, 0, w, h, Path.Direction.CW);
        shadePath.addRect(frame, Path.Direction.CW);
        needFit = true;
        fitToFrame();
    }

    /** 图片缩放到刚好盖住剪裁框，居中 */
    private void fitToFrame() {
        if (!needFit || bitmap == null || frame.width() < 1) {
            return;
        }
        needFit = false;
        // The larger ratio makes the short side fill the frame; e.g. a 960 frame and a 1920x1080
        // bitmap give max(0.5, 0.889) = 0.889, so the height fits and the width overhangs.
        minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        synchronized (this) {
            matrix.reset();
            matrix.postScale(minScale, minScale);
            // The translation uses the scaled size so the image's centre lands on the frame's
            // centre.
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2,
                    frame.centerY() - bitmap.getHeight() * minScale / 2);
        }
    }

    private float currentScale() {
        float[] values = new float[9];
        // The horizontal scale entry equals the zoom because this matrix is only scaled uniformly
        // and translated, never rotated.
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float px, float py) {
        if (bitmap == null) {
            return;
        }
        float scale = currentScale();
        // E.g. minScale 0.5 allows 0.5 to 2; at scale 1.8, a factor of 1.5 asks for 2.7, which is
        // cut to 2, so the matrix is scaled by 2/1.8.
        float target = Math.max(minScale, Math.min(minScale * MAX_SCALE, scale * factor));
        synchronized (this) {
            // Scaling about the gesture focus keeps the point under the fingers in place.
            matrix.postScale(target / scale, target / scale, px, py);
            keepFrameCovered();
        }
        invalidate();
    }

    private void move(float dx, float dy) {
        synchronized (this) {
            matrix.postTranslate(dx, dy);
            keepFrameCovered();
        }
        invalidate();
    }

    /** 图片不能移出剪裁框，框内始终是图片 */
    private void keepFrameCovered() {
        // Compares the bitmap's mapped bounds with the frame on each axis; since the scale never
        // drops below minScale, the image is at least as large as the frame, and moving one edge
        // cannot uncover the opposite one.
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        float dx = 0, dy = 0;
        if (r.left > frame.left) dx = frame.left - r.left;
        else if (r.right < frame.right) dx = frame.right - r.right;
        if (r.top > frame.top) dy = frame.top - r.top;
        else if (r.bottom < frame.bottom) dy = frame.bottom - r.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The detector sees every event, and the centroid move below also runs during a pinch, so
        // a two-finger gesture pans and zooms together.
        scaleDetector.onTouchEvent(event);
        // 多指时用各手指的中心点拖动
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                move(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No event has zero pointers, so the next gesture's first event always resets
                // lastX and lastY.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        // The width check skips the overlay until onSizeChanged has built the frame and the shade
        // path.
        if (drawCropView && frame.width() >= 1) {
            canvas.drawPath(shadePath, shadePaint);
            canvas.drawRect(frame, borderPaint);
        }
    }
}
