package com.mobile.zhichun.free.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mobile.zhichun.free.R;

/**
 * An image that can be dragged and zoomed with two fingers; let go smaller than at first, it springs
 * back. A long press asks whether to save the picture to the phone.
 * The view moves and resizes its own frame, and the image is drawn to fit that frame.
 */
public class DragImageView extends ImageView {

	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;

	/** Steps and pause (ms) of the rebound animation. */
	private static final int REBOUND_STEPS = 10;
	private static final int REBOUND_STEP_MS = 15;

	Context context;
	Activity activity;
	/** The bitmap on show; confirmDrag saves it. */
	Bitmap targetImage;
	/** File name of the last saved image, set by SaveImageTask. */
	String savedFileName;

	private int screen_W;
	private int screen_H;

	/** Frame the layout gave the view; -1 until the first layout. */
	private int start_Left = -1, start_Top = -1, start_Right = -1, start_Bottom = -1;
	private int current_Left, current_Top, current_Right, current_Bottom;

	private int mode = MODE_NONE;
	private int last_x, last_y;
	private float beforeLength;

	private final Handler handler = new DragImageHandler(this);
	private GestureDetector gestureDetector;

	public DragImageView(Context context) {
		super(context);
		init(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				// Only while the image is neither dragged nor zoomed.
				if (mode != MODE_ZOOM) {
					showSaveDialog();
				}
			}
		});
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		this.targetImage = bm;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (start_Top == -1) {
			start_Left = left;
			start_Top = top;
			start_Right = right;
			start_Bottom = bottom;
		}
	}

	/**
	 * Declared here so the frame updater of this package may move the view.
	 */
	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		current_Left = l;
		current_Top = t;
		current_Right = r;
		current_Bottom = b;
		return super.setFrame(l, t, r, b);
	}

	/**
	 * Puts the view back in the frame the layout gave it, after the rebound has run.
	 */
	public void refresh() {
		if (start_Top != -1) {
			setFrame(start_Left, start_Top, start_Right, start_Bottom);
		}
		invalidate();
	}

	/**
	 * Saves the given image to the phone, off the main thread.
	 */
	public void confirmDrag(Bitmap image) {
		if (image != null) {
			new SaveImageTask(this, image).execute();
		}
	}

	private void showSaveDialog() {
		if (activity == null || targetImage == null) {
			return;
		}
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
		builder.setMessage(getResources().getString(R.string.save_image_tip));
		builder.setPositiveButton(getResources().getString(R.string.ok), new DragImageConfirmClickListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DragImageDismissClickListener(this));
		builder.create().show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = MODE_DRAG;
			last_x = (int) event.getRawX();
			last_y = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				beforeLength = spacing(event);
				// Very close fingers give no usable ratio.
				if (beforeLength > 10f) {
					mode = MODE_ZOOM;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				drag(event);
			} else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
				zoom(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = MODE_NONE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = MODE_NONE;
			reboundIfSmaller();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Moves the frame with the finger; only along an axis where the image is larger than the
	 * screen, and never so far that an edge comes inside the screen.
	 */
	private void drag(MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		int dx = x - last_x;
		int dy = y - last_y;
		last_x = x;
		last_y = y;
		int left = getLeft();
		int top = getTop();
		int width = getWidth();
		int height = getHeight();
		if (screen_W > 0 && width > screen_W) {
			left = Math.min(0, Math.max(screen_W - width, left + dx));
		}
		if (screen_H > 0 && height > screen_H) {
			top = Math.min(0, Math.max(screen_H - height, top + dy));
		}
		setFrame(left, top, left + width, top + height);
	}

	/**
	 * Resizes the frame about its centre by the change in finger distance, between half and three
	 * times the laid-out size.
	 */
	private void zoom(MotionEvent event) {
		float afterLength = spacing(event);
		if (start_Top == -1 || afterLength <= 10f) {
			return;
		}
		float scale = afterLength / beforeLength;
		beforeLength = afterLength;
		int startWidth = start_Right - start_Left;
		int startHeight = start_Bottom - start_Top;
		int width = (int) (getWidth() * scale);
		int height = (int) (getHeight() * scale);
		if (width < startWidth / 2 || width > startWidth * 3 || height > startHeight * 3) {
			return;
		}
		int centerX = (getLeft() + getRight()) / 2;
		int centerY = (getTop() + getBottom()) / 2;
		setFrame(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
	}

	private void reboundIfSmaller() {
		if (start_Top == -1 || activity == null) {
			return;
		}
		if (getWidth() < start_Right - start_Left) {
			new FrameUpdater(this, new int[] { current_Left, current_Top, current_Right, current_Bottom },
					new int[] { start_Left, start_Top, start_Right, start_Bottom }).start();
		}
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Moves the view from one frame to another in small steps on the UI thread, then asks the
	 * handler to refresh.
	 */
	static class FrameUpdater extends Thread {
		final DragImageView dragImageView;
		private final int[] from;
		private final int[] to;

		FrameUpdater(DragImageView dragImageView, int[] from, int[] to) {
			this.dragImageView = dragImageView;
			this.from = from;
			this.to = to;
		}

		@Override
		public void run() {
			for (int step = 1; step <= REBOUND_STEPS; step++) {
				Integer[] frame = new Integer[4];
				for (int i = 0; i < 4; i++) {
					frame[i] = from[i] + (to[i] - from[i]) * step / REBOUND_STEPS;
				}
				dragImageView.activity.runOnUiThread(new FrameApplyRunnable(this, frame));
				try {
					Thread.sleep(REBOUND_STEP_MS);
				} catch (InterruptedException e) {
					break;
				}
			}
			dragImageView.handler.sendEmptyMessage(0);
		}
	}
}
