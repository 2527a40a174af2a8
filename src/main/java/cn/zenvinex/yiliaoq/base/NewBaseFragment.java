/*
 * Fragment base that stores its host activity on attach and builds its page in onCreateView. The
 * returned view comes from createView, and the title-bar and data hooks run before it is returned.
 */
package cn.zenvinex.yiliaoq.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * onCreateView runs createView, then setupTitleBar, then initData.
 */
public abstract class NewBaseFragment extends Fragment {

	/** The host activity, set in onAttach. */
	public Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Nothing in this class clears it after detach.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createView(inflater);
		setupTitleBar();
		initData(savedInstanceState);
		return view;
	}

	protected abstract View createView(LayoutInflater inflater);

	protected abstract void initData(Bundle savedInstanceState);

	/** Sets the host's title bar for this page. */
	protected void setupTitleBar() {
	}
}
