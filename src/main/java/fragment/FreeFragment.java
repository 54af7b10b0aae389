package fragment;

import com.mobile.zhichun.free.R;

/**
 * Tab of the main screen: layout main_tab_free, whose root is common.tabs.TabFreeView.
 */
public class FreeFragment extends TabFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.main_tab_free;
	}
}
