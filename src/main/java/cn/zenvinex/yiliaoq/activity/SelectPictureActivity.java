/*
 * Lets the user pick up to nine local photos, or take one with the camera, and hands them back to
 * the calling activity as a result. onCreate reads the already-picked list from the intent to set
 * the remaining allowance, builds the albums with scanFolders, and wires up the photo grid, the
 * album list and the buttons. The selection lives in the static selectedImages list, which the
 * preview screen shares. selectedPaths mirrors it by path, so cells can be marked without
 * searching the list, and onResume rebuilds that mirror after another screen may have changed the
 * list. Every way out clears the static list, so it never carries picks into the next launch.
 */
package cn.zenvinex.yiliaoq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.ImageFloder;
import cn.zenvinex.yiliaoq.domain.ImageItem;
import cn.zenvinex.yiliaoq.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 发布动态选图：按相册浏览本地图片，可多选，首格为拍照
 */
public class SelectPictureActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code for the capture intent; onActivityResult only handles results that come back
	 * with it.
	 */
	static final int REQUEST_CAMERA = 1;
	/**
	 * Result code set when a freshly taken photo is returned instead of a gallery selection,
	 * distinct from the RESULT_OK used by the finish button.
	 */
	static final int RESULT_CAMERA = 3;

	/** 本次选中的图片；预览（ImageZoomActivity Flag 2）用的 selectedPictures 是同一个列表 */
	static ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
	static ArrayList<ImageItem> selectedPictures = selectedImages;
	/**
	 * How many more photos may be picked; onCreate recomputes it from the incoming list, so the 9
	 * here only stands until then.
	 */
	static int maxSelect = 9;

	Context context;
	/**
	 * Paths of the selected images, used for quick membership tests when marking cells; rebuilt
	 * from selectedImages in onResume.
	 */
	Set<String> selectedPaths = new HashSet<String>();
	/**
	 * Albums as built by scanFolders; index 0 is always the all-pictures album.
	 */
	List<ImageFloder> folders = new ArrayList<ImageFloder>();
	/**
	 * Album whose pictures the grid shows; PictureAdapter reads it on every call, so the adapter
	 * must be notified after it changes.
	 */
	ImageFloder currentFolder;
	PictureAdapter adapter;

	private ImageView backButton;
	private GridView gridView;
	TextView folderNameText;
	ListView folderPickerView;
	Button previewButton;
	Button finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.activity_select_picture);
		backButton = (ImageView) findViewById(R.id.iv_back);
		gridView = (GridView) findViewById(R.id.gv_images);
		folderNameText = (TextView) findViewById(R.id.tv_folder_name);
		folderPickerView = (ListView) findViewById(R.id.lv_folders);
		previewButton = (Button) findViewById(R.id.bt_preview);
		finishButton = (Button) findViewById(R.id.bt_finish);

		// The caller passes the photos it already holds, and only their count is used. Example: 3
		// already picked gives maxSelect 6.
		List<?> already = (List<?>) getIntent().getSerializableExtra("image_list");
		maxSelect = 9 - (already == null ? 0 : already.size());
		// selectedImages is static and may still hold picks from an earlier launch, so it is
		// emptied before anything is shown.
		selectedImages.clear();
		selectedPaths.clear();

		folders.addAll(scanFolders(this));
		// Index 0 always exists because scanFolders adds the all-pictures album before querying,
		// even when the query fails or returns nothing.
		currentFolder = folders.get(0);
		adapter = new PictureAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PictureItemClickListener(this));
		List<String> names = new ArrayList<String>();
		for (ImageFloder folder : folders) {
			// Album labels carry their picture count; for example, a folder named Camera with 2
			// pictures shows as Camera（2）.
			names.add(folder.getName() + "（" + folder.images.size() + "）");
		}
		folderPickerView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		folderPickerView.setOnItemClickListener(new PictureFolderClickListener(this));
		// The album list starts hidden; tapping the folder name slides it in.
		folderPickerView.setVisibility(View.GONE);
		folderNameText.setText(currentFolder.getName());

		backButton.setOnClickListener(this);
		folderNameText.setOnClickListener(this);
		previewButton.setOnClickListener(new PreviewClickListener(this));
		finishButton.setOnClickListener(this);
		updateButtons();
	}

	/**
	 * 读取本地图片，按所在目录分相册；第一个相册为全部图片
	 */
	static List<ImageFloder> scanFolders(Activity activity) {
		List<ImageFloder> folders = new ArrayList<ImageFloder>();
		ImageFloder all = new ImageFloder();
		all.setName("所有图片");
		all.images = new ArrayList<ImageItem>();
		folders.add(all);
		// Keyed by absolute parent directory, so two folders with the same name in different
		// places stay separate; LinkedHashMap keeps albums in the order their first picture was
		// met.
		LinkedHashMap<String, ImageFloder> byDir = new LinkedHashMap<String, ImageFloder>();
		Cursor cursor = null;
		try {
			// Asks MediaStore only for each image's file path, newest first by modification time,
			// so every album lists its pictures newest first and albums are ordered by their
			// newest picture. Example: Camera/c.jpg, Download/b.jpg, Camera/a.jpg gives all(3),
			// Camera(2), Download(1).
			cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows without a path cannot be shown and are skipped.
				if (path == null) {
					continue;
				}
				File parent = new File(path).getParentFile();
				// A path with no parent gets the empty key and an album with an empty name.
				String dir = parent == null ? "" : parent.getAbsolutePath();
				ImageFloder folder = byDir.get(dir);
				if (folder == null) {
					folder = new ImageFloder();
					folder.setName(parent == null ? "" : parent.getName());
					folder.images = new ArrayList<ImageItem>();
					byDir.put(dir, folder);
				}
				ImageItem item = new ImageItem();
				item.path = path;
				folder.images.add(item);
				// The same ImageItem object goes into its directory album and into the
				// all-pictures album, so its isChecked flag is shared between both.
				all.images.add(item);
			}
		} catch (SecurityException e) {
			// Reading external images can be refused for lack of storage permission; the albums
			// found so far, at least the empty all-pictures album, are still returned.
			ToastUtil.show("无法读取相册！");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		folders.addAll(byDir.values());
		return folders;
	}

	/**
	 * 显示当前相册的图片并收起相册列表
	 */
	void loadImages() {
		// Recomputes the check flags for the album just chosen, since flags in other albums may
		// lag behind selectedPaths.
		for (ImageItem item : currentFolder.images) {
			item.isChecked = selectedPaths.contains(item.path);
		}
		hideFolderPicker();
	}

	private void hideFolderPicker() {
		// Only animates when the list is showing, so a call while it is hidden does nothing.
		if (folderPickerView.getVisibility() == View.VISIBLE) {
			slide(folderPickerView, 0, 1, new PickerHideAnimationListener(this));
		}
	}

	/**
	 * 相册列表上下滑动：from、to 为自身高度的倍数；收起时由 listener 在结束时隐藏
	 */
	static void slide(ListView folderPickerView, float from, float to, Animation.AnimationListener listener) {
		// All four values are relative to the list's own size: x stays at 0 and y moves from
		// 'from' to 'to'. Showing uses 1 to 0, sliding up from one height below into place; hiding
		// uses 0 to 1.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
		animation.setDuration(200);
		animation.setAnimationListener(listener);
		folderPickerView.startAnimation(animation);
	}

	void openCamera() {
		// A captured photo counts as one pick, so the camera is refused once the allowance is used
		// up.
		if (selectedImages.size() >= maxSelect) {
			ToastUtil.show("最多选择" + maxSelect + "张");
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without any app that handles ACTION_IMAGE_CAPTURE, startActivityForResult would throw
		// ActivityNotFoundException, so the user gets a message instead.
		if (intent.resolveActivity(getPackageManager()) == null) {
			ToastUtil.show("没有可用的相机！");
			return;
		}
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// With no output location given, the camera app returns the picture as a small Bitmap
			// in the "data" extra.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			String path = savePhoto(this, photo);
			if (path != null) {
				ImageItem item = new ImageItem();
				item.path = path;
				Intent result = new Intent();
				// A camera result hands back a single ImageItem rather than a list, and uses
				// RESULT_CAMERA so the caller can tell the two cases apart.
				result.putExtra("intent_selected_picture", item);
				setResult(RESULT_CAMERA, result);
				// Cleared because the static list outlives this activity; any gallery picks made
				// before taking the photo are dropped.
				selectedImages.clear();
				finish();
			}
		}
	}

	/**
	 * 相机拍下的照片存入缓存目录，返回其路径；失败时为 null
	 */
	static String savePhoto(Activity activity, Bitmap photo) {
		if (photo == null) {
			return null;
		}
		// Stored in the app's cache directory with a millisecond timestamp in the name, so each
		// shot gets its own file.
		File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			ToastUtil.show("照片保存失败！");
			return null;
		} finally {
			// The stream is closed on every path, including after a write error; a failure to
			// close is only logged.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	void updateButtons() {
		// Example: 2 picked with maxSelect 6 shows 预览2个 and 完成2/6; with nothing picked both
		// buttons are disabled.
		previewButton.setEnabled(selectedImages.size() > 0);
		previewButton.setText("预览" + selectedImages.size() + "个");
		finishButton.setEnabled(selectedImages.size() > 0);
		finishButton.setText("完成" + selectedImages.size() + "/" + maxSelect);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 预览中可能删除了图片
		selectedPaths.clear();
		// selectedImages is the list shared with the preview screen, so it is the source, and the
		// path set is rebuilt from it.
		for (ImageItem item : selectedImages) {
			selectedPaths.add(item.path);
		}
		// Only the visible album is refreshed; other albums get their flags in loadImages when
		// they are chosen.
		for (ImageItem item : currentFolder.images) {
			item.isChecked = selectedPaths.contains(item.path);
		}
		adapter.notifyDataSetChanged();
		updateButtons();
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
			// Back discards the picks: the static list is cleared so the next launch starts empty.
			selectedImages.clear();
			finish();
			break;
		case R.id.tv_folder_name:
			if (folderPickerView.getVisibility() == View.VISIBLE) {
				hideFolderPicker();
			} else {
				folderPickerView.setVisibility(View.VISIBLE);
				// Made visible before the slide starts, otherwise the animation would play on a
				// hidden view.
				slide(folderPickerView, 1, 0, null);
			}
			break;
		case R.id.bt_finish:
			Intent result = new Intent();
			// Copied into a new list because the shared static list is cleared two lines below.
			result.putExtra("intent_selected_picture", new ArrayList<ImageItem>(selectedImages));
			// RESULT_OK marks a gallery selection, in contrast to RESULT_CAMERA.
			setResult(RESULT_OK, result);
			selectedImages.clear();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 图片网格：第 0 格为拍照，其余为当前相册的图片
	 */
	class PictureAdapter extends BaseAdapter {

		/**
		 * The enclosing activity, used as the Context for inflating cells.
		 */
		final SelectPictureActivity outer = SelectPictureActivity.this;

		@Override
		public int getCount() {
			// One extra cell for the camera. Example: an album of 2 pictures gives 3 cells.
			return currentFolder.images.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Cell p shows picture p - 1; the camera cell has no item and yields null.
			return position == 0 ? null : currentFolder.images.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(outer, R.layout.item_select_picture, null);
				ImageView check = (ImageView) convertView.findViewById(R.id.iv_check);
				// The checkbox drawable is built once per inflated cell and kept when the cell is
				// recycled. StateListDrawable uses the first matching state, so the selected state
				// goes first and the empty set, which matches anything, goes last.
				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[] { android.R.attr.state_selected },
						getResources().getDrawable(android.R.drawable.checkbox_on_background));
				drawable.addState(new int[] {}, getResources().getDrawable(android.R.drawable.checkbox_off_background));
				check.setImageDrawable(drawable);
			}
			ImageView picture = (ImageView) convertView.findViewById(R.id.iv_picture);
			ImageView check = (ImageView) convertView.findViewById(R.id.iv_check);
			if (position == 0) {
				// Cancels any pending load for a recycled cell, so a late picture cannot replace
				// the camera icon.
				MyApplication.imageLoader.cancelDisplayTask(picture);
				picture.setScaleType(ImageView.ScaleType.CENTER);
				picture.setImageResource(android.R.drawable.ic_menu_camera);
				check.setVisibility(View.GONE);
				// Cleared so a recycled cell does not keep the listener of the picture it showed
				// before.
				check.setOnClickListener(null);
			} else {
				ImageItem item = currentFolder.images.get(position - 1);
				picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				MyApplication.imageLoader.displayImage("file://" + item.path, picture);
				check.setVisibility(View.VISIBLE);
				// The checked state comes from selectedPaths rather than from the item's isChecked
				// flag.
				check.setSelected(selectedPaths.contains(item.path));
				// A new listener is created on every bind, tied to this cell's item.
				check.setOnClickListener(new PictureCheckClickListener(this, item));
			}
			return convertView;
		}
	}
}
