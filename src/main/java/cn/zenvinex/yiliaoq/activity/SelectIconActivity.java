/*
 * Avatar picker: scans local images into folders and shows the current folder in a grid whose
 * first cell opens the camera. The user can switch folders from a sliding list. A tapped image
 * goes on through IconItemClickListener, and a camera shot is saved to a file and handed to
 * ClipPictureActivity as an ImageItem. currentFolder, folders, adapter and the two views are
 * package-visible so the item and folder listeners can read and change them. The activity
 * registers in MyApplication's activity list on create and leaves it on destroy.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.clippicture.ClipPictureActivity;
import cn.zenvinex.yiliaoq.domain.ImageFloder;
import cn.zenvinex.yiliaoq.domain.ImageItem;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择头像：按相册浏览本地图片，选中后进入裁剪；首格为拍照
 */
public class SelectIconActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code matched in onActivityResult to pick out camera results.
	 */
	static final int REQUEST_CAMERA = 1;

	List<ImageFloder> folders = new ArrayList<ImageFloder>();
	ImageFloder currentFolder;
	BaseAdapter adapter;

	private ImageView backButton;
	private GridView gridView;
	TextView folderNameText;
	ListView folderPickerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_select_icon);
		backButton = (ImageView) findViewById(R.id.iv_back);
		gridView = (GridView) findViewById(R.id.gv_images);
		folderNameText = (TextView) findViewById(R.id.tv_folder_name);
		folderPickerView = (ListView) findViewById(R.id.lv_folders);

		folders.addAll(SelectPictureActivity.scanFolders(this));
		// The scan must return at least one folder, since the first one is shown on open.
		currentFolder = folders.get(0);
		adapter = new IconAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new IconItemClickListener(this));
		List<String> names = new ArrayList<String>();
		for (ImageFloder folder : folders) {
			// Each picker row shows the folder name and its image count, e.g. Camera（12）.
			names.add(folder.getName() + "（" + folder.images.size() + "）");
		}
		folderPickerView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		folderPickerView.setOnItemClickListener(new FolderItemClickListener(this));
		// The picker starts hidden, and the header text shows the first folder's name.
		folderPickerView.setVisibility(View.GONE);
		folderNameText.setText(currentFolder.getName());

		backButton.setOnClickListener(this);
		folderNameText.setOnClickListener(this);
	}

	/**
	 * 显示当前相册的图片并收起相册列表
	 */
	void loadImages() {
		// Does nothing when the picker is already hidden. HideAnimationListener is given this
		// activity for the end of the slide.
		if (folderPickerView.getVisibility() == View.VISIBLE) {
			SelectPictureActivity.slide(folderPickerView, 0, 1, new HideAnimationListener(this));
		}
	}

	void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without an app to handle the capture intent, startActivityForResult would throw, so the
		// user gets a toast instead.
		if (intent.resolveActivity(getPackageManager()) == null) {
			ToastUtil.show("没有可用的相机！");
			return;
		}
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The capture intent has no output file set, so the result is the small bitmap in the data
		// extra.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			String path = SelectPictureActivity.savePhoto(this, (Bitmap) data.getExtras().get("data"));
			// A null path means the photo was not saved, and nothing is opened.
			if (path == null) {
				return;
			}
			ImageItem item = new ImageItem();
			item.path = path;
			Intent intent = new Intent(this, ClipPictureActivity.class);
			intent.putExtra("select_icon", item);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_folder_name:
			// The folder name toggles the picker: when open it slides away, and when closed it is
			// made visible and slid in.
			if (folderPickerView.getVisibility() == View.VISIBLE) {
				loadImages();
			} else {
				folderPickerView.setVisibility(View.VISIBLE);
				SelectPictureActivity.slide(folderPickerView, 1, 0, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 图片网格：第 0 格为拍照，其余为当前相册的图片
	 */
	class IconAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the camera at position 0, so an empty folder still shows one
			// cell.
			return currentFolder.images.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Grid positions are one ahead of image indexes, so position 3 is images.get(2).
			return position == 0 ? null : currentFolder.images.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(SelectIconActivity.this, R.layout.item_select_picture, null);
				// The check mark is hidden once, when a row is inflated, and never shown in this
				// grid.
				convertView.findViewById(R.id.iv_check).setVisibility(View.GONE);
			}
			ImageView picture = (ImageView) convertView.findViewById(R.id.iv_picture);
			if (position == 0) {
				// Cancels any pending load on a recycled view so a late image cannot replace the
				// camera icon.
				MyApplication.imageLoader.cancelDisplayTask(picture);
				picture.setScaleType(ImageView.ScaleType.CENTER);
				picture.setImageResource(android.R.drawable.ic_menu_camera);
			} else {
				picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The file scheme prefix makes the image loader read the path from local storage.
				MyApplication.imageLoader.displayImage("file://" + currentFolder.images.get(position - 1).path, picture);
			}
			return convertView;
		}
	}
}
