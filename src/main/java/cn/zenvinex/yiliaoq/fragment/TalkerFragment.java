package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.LoginActivity;
import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.HosterListAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Person;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;
import cn.zenvinex.yiliaoq.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Flag 1: 大会嘉宾 (speakers; a tap opens the speaker's detail). Flag 2: 与会人员 (attendees; a tap
 * opens the user's card).
 */
public class TalkerFragment extends NewBaseFragment {

	ListView talkerList;
	RelativeLayout emptyLayout;
	List<SortModel> people = new ArrayList<SortModel>();
	HosterListAdapter adapter;
	int flag;

	/** Answer of the person list: code and the people of the conference. */
	static class PersonList {
		String code;
		List<Person> person;
	}

	private void loadPeople() {
		String url = "http://www.meetapp.example/med/api/con/personlist/"
				+ ((NewMeetingActivity) activity).getCid() + "/" + flag;
		ApiRequest request = new ApiRequest(url, new HttpCallback() {

			@Override
			public void onFailure() {
				Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String response) {
				PersonList result = MyApplication.gson.fromJson(response, PersonList.class);
				if ("0".equals(result.code)) {
					showPeople(result.person);
				} else if ("1203".equals(result.code) || "1003".equals(result.code)
						|| "9999".equals(result.code)) {
					Toast.makeText(activity, "请重新登录！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(activity, LoginActivity.class);
					MyApplication.getInstance().preferencesEditor.putString("uId", "").commit();
					startActivity(intent);
					activity.finish();
				} else {
					Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
		request.execute();
	}

	/**
	 * The row id is the person id for speakers and the user id for attendees; a person who has not
	 * joined (pUid 0) gets an empty id.
	 */
	private void showPeople(List<Person> persons) {
		people.clear();
		if (persons != null) {
			for (Person person : persons) {
				SortModel model = new SortModel();
				model.setName(person.pName);
				model.setIcon(person.pIcon);
				model.setOrg(person.pOrg);
				if (flag == 1) {
					model.setId(person.pId + "");
				} else {
					model.setId(person.pUid > 0 ? person.pUid + "" : "");
				}
				people.add(model);
			}
		}
		adapter.notifyDataSetChanged();
		if (people.size() == 0) {
			talkerList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			talkerList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_talker, null);
		talkerList = (ListView) view.findViewById(R.id.lv_talker);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_null);
		emptyLayout.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		flag = getArguments().getInt("Flag", 1);
		((NewMeetingActivity) activity).setTitle(flag == 2 ? "与会人员" : "大会嘉宾");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((NewMeetingActivity) activity).popBackStack();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		flag = getArguments().getInt("Flag", 1);
		adapter = new HosterListAdapter(activity, people, flag);
		talkerList.setAdapter(adapter);
		loadPeople();
	}
}
