package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A main-screen tab: its view is one layout whose root is the tab view (common.tabs.Tab*View),
 * which sets itself up when inflated.
 */
public abstract class TabFragment extends Fragment {

	private View tabView;

	/** The tab's layout. */
	protected abstract int getLayoutId();

	/**
	 * The tab view registers with EventBus when it is inflated and never unregisters, so it is
	 * made once and kept; the pager may ask for the view again after destroying it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (tabView == null) {
			tabView = inflater.inflate(getLayoutId(), container, false);
		} else if (tabView.getParent() instanceof ViewGroup) {
			((ViewGroup) tabView.getParent()).removeView(tabView);
		}
		return tabView;
	}
}
