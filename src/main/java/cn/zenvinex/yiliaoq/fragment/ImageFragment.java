/*
 * Displays a single image, loading imageUrl into the layout's image view through the app-wide
 * image loader when initData runs.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;

public class ImageFragment extends NewBaseFragment{
	/**
	 * Not set anywhere in this class; callers must assign it before initData runs.
	 */
	String imageUrl;
	ImageView imageView;
	@SuppressWarnings("deprecation")
	@Override
	protected View createView(LayoutInflater v) {
	View view = v.inflate(R.layout.fragmentimage, null);
	imageView = (ImageView) view.findViewById(R.id.iv_dada);
		return view;
	}

	@Override
	protected void setupTitleBar() {
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		MyApplication.imageLoader.displayImage(imageUrl,imageView);
	}
}
