/*
 * Handles a tap on one media item in the resource dialog. It first reports the view to the server.
 * For type 1 it opens the slide viewer and for type 2 the video player, closing the dialog and
 * passing the Media as an extra. Other types are still reported but open nothing and leave the
 * dialog open.
 */
package cn.zenvinex.yiliaoq.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.activity.VideoActivity;
import cn.zenvinex.yiliaoq.activity.ViewPPTActivity;
import cn.zenvinex.yiliaoq.domain.Media;
import cn.zenvinex.yiliaoq.domain.PostReadInfo;
import cn.zenvinex.yiliaoq.net.ApiRequest;

import java.util.List;

class ResourceItemClickListener implements AdapterView.OnItemClickListener {
	
	final ResourceClickListener owner;
	private final List<Media> media;
	private final AlertDialog dialog;

	ResourceItemClickListener(ResourceClickListener owner, List<Media> media, AlertDialog dialog) {
		this.owner = owner;
		this.media = media;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			
		recordView(position);
		
		final Media mMedia = media.get(position);
		Intent intent = new Intent();
		
		if ("1".equals(mMedia.crType)) {
			intent.setClass(owner.adapter.context, ViewPPTActivity.class);
			dialog.dismiss();
			// Media travels as an intent extra, so it must be Serializable or Parcelable.
			intent.putExtra("media", mMedia);
			owner.adapter.context.startActivity(intent);
		} else if ("2".equals(mMedia.crType)) {
			intent.setClass(owner.adapter.context, VideoActivity.class);
			dialog.dismiss();
			intent.putExtra("media", mMedia);
			owner.adapter.context.startActivity(intent);
		}
	}

	private void recordView(int position) {
		
		PostReadInfo info = new PostReadInfo();
		// The user id from the NewMeetingActivity context is parsed with Integer.valueOf, which
		// throws NumberFormatException if it is not numeric.
		info.setUid(Integer.valueOf(((NewMeetingActivity) owner.adapter.context).getUid()));
		info.setVtype("1");
		info.setVrelid(media.get(position).crId);
		
		new ApiRequest("http://www.service-host.example/app/api/common/userview", info, new ResourceViewCallback(this)).execute();
	}
}
