/*
 * Loads the conference's maps and lists them. initData builds a GuideAdapter over guides, wires up
 * the tap, and requests guide type "2" for the host's conference id. The anonymous callback parses
 * the answer into GuideList. A success code refills guides in place, three login codes open
 * LoginActivity, and any other code shows a data error toast.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.GuideAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Guide;
import cn.zenvinex.yiliaoq.domain.PostGuide;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 示意图, the second panel of the guide. It sits inside GuideFragment, so it leaves the title bar
 * alone. A tap shows the map full size.
 */
public class ShiyituFragment extends NewBaseFragment {

	ListView mapList;
	RelativeLayout emptyLayout;
	List<Guide> guides = new ArrayList<Guide>();
	GuideAdapter guideAdapter;

	/** Answer of the guide request for type "2": a list of maps. */
	static class GuideList {
		String code;
		List<Guide> guide;
	}

	private void loadMaps(String cid) {
		PostGuide guide = new PostGuide();
		guide.setCid(cid);
		// Type "2" selects the maps. The answer is parsed into the nested GuideList rather than
		// into a domain class.
		guide.setType("2");
		ApiRequest request = new ApiRequest("http://www.meetapp.example/med/api/con/getguide", guide,
				new HttpCallback() {

					@Override
					public void onFailure() {
						Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String response) {
						// Gson fills GuideList by field name, so code and guide must match the
						// keys in the answer.
						GuideList result = MyApplication.gson.fromJson(response, GuideList.class);
						if ("0".equals(result.code)) {
							showMaps(result.guide);
						} else if ("1203".equals(result.code) || "1003".equals(result.code)
								|| "9999".equals(result.code)) {
							Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(activity, LoginActivity.class);
							// This branch only starts LoginActivity. The stored uId and the host
							// activity are left as they are.
							startActivity(intent);
						} else {
							Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
		request.execute();
	}

	/**
	 * Clears and refills the same list the adapter holds, then notifies it. A null or empty result
	 * hides the list and shows the empty layout.
	 */
	private void showMaps(List<Guide> list) {
		guides.clear();
		if (list != null) {
			guides.addAll(list);
		}
		guideAdapter.notifyDataSetChanged();
		if (guides.size() == 0) {
			mapList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			mapList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_shiyitu, null);
		mapList = (ListView) view.findViewById(R.id.lv_shiyitu);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_null);
		emptyLayout.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// GuideAdapter takes the list first and the context second, the reverse of the other
		// adapters used in this package.
		guideAdapter = new GuideAdapter(guides, activity);
		mapList.setAdapter(guideAdapter);
		mapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageFragment imageFragment = new ImageFragment();
				// position indexes guides directly. This holds because the adapter is built on
				// this same list and the list view has no header rows.
				imageFragment.imageUrl = guides.get(position).getImgUrl();
				((NewMeetingActivity) activity).replaceFragment(imageFragment);
			}
		});
		loadMaps(((NewMeetingActivity) activity).getCid());
	}
}
