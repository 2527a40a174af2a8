package cn.zenvinex.yiliaoq.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.GetUploadContact;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传手机通讯录（姓名、号码），供服务器推荐好友
 */
public class ContactService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String uid = MyApplication.getInstance().getPreferences().getString("uId", "");
		List<Map<String, String>> contacts = readContacts();
		if (TextUtils.isEmpty(uid) || contacts.isEmpty()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("uid", uid);
		body.put("contacts", contacts);
		new ApiRequest("http://www.server.example/med/api/contact/upload", body, new HttpCallback() {
			@Override
			public void onFailure() {
				stopSelf();
			}

			@Override
			public void onSuccess(String response) {
				GetUploadContact result = MyApplication.gson.fromJson(response, GetUploadContact.class);
				if (!getResources().getString(R.string.service_successde).equals(result.code)) {
					System.out.println("通讯录上传失败：" + result.errMsg);
				}
				stopSelf();
			}
		}).execute();
		return START_NOT_STICKY;
	}

	private List<Map<String, String>> readContacts() {
		List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();
		if (checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return contacts;
		}
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String phone = cursor.getString(1);
				if (TextUtils.isEmpty(phone)) {
					continue;
				}
				Map<String, String> contact = new HashMap<String, String>();
				contact.put("name", cursor.getString(0));
				contact.put("phone", phone.replaceAll("[^0-9+]", ""));
				contacts.add(contact);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contacts;
	}
}
