/*
 * A row for one friend match. setMatch shows the friend's avatar or a default image, the friend
 * name, a bullet when the match is new, and the shared tag names. FreeMatchDateTimeItem inflates
 * one row per match and may later hide its divider or bullet.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

import java.util.ArrayList;

public class MatchSucTipsItem extends RelativeLayout {

	private ImageView bulletImage;
	private TextView nameText;
	private ImageView headImage;
	private TextView tagText;
	private FreeMatch match;
	private View divider;

	public MatchSucTipsItem(Context context) {
		super(context);
	}

	public MatchSucTipsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatchSucTipsItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		this.bulletImage = (ImageView) findViewById(R.id.bullet);
		this.nameText = (TextView) findViewById(R.id.name);
		this.headImage = (ImageView) findViewById(R.id.headimg);
		this.tagText = (TextView) findViewById(R.id.tag);
		this.divider = findViewById(R.id.line);
	}

	public void hideDivider() {
		divider.setVisibility(GONE);
	}

	public void setMatch(FreeMatch match) {
		this.match = match;
		// A non-empty avatar path is passed through StringUtils.urlFormat with 100x100 and loaded
		// by SysEnv.imageLoader. An empty path falls back to def_headimg.
		if (!StringUtils.isEmpty(this.match.getAccount().getHeadImg())) {
			SysEnv.imageLoader.displayImage(
					StringUtils.urlFormat(this.match.getAccount().getHeadImg(),
							"100x100"), this.headImage,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null
			);
		} else {
			this.headImage.setImageDrawable(getContext().getResources()
					.getDrawable(R.drawable.def_headimg));
		}
		this.nameText.setText(this.match.getAccount().getFriendName());
		setBulletVisible(this.match.isNewMatch());
		this.tagText.setText(getTagsStr());
	}

	private String getTagsStr() {
		StringBuilder builder = new StringBuilder();
		// The cast requires getSameTags to return an ArrayList. Null or empty tags give an empty
		// string; otherwise each name is followed by a space, so tags A and B give A B with a
		// trailing space.
		ArrayList<Tag> tags = (ArrayList<Tag>) this.match.getSameTags();
		if (tags != null && tags.size() > 0) {
			for (Tag tag : tags) {
				builder.append(tag.getTagName()).append(" ");
			}
		}
		return builder.toString();
	}

	public void setBulletVisible(boolean visible) {
		if (visible) {
			bulletImage.setVisibility(VISIBLE);
		} else {
			bulletImage.setVisibility(GONE);
		}
	}

}
