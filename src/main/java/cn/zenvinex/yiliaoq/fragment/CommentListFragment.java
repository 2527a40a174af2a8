/*
 * Lists all comments on one information item. initData reads the "infoid" argument, sends it to
 * the comment endpoint through loadComments, and attaches an adapter built over the fragment's
 * comments list. The request is given a callback that holds this fragment, and a handler that also
 * holds this fragment is kept in a field.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.article.ArticleItemView;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.CommentItem;
import cn.zenvinex.yiliaoq.domain.PostInformationDetail;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class CommentListFragment extends NewBaseFragment {

	/**
	 * 评论列表<code>lv</code>
	 */
	ListView commentList;

	/**
	 * 评论列表adapter
	 */
	ArticleItemView.CommentAdapter adapter;

	/**
	 * 评论集合类
	 */
	List<CommentItem> comments = new ArrayList<CommentItem>();

	/**
	 * null view
	 */
	RelativeLayout nullView;

	/**
	 * 信息参数
	 */
	private String infoId;

	/**
	 * 查看评论
	 */
	Handler handler = new CommentHandler(this);

	/***
	 * 获取所有的评论
	 */
	private void loadComments() {
		// The request body carries only the info id. If the "infoid" argument was absent, infoId
		// is null here.
		PostInformationDetail data = new PostInformationDetail();
		data.setInfoid(infoId);
		new ApiRequest("http://www.meeting-service.example/med/api/con/getinfocomment", data, new CommentDetailCallback(this)).execute();
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_comment_list, null);
		commentList = (ListView) view.findViewById(R.id.lv_comment_list);
		nullView = (RelativeLayout) view.findViewById(R.id.rl_null);
		return view;
	}

	@Override
	protected void setupTitleBar() {
		((NewMeetingActivity) activity).setTitle("查看全部");
		((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
		((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou, new CommentListBackClickListener(this));
	}

	@Override
	protected void initData(Bundle bundle) {
		setupTitleBar();
		// getArguments() returns null for a fragment created without arguments, so this line
		// throws in that case.
		infoId = this.getArguments().getString("infoid");
		loadComments();
		// CommentAdapter is an inner class, so Java needs an ArticleItemView instance to create
		// it. This one is built with null and zero arguments only to act as that enclosing
		// instance.
		adapter = new ArticleItemView(null, 0, activity, 0).new CommentAdapter(comments);
		commentList.setAdapter(adapter);
	}
}
