package fragment;

import com.mobile.zhichun.free.R;

/**
 * Tab of the main screen: layout main_tab_me, whose root is common.tabs.TabMeView.
 */
public class MeFragment extends TabFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.main_tab_me;
	}
}
