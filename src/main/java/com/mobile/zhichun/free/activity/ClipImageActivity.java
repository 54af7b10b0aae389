/*
 * Loads an image file into a clipping view, lets the user rotate it in 90-degree steps, and on
 * confirm crops it and routes the result by the FROM extra. The create-activity and head-image
 * sources post the cropped bitmap as an EventBus event and finish. The post source opens
 * AddTagActivity and hands work to a delayed runnable, chosen by the stored "is_from_find"
 * preference first and the IS_FROM_FIND extra second.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.clipimage.ClipImageLayout;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.event.FindOtherClipImageEvent;
import com.mobile.zhichun.free.event.RegistClipImageEvent;
import com.mobile.zhichun.free.util.BitmapHelper;
import com.mobile.zhichun.free.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

public class ClipImageActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Values of the FROM extra; onClick uses them to pick where the clipped bitmap goes.
	 */
	public static final int FROM_CREATE_ACT = 0;
	
	public static final int FROM_POST = 1;
	
	public static final int FROM_HEADIMG = 2;

	public static final String IS_FROM_FIND = "is_from_find";

	public static final String IMG_DIR = "imgdir";
	
	public static final String FROM = "from";
	
	public static final String CHANGE_IMG_STATUS = "changeimgstatus";

	public static final String BITMAP = "bitmap";

	private ClipImageLayout clipLayout;

	private Button okButton;

	private static final String FILE_SCHEME = "file://";

	private Button rotateButton;

	private boolean isFromPost;

	private boolean isFromFind = false;

	private Bitmap bitmap;

	Bitmap resultBitmap;

	private int fromSource = FROM_HEADIMG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clipimage_layout);

		Intent intent = getIntent();

		String fileDir = intent.getExtras().getString(IMG_DIR);

		if (fileDir.startsWith(FILE_SCHEME)) {
			fileDir = fileDir.replace(FILE_SCHEME, "");
		}

		isFromFind = intent.getExtras().getBoolean(IS_FROM_FIND);

		// Bundle.getInt returns 0 for a missing key, so an Intent without FROM is handled as
		// FROM_CREATE_ACT and replaces the FROM_HEADIMG start value.
		fromSource = intent.getExtras().getInt(FROM);

		isFromPost = PreferenceUtils.getBooleanPreference(getApplicationContext(), "zhichun",
				"is_from_find", false);

		clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		// bitmap holds the current, possibly rotated, source image that rotation works from.
		bitmap = BitmapHelper.convertToBitmap(fileDir, 600, 600);

		clipLayout.setBitmap(bitmap);

		okButton = (Button) findViewById(R.id.ok);
		rotateButton = (Button) findViewById(R.id.rote);

		okButton.setOnClickListener(this);
		rotateButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ok:
				resultBitmap = clipLayout.clip();
				switch (fromSource) {
					case FROM_CREATE_ACT:
						FindOtherClipImageEvent findOtherClipImageEvent = (FindOtherClipImageEvent) BaseEvent
								.makeEvent(EventType.FindOtherClipImage);
						findOtherClipImageEvent.setParameters(resultBitmap, null);
						EventBus.getDefault().post(findOtherClipImageEvent);
						finish();
						break;
	
					case FROM_POST:
						// When neither flag is set nothing starts, and this branch does not finish
						// the activity either way.
						if (isFromPost) {
							Intent intent = new Intent(this, AddTagActivity.class);
							intent.putExtra(IS_FROM_FIND, isFromFind);
							startActivity(intent);
							new Handler().postDelayed(new ClipImageFindRunnable(this), 1000);
						}
	
						else if (isFromFind) {
							Intent intent = new Intent(this, AddTagActivity.class);
							intent.putExtra(IS_FROM_FIND, isFromFind);
							startActivity(intent);
							new Handler().postDelayed(new ClipImageFindOtherRunnable(this), 1000);
						}
						break;
	
					case FROM_HEADIMG:
						RegistClipImageEvent registClipImageEvent = (RegistClipImageEvent) BaseEvent
								.makeEvent(EventType.RegistClipImage);
						registClipImageEvent.setParameters(resultBitmap);
						EventBus.getDefault().post(registClipImageEvent);
						finish();
						break;

					default:
						break;
				}

				break;
				
			case R.id.rote:
				if (clipLayout != null && bitmap != null) {
					// Each press rotates the current bitmap a further 90 degrees and reloads it
					// into the layout; the null checks cover a file that failed to decode.
					bitmap = BitmapHelper.adjustPhotoRotation(bitmap, 90);
					clipLayout.setBitmap(bitmap);
				}

				break;
	
			default:
				break;
		}
	}
}
