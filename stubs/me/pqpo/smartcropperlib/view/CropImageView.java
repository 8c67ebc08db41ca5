/*
 * Stand-in for SmartCropper's CropImageView (me.pqpo.smartcropperlib), which no registry here
 * serves. An ImageView that shows a picture with a crop rectangle over it: setImageToCrop detects
 * the content's borders (the bounding box of the pixels that differ from the corner colour, where
 * the library uses native edge detection), setFullImgCrop selects the whole picture, a drag moves
 * the nearest corner, crop() cuts the selection out. Only the members the app calls exist.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    private int dragCorner = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(0xFF2F7BFF);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
    }

    /** Shows [bitmap] with the detected content borders selected. */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (bitmap != null) cropRect.set(detectBorders(bitmap));
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setFullImgCrop() {
        if (bitmap == null) return;
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** The selected part of the picture, or null when none is shown. */
    public Bitmap crop() {
        if (bitmap == null || cropRect.isEmpty()) return null;
        // The cut is an upright sub-bitmap of the rectangle; SmartCropper's crop() warps the
        // quadrilateral of its four chosen points into a straight picture.
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private static Rect detectBorders(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        int background = b.getPixel(0, 0);
        int step = Math.max(1, Math.max(w, h) / 512);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                if (differs(b.getPixel(x, y), background)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) return new Rect(0, 0, w, h);
        // A margin keeps the content's edges inside the selection.
        int m = Math.max(step, Math.min(w, h) / 50);
        return new Rect(Math.max(0, left - m), Math.max(0, top - m), Math.min(w, right + m + 1), Math.min(h, bottom + m + 1));
    }

    private static boolean differs(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) > 96;
    }

    private RectF shownRect() {
        RectF r = new RectF(cropRect);
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.mapRect(r);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawRect(shownRect(), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        Matrix inverse = new Matrix();
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        int x = Math.max(0, Math.min(bitmap.getWidth(), (int) p[0]));
        int y = Math.max(0, Math.min(bitmap.getHeight(), (int) p[1]));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Corners 0..3: left-top, right-top, right-bottom, left-bottom.
            int[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                    {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
            long best = Long.MAX_VALUE;
            for (int i = 0; i < 4; i++) {
                long d = (long) (corners[i][0] - x) * (corners[i][0] - x) + (long) (corners[i][1] - y) * (corners[i][1] - y);
                if (d < best) {
                    best = d;
                    dragCorner = i;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragCorner >= 0) {
            // Each move sets both edges that meet at the dragged corner, so the selection stays an
            // upright rectangle; in the library each of the four points moves on its own.
            if (dragCorner == 0 || dragCorner == 3) cropRect.left = Math.min(x, cropRect.right - 1);
            else cropRect.right = Math.max(x, cropRect.left + 1);
            if (dragCorner < 2) cropRect.top = Math.min(y, cropRect.bottom - 1);
            else cropRect.bottom = Math.max(y, cropRect.top + 1);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragCorner = -1;
        }
        return true;
    }
}
