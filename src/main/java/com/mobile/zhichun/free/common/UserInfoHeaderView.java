/*
 * Displays a user's profile header: after inflation it finds its views, and bindAccount fills
 * nickname, follow counts, optional city and remark, avatar, gender icon and level from an
 * Account. setRemark can replace the remark line on its own; both remark paths skip empty text and
 * keep the previous value.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

public class UserInfoHeaderView extends RelativeLayout {

	private TextView nicknameView;
	private TextView remarkView;
	private TextView cityView;
	private TextView myAttentionView;
	private TextView attentionMeView;
	private TextView levelView;
	private ImageView levelIcon;
	private ImageView headImage;
	private ImageView genderIcon;
	private Account account;

	public UserInfoHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        this.findViews();
    }
    
    // private functions
	private void findViews() {
		nicknameView = (TextView) findViewById(R.id.nickname);
		remarkView = (TextView) findViewById(R.id.remarkname);
		myAttentionView = (TextView) findViewById(R.id.my_attention_num);
		attentionMeView = (TextView) findViewById(R.id.attention_me_num);
		levelView = (TextView) findViewById(R.id.lv);
		cityView = (TextView) findViewById(R.id.city);
		levelIcon = (ImageView) findViewById(R.id.lv_icon);
		headImage = (ImageView) findViewById(R.id.headimg);
		genderIcon = (ImageView) findViewById(R.id.gender);
	}

	public void setRemark(String remark) {
		if(!TextUtils.isEmpty(remark)) {
			// The remark is inserted into the userinfo_remark format string; an empty or null
			// remark leaves the current text untouched.
			remarkView.setText(String.format(getResources().getString(R.string.userinfo_remark), remark));
		}
	}
	
	public void bindAccount(Account a) {
		account = a;
		// showLevel reads the account field, so it runs only after account is stored.
		this.showLevel();
		
		// The city is written and made visible only when present; otherwise the view keeps the
		// visibility the layout gave it.
		if(!TextUtils.isEmpty(account.getCity())) {
			cityView.setText(account.getCity());
			cityView.setVisibility(View.VISIBLE);
		}
		
		nicknameView.setText(account.getNickName());
        myAttentionView.setText(String.valueOf(account.getFollowNum()));
        attentionMeView.setText(String.valueOf(account.getFollowerNum()));
        
        if(!TextUtils.isEmpty(account.getFriendName())) {
        	remarkView.setText(String.format(getResources().getString(R.string.userinfo_remark), account.getFriendName()));
        }
        
        // load headimg
        if(!StringUtils.isEmpty(account.getHeadImg())) {
        	// Avatars use the head-image display options and are requested at 100x100; a missing
        	// avatar falls back to the default head image.
        	SysEnv.imageLoader.displayImage(StringUtils.urlFormat(account.getHeadImg(), "100x100"), headImage, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
        } else {
        	headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.def_headimg));
        }
        
        // Only the exact string "male" selects the male icon; any other value, including null,
        // shows the female icon.
        if("male".equals(account.getGender())) {
        	genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.male));
        } else {
        	genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.female));
        }
	}
	
	private void showLevel() {
		String lv = account.getLevel();
		if(!TextUtils.isEmpty(lv)) {
			levelView.setText(lv);
			// The third character of the level text must be a single digit, and it picks the icon,
			// e.g. a level whose third character is '4' shows lv4.
			int sub = Integer.valueOf(lv.substring(2, 3));
			// Digits other than 1 to 6 leave the level icon as it was.
			switch(sub) {
			case 1:
				levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv1));
				break;
			case 2:
				levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv2));
				break;
			case 3:
				levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv3));
				break;
			case 4:
				levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv4));
				break;
			case 5:
				levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv5));
				break;
			case 6:
				levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv6));
				break;
			}
		}
	}
}
