package com.mobile.zhichun.free.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * Image clipping: shows a bitmap under a square frame; the bitmap can be moved with one finger and
 * zoomed with two, and always covers the frame. clip() returns the part inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

	private static final float MAX_ZOOM = 4f; // 最大放大到铺满框的4倍
	private static final int MASK_COLOR = 0xaa000000;
	private static final int BORDER_COLOR = 0xffffffff;

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final RectF frame = new RectF();
	private float minScale = 1f;
	private int horizontalPadding;

	private Paint bitmapPaint;
	private Paint maskPaint;
	private Paint borderPaint;

	private ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;
	private int lastPointerCount;

	public ClipImageLayout(Context context) {
		super(context);
		init();
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClipImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		horizontalPadding = (int) (20 * density);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		maskPaint = new Paint();
		maskPaint.setColor(MASK_COLOR);
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(BORDER_COLOR);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(Math.max(1f, 2 * density));
		scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
	}

	/**
	 * Shows the bitmap fitted to cover the frame, centred; a rotated copy given again starts over.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		resetMatrix();
		invalidate();
	}

	/**
	 * The square inside the frame, at the size it has on screen; null when there is no bitmap.
	 */
	public Bitmap clip() {
		if (bitmap == null || frame.isEmpty()) {
			return null;
		}
		int size = Math.round(frame.width());
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.translate(-frame.left, -frame.top);
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float size = Math.min(w, h) - 2 * horizontalPadding;
		if (size < 1) {
			size = Math.min(w, h);
		}
		float left = (w - size) / 2f;
		float top = (h - size) / 2f;
		frame.set(left, top, left + size, top + size);
		resetMatrix();
	}

	private void resetMatrix() {
		matrix.reset();
		if (bitmap == null || frame.isEmpty()) {
			return;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		minScale = Math.max(frame.width() / bw, frame.height() / bh);
		matrix.setScale(minScale, minScale);
		matrix.postTranslate(frame.centerX() - bw * minScale / 2f, frame.centerY() - bh * minScale / 2f);
	}

	private float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	// 图片不能离开框: 有空白时移回来
	private void keepFrameCovered() {
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (rect.left > frame.left) {
			dx = frame.left - rect.left;
		} else if (rect.right < frame.right) {
			dx = frame.right - rect.right;
		}
		if (rect.top > frame.top) {
			dy = frame.top - rect.top;
		} else if (rect.bottom < frame.bottom) {
			dy = frame.bottom - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		}
		if (frame.isEmpty()) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		// 框外半透明遮罩
		canvas.drawRect(0, 0, w, frame.top, maskPaint);
		canvas.drawRect(0, frame.bottom, w, h, maskPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
		canvas.drawRect(frame, borderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);

		// one or more fingers move the picture by their average point
		int count = event.getPointerCount();
		float x = 0;
		float y = 0;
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

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			matrix.postTranslate(x - lastX, y - lastY);
			keepFrameCovered();
			invalidate();
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastPointerCount = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the remaining fingers start a new average point
			lastPointerCount = 0;
			break;
		default:
			break;
		}
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scale = getScale();
			float factor = detector.getScaleFactor();
			if (scale * factor < minScale) {
				factor = minScale / scale;
			} else if (scale * factor > minScale * MAX_ZOOM) {
				factor = minScale * MAX_ZOOM / scale;
			}
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			keepFrameCovered();
			invalidate();
			return true;
		}
	}

}
