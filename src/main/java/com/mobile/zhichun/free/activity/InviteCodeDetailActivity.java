/*
 * Shows reward progress for a count of invited friends passed in as the NUM extra. Three badge
 * icons light up at 1, 5 and 50 invites, a text shows the count with the points it earns, and a
 * progress bar is set to the count. Only the back button reacts to clicks.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class InviteCodeDetailActivity extends BaseActivity implements OnClickListener {

	// action bar
	private RelativeLayout backLayout;
	private TextView titleText;
	private TextView numText;
	private ImageView oneView;
	private ImageView fiveView;
	private ImageView fiftyView;
	private int num;
	private ProgressBar progressBar;

	
	public static final String NUM="num";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_code_detail_layout);
		// Defaults to 0 when the extra is missing, which lights no badges and shows 0 points.
		num=getIntent().getIntExtra(NUM, 0);
		initViews();
		bindListeners();
		
		titleText.setText(getResources().getString(R.string.invitecode_pride_detail));

	}
	
	/**
	 * Tiers: below 1 nothing is lit, 1 to 4 the first badge, 5 to 49 the first two, 50 and up all
	 * three; each branch sets all three icons, so no earlier state leaks through.
	 */
	private void updateIcons(){
		
		if (num<1) {
			oneView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_one_normal));
			fiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_five_normal));
			fiftyView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fifety_normal));
		}else if(num<5&&num>0){
			oneView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_one_light));
			fiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_five_normal));
			fiftyView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fifety_normal));
		}else if(num>=5&&num<50){
			oneView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_one_light));
			fiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_five_light));
			fiftyView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fifety_normal));
		}else if(num>=50){
			oneView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_one_light));
			fiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_five_light));
			fiftyView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fifety_light));
		}
		
	}
	
	/**
	 * 50 points per invite, plus 1000 from 5 invites and a further 11000 from 50: 3 invites give
	 * 150, 5 give 250+1000 = 1250, 50 give 2500+1000+11000 = 14500.
	 */
	private int calculatePoints(){
		int p=50*num;
		if (num>=5) {
			p+=1000;
		}
		if (num>=50) {
			p+=10000;
			p+=1000;
		}
		return p;
	}
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		oneView=(ImageView) findViewById(R.id.one);
		fiveView=(ImageView) findViewById(R.id.five);
		fiftyView=(ImageView) findViewById(R.id.fifty);
		numText=(TextView) findViewById(R.id.num);
		updateIcons();
		// The format string takes the invite count first and the computed points second.
		numText.setText(String.format(getResources().getString(R.string.invitecode_pride_detail_num_points), num,calculatePoints()));
		// The bar's maximum comes from the layout, and ProgressBar clamps larger counts to a full
		// bar.
		progressBar.setProgress(num);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
	
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		
		default:
			break;
		}
		
	}

	
	
}
