/*
 * Shows guide items as rows with a thumbnail loaded through the app-wide image loader, a title,
 * and the full image URL held in a text view. Row views are reused through a tag holder, and the
 * inflater is created when a row is first inflated.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Guide;

import java.util.List;

public class GuideAdapter extends BaseAdapter {

	private List<Guide> guides;
    private LayoutInflater inflater;
    private Context context;
       
	public GuideAdapter(List<Guide> guides,Context context){
		this.guides = guides;
		this.context = context;
	}
	@Override
	public int getCount() {
		return guides.size();
	}

	@Override
	public Object getItem(int position) {
		return guides.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters, the id comes from the guide itself rather than from the
		// position.
		return guides.get(position).getgId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuideViewHolder holder;
		if(convertView == null){
			inflater = LayoutInflater.from(context);
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the row.
			convertView = inflater.inflate(R.layout.item_shiyitu, parent, false);
			holder = new GuideViewHolder();
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.iv_shiyitu);
			holder.title = (TextView)convertView.findViewById(R.id.tv_shiyitu);
			holder.url = (TextView) convertView.findViewById(R.id.shiyitu_id);
			convertView.setTag(holder);
		}else
			holder = (GuideViewHolder)convertView.getTag();
		
		    // The full image URL is stored in the row's text view, so code holding the row view
		    // can read it back.
		    holder.url.setText(guides.get(position).getImgUrl());
			holder.title.setText(guides.get(position).getgName());
			MyApplication.imageLoader.displayImage(guides.get(position).getImgThumbUrl(), holder.thumbnail);

			return convertView;
	}
	class GuideViewHolder{
		private ImageView thumbnail;
		private TextView title;
        private TextView url;
	}

}
