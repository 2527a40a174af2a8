/*
 * List row for one person: createView inflates the row and keeps its avatar, name, company and
 * type icon views, and bindData later fills them from the current PeopleItem. bindData relies on
 * createView having run first, since the view fields are set only there.
 */
package cn.zenvinex.yiliaoq.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.base.BaseItemAdapter;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.PeopleItem;
import cn.zenvinex.yiliaoq.util.ToastUtil;

public class FanItemView extends BaseItemAdapter {

	private ImageView avatar;
	private TextView nameView;
	private TextView companyView;
	private ImageView fellowTypeIcon;

	@Override
	protected View createView() {
		View v = ToastUtil.inflate(R.layout.item_my_fan);
		
		avatar = (ImageView)v.findViewById(R.id.iv_icon);
		nameView = (TextView)v.findViewById(R.id.tv_name);
		companyView = (TextView)v.findViewById(R.id.tv_company);
		fellowTypeIcon = (ImageView)v.findViewById(R.id.iv_fellow_type);
		
		return v;
	}

	@Override
	public void bindData() {
		PeopleItem item = (PeopleItem)getItem();
		MyApplication.imageLoader.displayImage(item.icon, avatar);
		nameView.setText(item.name);
		companyView.setText(item.company);
		// The type icon is hidden for every row bound here.
		fellowTypeIcon.setVisibility(View.GONE);

	}

}
