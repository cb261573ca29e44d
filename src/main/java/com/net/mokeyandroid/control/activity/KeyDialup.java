/*
 * Lets the user pick the phone number that one numbered key dials, by typing it, by choosing from
 * a device contact list, or through a separate address-book screen. onCreate reads the key number
 * and caller flag from the intent extras, pre-fills the saved number for that key, and starts a
 * background task. initListeners and loadContacts work on the shared contacts list: contacts must
 * be filled before initListeners runs, because the adapter copies the list at that moment.
 * Confirming strips the "[name]" prefix, a leading +86 and spaces, checks that only digits remain,
 * stores the number under that key's preference, and closes.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.TitleBarHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.MailBean;
import com.net.mokeyandroid.control.util.KeyConstants;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyDialup extends Activity implements View.OnClickListener {

	ImageView inputBg;
	RelativeLayout contactLayout;
	String phoneNumber;
	TextView titleText;
	LinearLayout iconLayout;
	ImageView backIcon, rightIcon;
	/**
	 * Key slot 1–4 from the "key" extra; it selects which preference key loadSavedNumber reads and
	 * saveNumber writes, and any other value touches none.
	 */
	int key;
	InputMethodManager inputMethodManager;

	ListView contactList;
	ContactAdapter contactAdapter;
	AutoCompleteTextView phoneEdit;

	/**
	 * The column order here must match the index constants below; loadContacts and loadSimContacts
	 * read cursors by those fixed positions.
	 */
	private final String[] contactProjection = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID,
			Phone.CONTACT_ID, };

	private final int nameColumn = 0;
	private final int numberColumn = 1;
	private final int photoIdColumn = 2;
	private final int contactIdColumn = 3;
	ArrayList<MailBean> contacts = new ArrayList<MailBean>();

	/**
	 * Being final with a constant initializer makes this a compile-time constant, which lets
	 * onActivityResult use it as a case label.
	 */
	public final int contactRequestCode = 100;

	/**
	 * Caller flag: 1, 2 or 3 picks which activity's singleton is told onLoadStart on leaving or
	 * onLoadEnd on confirming; any other value notifies none.
	 */
	int appFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.key_diallayout);
		// Without extras both key and appFlag keep their default 0, so no number is pre-filled or
		// saved and no caller is notified.
		if (getIntent().getExtras() != null) {
			key = getIntent().getExtras().getInt("key");
			appFlag =getIntent().getExtras().getInt("appFlag");
        }
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// 设置标题栏
		TitleBarHelper.adaptIcons(this, false, 
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		inputBg = (ImageView) findViewById(R.id.input_bg);
		titleText = (TextView) findViewById(R.id.common_tv_text);
		rightIcon = (ImageView) findViewById(R.id.common_iv_icon);
		backIcon = (ImageView) findViewById(R.id.common_iv_back);
		backIcon.setImageResource(R.drawable.no_white);
		rightIcon.setBackgroundResource(R.drawable.yes_white);
		titleText.setText(getResources().getString(R.string.keyfirst_dial));
		contactList = (ListView) findViewById(R.id.contact_lv);
		contactList.setSelector(new ColorDrawable(0));
		phoneEdit = (AutoCompleteTextView) findViewById(R.id.phonenum_et);

		SpannableString ss = new SpannableString(getResources().getString(
				R.string.keyfirst_dialup_hint));// 定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);// 设置字体大小
																// true表示单位是sp
		ss.setSpan(ass, 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		phoneEdit.setHint(new SpannedString(ss));// 一定要进行转换,否则属性会丢失

		// For a key outside 1–4 phoneNumber stays null; TextUtils.isEmpty treats null as empty, so
		// nothing is pre-filled.
		loadSavedNumber();
		if (!TextUtils.isEmpty(phoneNumber)) {
			phoneEdit.setText(phoneNumber);
			// Puts the cursor after the pre-filled text so typing appends to it.
			phoneEdit.setSelection(phoneEdit.getText().length());
		}
		contactLayout = (RelativeLayout) this.findViewById(R.id.contact);
		contactLayout.setOnClickListener(this);

		new Thread(new KeyDialupUpdateTask(this)).start();
	}

	private void loadSavedNumber() {
		switch (key) {
		case 1:
			phoneNumber = PreferenceHelper.getInstance()
					.getString(KeyConstants.getInstance().firstkey_click_phonenumber,
							"");
			break;
		case 2:
			phoneNumber = PreferenceHelper.getInstance()
					.getString(KeyConstants.getInstance().secondkey_click_phonenumber,
							"");
			break;
		case 3:
			phoneNumber = PreferenceHelper.getInstance()
					.getString(KeyConstants.getInstance().thirdkey_click_phonenumber, "");
			break;
		case 4:
			phoneNumber = PreferenceHelper.getInstance()
					.getString(KeyConstants.getInstance().fourthkey_click_phonenumber,
							"");
			break;
		}
	}

	/**
	 * Reads the key again, then wires the list and edit box; setData copies the current contacts,
	 * so rows loaded after this call do not show until setData runs again.
	 */
	final void initListeners() {
		if (getIntent().getExtras() != null) {
			key = getIntent().getExtras().getInt("key");
        }
		contactAdapter = new ContactAdapter(KeyDialup.this);
		contactAdapter.setData(contacts);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(new KeyDialupItemClickListener(this));
		phoneEdit.setOnKeyListener(new KeyDialupDeleteKeyListener(this));
		phoneEdit.addTextChangedListener(new KeyDialupSearchWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Keeps contacts whose stored number contains str as a substring; an empty str matches every
	 * contact, e.g. "138" keeps "13800138000" but not "15900000000". The numbers are stored
	 * without spaces, so typed digits match across groups.
	 */
	final ArrayList<MailBean> filterContacts(ArrayList<MailBean> contacts,
			String str) {
		ArrayList<MailBean> temp = new ArrayList<MailBean>();
		for (int i = 0; i < contacts.size(); i++) {
			MailBean contact = contacts.get(i);
			if (contact.getPhoneNum().contains(str)) {
				temp.add(contact);
			}
		}
		return temp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			if(appFlag == 3){
				CommonlUseActivity.getInstance().onLoadStart();
			}else if(appFlag == 2){
            	StartSwitchActivity.getInstance().onLoadStart();
            }else if(appFlag == 1){
            	StartAppActivity.getInstance().onLoadStart();
            }
			finish();
			break;
		case R.id.common_lv_icon:
			// onLoadEnd is sent before the number is checked, so it also runs when validation
			// fails and the screen stays open.
			if(appFlag == 3){
				CommonlUseActivity.getInstance().onLoadEnd();
			}else if(appFlag == 2){
            	StartSwitchActivity.getInstance().onLoadEnd();
            }else if(appFlag == 1){
            	StartAppActivity.getInstance().onLoadEnd();
            }
			String phoneNumber = phoneEdit.getText().toString().trim();
			if (phoneNumber != null && !phoneNumber.equals("")) {

				// 通讯录选择的格式为“[姓名]号码”，取出号码部分
				if (phoneNumber.indexOf("]") != -1) {
					String str = phoneNumber.substring(
							phoneNumber.lastIndexOf("]") + 1, phoneNumber.length());
					if (str.length() < 1) {
						ToastUtil
								.makeText(this, getResources().getString(
										R.string.keyfirst_sos_phonenum_error),
										null, 3000).show();
						return;
					}
					phoneNumber = str;
				}
				// 去掉+86前缀
				if (phoneNumber.length() > 3) {
					String str = phoneNumber.substring(0, 3);
					if (str.equals("+86")) {
						String[] strs = phoneNumber.split("\\+86");
						phoneNumber = strs[1];
					}
				}
				phoneNumber = phoneNumber.replace(" ", "");
				// The number is saved only if it is non-empty and all digits, e.g. "13800138000"
				// passes while "138-0013" shows the error toast.
				if (phoneNumber == null || phoneNumber.equals("")
						|| !isPhoneNumber(phoneNumber)) {
					ToastUtil
							.makeText(this, getResources().getString(
									R.string.keyfirst_sos_phonenum_error),
									null, 3000).show();
					return;
				}
				saveNumber(phoneNumber);
				finish();
			} else {
				ToastUtil
						.makeText(this,
								getResources()
										.getString(
												R.string.keyfirst_keydiaup_phonenum_error),
								null, 3000).show();
			}
			break;
		case R.id.contact:
			Intent addressBookIntent = new Intent(KeyDialup.this,
					AddressBook.class);
			startActivityForResult(addressBookIntent, contactRequestCode);
			break;
		}
	}

	/**
	 * Hides the soft keyboard, then writes the number under the preference for the current key;
	 * for a key outside 1–4 nothing is stored, but the caller still finishes the activity.
	 */
	private void saveNumber(String phoneNumber) {
		inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(),
				0);
		switch (key) {
		case 1:
			PreferenceHelper
					.getInstance().putString(KeyConstants.getInstance().firstkey_click_phonenumber,
							phoneNumber);
			break;
		case 2:
			PreferenceHelper
					.getInstance().putString(KeyConstants.getInstance().secondkey_click_phonenumber,
							phoneNumber);
			break;
		case 3:
			PreferenceHelper
					.getInstance().putString(KeyConstants.getInstance().thirdkey_click_phonenumber,
							phoneNumber);
			break;
		case 4:
			PreferenceHelper
					.getInstance().putString(KeyConstants.getInstance().fourthkey_click_phonenumber,
							phoneNumber);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case contactRequestCode:
				String phoneNum = data.getStringExtra("phonenumber");
				String name = data.getStringExtra("name");
				// Builds the same "[name]number" form that the confirm handler strips back to the
				// number.
				phoneEdit.setText("[" + name + "]" + phoneNum);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Appends one entry per phone row with a non-empty number to the shared contacts list, so
	 * calling it twice duplicates every entry.
	 */
	final void loadContacts() {
		ContentResolver resolver = getContentResolver();
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				contactProjection, null, null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(numberColumn);
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				String contactName = phoneCursor.getString(nameColumn);
				Long contactId = phoneCursor.getLong(contactIdColumn);
				Long photoId = phoneCursor.getLong(photoIdColumn);
				Bitmap photo = null;
				// A positive photo id means the contact has a picture, opened by contact id;
				// otherwise the bundled default picture is decoded.
				if (photoId > 0) {
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(resolver,
									ContentUris.withAppendedId(
											ContactsContract.Contacts.CONTENT_URI,
											contactId));
					photo = BitmapFactory.decodeStream(input);
				} else {
					photo = BitmapFactory.decodeResource(this.getResources(),
							R.drawable.contact_photo);
				}
				MailBean contact = new MailBean();
				contact.setName(contactName);
				contact.setPhoneNum(phoneNumber.replaceAll(" ", ""));
				contact.setContactPhoto(photo);
				contacts.add(contact);
			}
			phoneCursor.close();
		}
	}

	/**
	 * 读取SIM卡联系人
	 */
	private void loadSimContacts() {
		String simUri = "content://icc/adn";
		Cursor cursor = getContentResolver().query(Uri.parse(simUri),
				contactProjection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String phoneNumber = cursor.getString(numberColumn);
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				String contactName = cursor.getString(nameColumn);
				MailBean contact = new MailBean();
				contact.setName(contactName);
				contact.setPhoneNum(phoneNumber.replaceAll(" ", ""));
				contacts.add(contact);
			}
			cursor.close();
		}
		for (int i = 0; i < contacts.size(); i++) {
		}
	}
	
	/**
	 * Any exception from the telephony service is printed and reported as not ready.
	 */
	public boolean isSimReady() {
		boolean isSimReady = false;
		try{
			isSimReady = TelephonyManager.SIM_STATE_READY == ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
					.getSimState();
		}catch(Exception e){
			e.printStackTrace();
		}
		return isSimReady;
	}
	
	/**
	 * "[0-9]*" must match the whole string; it accepts the empty string, which the confirm handler
	 * rejects beforehand.
	 */
	public boolean isPhoneNumber(String phoneNum){
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(phoneNum);
		if(m.matches()){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed: the caller gets onLoadStart, as with the title-bar back button, and
		// the activity finishes without saving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(appFlag == 3){
				CommonlUseActivity.getInstance().onLoadStart();
			}else if(appFlag == 2){
            	StartSwitchActivity.getInstance().onLoadStart();
            }else if(appFlag == 1){
            	StartAppActivity.getInstance().onLoadStart();
            }
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Shows a private copy of the contact list; the activity changes what it shows only through
	 * setData or clearData.
	 */
	class ContactAdapter extends BaseAdapter {

		private Context context;

		ArrayList<MailBean> items = null;

		public ContactAdapter(Context context) {
			this.context = context;
		}

		public void setData(ArrayList<MailBean> data) {
			if (data != null) {
				// Cloning keeps later changes to the activity's list out of the adapter; a null
				// argument leaves the current items in place.
				items = (ArrayList<MailBean>) data.clone();
				notifyDataSetChanged();
			}
		}

		/**
		 * Empties only the adapter's copy, not the activity's contacts list.
		 */
		public void clearData() {
			if (items != null) {
				items.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			MailBean item = items.get(position);
			// Inflates a row only when no recycled view is given, and caches its child views in
			// the tag so reuse skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.keydialup_item, null);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.head_img);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.phoneText = (TextView) convertView
						.findViewById(R.id.phonenumber);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.headImage.setImageBitmap(item.getContactPhoto());
			holder.nameText.setText(item.getName());
			holder.phoneText.setText(item.getPhoneNum());
			// Only the last row's image gets a 32-pixel bottom margin.
			if (position == items.size() - 1) {
				LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) holder.headImage
						.getLayoutParams();
				layoutParams.bottomMargin = 32;
				holder.headImage.setLayoutParams(layoutParams);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView headImage;
			TextView nameText;
			TextView phoneText;
		}

	}

	Handler handler = new KeyDialupHandler(this);
}
