/*
 * Answers Phone.CONTENT_URI queries with one row per contact in stubs/data.json.
 */
package jkbl.healthreview.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 替身：手机的通讯录（设备，不在此重建）。一个只回答Phone.CONTENT_URI查询的内容提供者，
 * 联系人取自stubs/data.json；启动项与测试用register()登记它。
 */
public class ContactsStub extends ContentProvider {

	public static void register() {
		Robolectric.setupContentProvider(ContactsStub.class, Phone.CONTENT_URI.getAuthority());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (!uri.equals(Phone.CONTENT_URI))
			return null;
		// Selection, its arguments and sortOrder are ignored, so every contact comes back in file
		// order, unlike Android's contacts provider, which filters and sorts.
		MatrixCursor cursor = new MatrixCursor(projection);
		try {
			JSONArray contacts = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
					StandardCharsets.UTF_8)).getJSONArray("contacts");
			for (int i = 0; i < contacts.length(); i++) {
				JSONObject c = contacts.getJSONObject(i);
				Object[] row = new Object[projection.length];
				for (int k = 0; k < projection.length; k++) {
					if (Phone.DISPLAY_NAME.equals(projection[k]))
						row[k] = c.getString("name");
					else if (Phone.NUMBER.equals(projection[k]))
						row[k] = c.getString("number");
					else if (Phone.CONTACT_ID.equals(projection[k]))
						row[k] = i + 1;
					else
						row[k] = 0;// 无头像
				}
				cursor.addRow(row);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
