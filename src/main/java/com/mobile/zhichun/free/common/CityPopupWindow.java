/*
 * Builds a wrap-content popup with five clickable entries, four fixed ones plus a more entry, all
 * sharing one click listener, with a background drawable chosen by isLeft.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mobile.zhichun.free.R;

public class CityPopupWindow extends PopupWindow {
    private View contentView;
    
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private LinearLayout thirdLayout;
    private LinearLayout fourthLayout;
    private LinearLayout moreLayout;
    
    public CityPopupWindow(Context context, View.OnClickListener cityClickListener, boolean isLeft) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.city_pop, null);
        
        // isLeft selects pop_left_bg; otherwise pop_bg is used as the content view's background.
        if (isLeft) {
            contentView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_left_bg));
        } else {
            contentView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_bg));
        }
        
        firstLayout = (LinearLayout) contentView.findViewById(R.id.cd);
        secondLayout = (LinearLayout) contentView.findViewById(R.id.bj);
        thirdLayout = (LinearLayout) contentView.findViewById(R.id.sh);
        fourthLayout = (LinearLayout) contentView.findViewById(R.id.gz);
        moreLayout = (LinearLayout) contentView.findViewById(R.id.more);
        
        // One listener serves all five entries, so it has to tell them apart from the clicked
        // view; with a null listener, none of the entries gets a handler.
        if (cityClickListener != null) {
            firstLayout.setOnClickListener(cityClickListener);
            secondLayout.setOnClickListener(cityClickListener);
            thirdLayout.setOnClickListener(cityClickListener);
            fourthLayout.setOnClickListener(cityClickListener);
            moreLayout.setOnClickListener(cityClickListener);
        }
        
        // Width and height wrap the inflated layout, so the popup's size follows its content.
        setContentView(contentView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimPush);
        // A transparent window background leaves only the content view's drawable visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
