package fragment;

import com.mobile.zhichun.free.R;

/**
 * Tab of the main screen: layout main_tab_find, whose root is common.tabs.TabFindView.
 */
public class FindFragment extends TabFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.main_tab_find;
	}
}
