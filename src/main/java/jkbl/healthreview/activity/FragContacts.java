/*
 * Lists the phone's contacts sorted by sort letter, filters them from a text box and shows a
 * customer hotline. Contacts are read once when the view is built. Tapping a contact or the
 * hotline row asks the ClientMain passed to setClient to place a call, and onCall shows the result
 * message. The hotline comes from the client's cached advertisement, or from onGetHead8 after
 * getHead8 is requested.
 */
package jkbl.healthreview.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.Collections;

import jkbl.healthreview.adapter.PhoneContactsAdapter;
import jkbl.healthreview.bean.GroupMemberBean;
import jkbl.healthreview.communication.mainpage.control.ClientMain;
import jkbl.healthreview.communication.mainpage.model.Advertisement;
import jkbl.healthreview.tools.CharacterParser;
import jkbl.healthreview.tools.PinyinComparator;

/**
 * 通讯录标签页：手机联系人按拼音排序，按号码前缀过滤，客服热线；点击即经ClientMain回拨
 */
public class FragContacts extends BaseFragment implements View.OnClickListener {
	private View contactsView;
	private EditText etFilter;
	private TextView tvHotline;
	private ListView lvContacts;
	private PhoneContactsAdapter phoneContactsAdapter;// 通讯录ListView适配器
	private ArrayList<GroupMemberBean> sourceDataList = new ArrayList<GroupMemberBean>();
	private ClientMain client;
	/**
	 * Stays null until an advertisement is available; while it is empty, tapping the hotline row
	 * does nothing.
	 */
	private String hotline;// 客服热线

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		contactsView = inflater.inflate(R.layout.frag_contacts, container, false);
		etFilter = (EditText) contactsView.findViewById(R.id.act_contacts_et_filter);
		tvHotline = (TextView) contactsView.findViewById(R.id.act_contacts_tv_hotline);
		lvContacts = (ListView) contactsView.findViewById(R.id.country_lvcountry);
		contactsView.findViewById(R.id.act_contacts_ll_hotline).setOnClickListener(this);
		initContacts();
		// 有缓存的广告则直接显示热线，否则请求广告
		if (client != null) {
			if (client.getAdvertisement() == null) {
				// Without a cached advertisement, the reply to this request fills in the hotline
				// later through onGetHead8.
				client.getHead8();
			} else {
				hotline = client.getAdvertisement().getHotline();
			}
		}
		tvHotline.setText(hotline);
		return contactsView;
	}

	public void setClient(ClientMain client) {
		this.client = client;
	}

	private void initContacts() {
		getPhoneContacts();
		// Sorting happens before the adapter is built, so the adapter receives a list already
		// grouped A to Z with "#" last.
		Collections.sort(sourceDataList, new PinyinComparator());// 根据a-z进行排序
		phoneContactsAdapter = new PhoneContactsAdapter(getActivity(), sourceDataList);
		phoneContactsAdapter.setOnSelectListener(new PhoneContactsAdapter.OnSelectListener() {
			@Override
			public void doSelect(String name, String tel) {
				// Taps are ignored while no client is set.
				if (client != null) client.call(name, tel);
			}
		});
		lvContacts.setAdapter(phoneContactsAdapter);
		etFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Spaces are stripped before filtering, so "138 0013" filters as "1380013".
				phoneContactsAdapter.updateListView(s.toString().replaceAll(" ", ""));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 与拨号页相同：读取手机联系人，跳过空号码，按拼音首字母分组
	 */
	private void getPhoneContacts() {
		CharacterParser characterParser = CharacterParser.getInstance();
		try {
			// Only the display name and the number are queried, and the column indexes 0 and 1
			// used below follow this projection order.
			Cursor phoneCursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,
					new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					String phoneNumber = phoneCursor.getString(1);
					if (TextUtils.isEmpty(phoneNumber))
						continue;
					GroupMemberBean sortModel = new GroupMemberBean();
					sortModel.setName(phoneCursor.getString(0));
					sortModel.setNumber(phoneNumber);
					String pinyin = characterParser.getSpelling(sortModel.getName());
					// Example: "李四" spells "lisi" and gives "L"; "123" gives "1", which fails
					// [A-Z] and becomes "#"; a null name spells "" and also becomes "#".
					String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
					sortModel.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
					sourceDataList.add(sortModel);
				}
				phoneCursor.close();
			}
		} catch (Exception e) {
			// Any failure, such as a SecurityException when contacts permission is missing, leaves
			// the list holding only what was read before it.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_contacts_ll_hotline:
			if (client != null && !TextUtils.isEmpty(hotline))
				client.call(getResources().getString(R.string.act_contacts_hotline), hotline);
			break;
		}
	}

	/**
	 * 可能不在UI线程回调
	 */
	public void onGetHead8(int errCode, String msg, final Advertisement advertisement) {
		// An error or a null advertisement leaves the hotline unchanged. The field is set on the
		// calling thread, and the label is updated through a post to the UI thread.
		if (errCode == 0 && advertisement != null) {
			hotline = advertisement.getHotline();
			if (tvHotline != null) {
				tvHotline.post(new Runnable() {
					@Override
					public void run() {
						tvHotline.setText(hotline);
					}
				});
			}
		}
	}

	/**
	 * Shows the message whatever errCode is; runOnUiThread drops it if the fragment has already
	 * left its activity.
	 */
	public void onCall(final int errCode, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(msg);
			}
		});
	}
}
