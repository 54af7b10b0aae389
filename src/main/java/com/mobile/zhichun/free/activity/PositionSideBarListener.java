/*
 * Scrolls the city list to the first city for a letter chosen on the side bar.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.common.SideBar;

class PositionSideBarListener implements SideBar.OnLetterChangedListener{

	final EditPositionActivity activity;
	
	PositionSideBarListener(EditPositionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLetterChanged(String s) {
		// 该字母首次出现的位置  
        int position = activity.cityAdapter.getPositionForLetter(s.charAt(0));  
        // A -1 from the adapter means no city has that letter, so the list is left where it is.
        if (position != -1) {  
        	activity.cityListView.setSelection(position);  
        } 
	}

}
