/*
 * Lists the phone's contacts under index letters, with a search box. onCreate binds the views and
 * starts an AddressBookLoadTask on a new thread. loadPhoneContacts and loadSimContacts append
 * MailBeans to the shared mailBeans list. setupListView sorts that list, gives ContactAdapter a
 * copy, switches to the empty-state views when nothing was loaded and attaches the search
 * listeners. filterContacts builds a new list for a query, matching digits against numbers and
 * other text against names or index letters.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.ichujian.view.PinyinHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.MailBean;
import com.net.mokeyandroid.control.view.PinyinComparator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressBook extends Activity implements View.OnClickListener{
	
	private Context context = this;
	AutoCompleteTextView searchInput;
	/**
	 * Shared list that the loaders append to and setupListView sorts; the adapter draws from a
	 * copy of it.
	 */
	ArrayList<MailBean> mailBeans = new ArrayList<MailBean>();
	
	private PinyinComparator comparator = new PinyinComparator();
	ListView listView ;
	ContactAdapter adapter;
	
	LinearLayout noContactLayout;
	RelativeLayout deleteLayout;
	private RelativeLayout searchLayout;
	TextView noContactText;
	ImageView noContactImage;
	InputMethodManager inputMethodManager;
	
	Handler handler = new AddressBookHandler(this);
	private PinyinHelper pinyinHelper = PinyinHelper.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressbook_layout);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		noContactLayout = (LinearLayout) findViewById(R.id.no_contact);
		noContactText = (TextView) findViewById(R.id.no_contact_text);
		noContactImage = (ImageView) findViewById(R.id.no_contact_img);
		
		deleteLayout = (RelativeLayout) findViewById(R.id.delete_rl);
		deleteLayout.setOnClickListener(this);
		searchLayout = (RelativeLayout) findViewById(R.id.search_rl);
		searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
		// The hint gets a 14dp size span (true means the size is in dp), independent of the
		// field's own text size.
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.keyfirst_search_hint));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14,true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchInput.setHint(new SpannedString(spannableString));
		listView = (ListView) findViewById(R.id.country_lvcountry);
	    listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	    
	    // The load task runs on its own thread, so onCreate returns without waiting for it.
	    new Thread(new AddressBookLoadTask(this)).start(); 
	}
	
	/**
	 * Columns of the phone query; data1 is the phone number for phone rows, and the column
	 * constants below index this array by position.
	 */
	private final String[] projection = {"display_name", "data1", "photo_id", "contact_id"};

	
	private final int nameColumn = 0, numberColumn = 1, photoIdColumn = 2, contactIdColumn = 3;
	
	
	/**
	 * Appends one MailBean per phone-number row with the name, the number without spaces, a photo
	 * and an index letter. A contact with two numbers yields two beans, and rows without a number
	 * are skipped.
	 */
	final void loadPhoneContacts(){
		ContentResolver cr = getContentResolver();
		String name,number;
		Long contactId,contactPhotoId;
		Bitmap contactPhoto;
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
		if(cursor != null){
			while(cursor.moveToNext()){
				number = cursor.getString(numberColumn);
				if(TextUtils.isEmpty(number)){
					continue;
				}
				
				name = cursor.getString(nameColumn);
				contactId = cursor.getLong(contactIdColumn);
				contactPhotoId = cursor.getLong(photoIdColumn);
				// A photo id above 0 means the contact has a stored photo, which is opened by
				// contact id; otherwise the contact_photo drawable is decoded.
				if (contactPhotoId > 0) {
					Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
					contactPhoto = BitmapFactory.decodeStream(input);
		        } else {
		        	contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.contact_photo);
		        }
				
				// The name must be non-null and give a non-empty pinyin string, since substring(0,
				// 1) needs at least one character.
				String firstLetter = pinyinHelper.getPinyin(name.trim()).substring(0, 1).toUpperCase();
				
				MailBean entity = new MailBean();
				entity.setName(name);
				// Spaces are removed, so '12 34' is stored as '1234', which a digit search for
				// '23' then finds.
				entity.setPhoneNum(number.replaceAll(" ", ""));
				entity.setContactPhoto(contactPhoto);
				
				// A letter from A to Z becomes the index; digits, symbols or anything else are
				// grouped under '#'.
				if (firstLetter.matches("[A-Z]")) {
					entity.setIndex(firstLetter.toUpperCase());
	             } else {
	            	 entity.setIndex("#");
	             }
				
				mailBeans.add(entity);
			}
			cursor.close();
		}
	}
	
	final void loadSimContacts(){
		String name,number;
		Uri uri = Uri.parse("content://icc/adn");
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(uri, this.projection,null, null, null);
		if(cursor != null){
			while(cursor.moveToNext()){
				number = cursor.getString(cursor.getColumnIndex("number"));
				if(TextUtils.isEmpty(number)){
					continue;
				}
				
				name = cursor.getString(cursor.getColumnIndex("name"));
				String firstLetter = pinyinHelper.getPinyin(name).substring(0, 1).toUpperCase();
				
				MailBean entity = new MailBean();
				entity.setName(name);
				entity.setPhoneNum(number.replaceAll(" ", ""));
				
				if (firstLetter.matches("[A-Z]")) {
					entity.setIndex(firstLetter.toUpperCase());
	             } else {
	            	 entity.setIndex("#");
	             }
				
				mailBeans.add(entity);
			}
			cursor.close();
		}
	}
	
	/**
	 * Touches views, so it runs on the UI thread once mailBeans is filled; with no contacts it
	 * hides the list and the search bar and shows the no-contact views.
	 */
	final void setupListView() {
		listView.setOnItemClickListener(new AddressBookItemClickListener(this));
		
		adapter = new ContactAdapter(context);
		// Sorting comes before setData because setData clones the list, so sorting the list
		// afterwards would not reach the adapter.
		Collections.sort(mailBeans, comparator);
		adapter.setData(mailBeans); 

		listView.setAdapter(adapter);
		if(mailBeans.size() == 0){
			listView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			noContactLayout.setVisibility(View.VISIBLE);
			noContactImage.setVisibility(View.VISIBLE);
			noContactText.setText(getResources().getString(R.string.keyfirst_no_countrys));
		}
		
		
		searchInput.setOnFocusChangeListener(new AddressBookFocusListener(this));
		searchInput.addTextChangedListener(new AddressSearchWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		// The back layout finishes the activity and the delete layout empties the search box.
		switch (v.getId()) {
		case R.id.common_lv_back:
			AddressBook.this.finish();
			break;
		case R.id.delete_rl:
			searchInput.setText("");
			break;
		}
	}
	
	/**
	 * Returns a new list and leaves contacts unchanged. Digit-only input keeps contacts whose
	 * number contains it. Other input keeps a contact whose name contains the text or whose index
	 * contains the upper-cased first letter of the text's pinyin, so text whose pinyin starts with
	 * B keeps every contact indexed B.
	 */
	final ArrayList<MailBean> filterContacts(ArrayList<MailBean> contacts,String value){
		ArrayList<MailBean> contactsFiltered = new ArrayList<MailBean>();
		// An empty value counts as numeric and keeps every contact, because every number contains
		// the empty string.
		if(isNumeric(value)){
			for (int i = 0; i < contacts.size(); i++) {
				MailBean contact = contacts.get(i);
				if (contact.getPhoneNum().contains(value)) {
					contactsFiltered.add(contact);
				}
			}
		}else {
			 String filterNameIndex = pinyinHelper.getPinyin(value).substring(0, 1).toUpperCase().toUpperCase();
			 for (int i = 0; i < contacts.size(); i++) {
				 MailBean contact = contacts.get(i);
				 if (contact.getName().contains(value)) {
					 contactsFiltered.add(contact);
				 } else if (contact.getIndex().contains(filterNameIndex)){
					 contactsFiltered.add(contact);
				 }
			 }
		}
		return contactsFiltered;
	}
	
	/**
	 * True only when the SIM state is READY; an exception while asking is printed and treated as
	 * not ready.
	 */
	public boolean isSimReady(){
		boolean sim = false;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			sim = TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sim;
	}
	
	/**
	 * Matches ASCII digits only, and also the empty string because the pattern allows zero digits;
	 * null input throws.
	 */
	public boolean isNumeric(String str) { 
		Pattern pattern = Pattern.compile("[0-9]*"); 
		Matcher isNum = pattern.matcher(str); 
		if (isNum.matches()) { 
			return true; 
		} else { 
			return false; 
		} 
	}
	
	private String indexLetterOf(String input) {
		String result = input.trim().substring(0, 1).toUpperCase();
		if (!result.matches("[A-Z]")) {
			result = "#";
		}
		return result;
	}
	
	/**
	 * Sections are the char codes of the index letters, and only the first row of each section
	 * shows the letter header; getSections returns null.
	 */
	public class ContactAdapter extends BaseAdapter implements SectionIndexer{
		
		ArrayList<MailBean> beans = null;
		private Context context;
		
		public ContactAdapter(Context context) {
			this.context = context;
		}
		
		/**
		 * Keeps a shallow copy, so later changes to the caller's list show only after another
		 * setData. A null list is ignored, and beans stays null until a non-null list arrives,
		 * which getCount depends on.
		 */
		public void setData(ArrayList<MailBean> beans) {
			if (beans != null) {
				this.beans = (ArrayList<MailBean>) beans.clone();
				notifyDataSetChanged();
			}
		}
		
		/**
		 * Empties only this adapter's copy; the activity's list keeps its contacts.
		 */
		public void clearData() {
			if (this.beans != null) {
				this.beans.clear();
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ContactViewHolder holder;
			MailBean bean = beans.get(position);
			
			if (convertView == null) {
				holder = new ContactViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.addressbook_items, null);
				
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.head_img);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.name);
				holder.indexLabel = (TextView) convertView
						.findViewById(R.id.catalog);
				holder.phoneText = (TextView) convertView
						.findViewById(R.id.phonenumber);
				holder.memberView = convertView.findViewById(R.id.member_v);
				convertView.setTag(holder);
			}else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			
			// Example: the first contact indexed 'B' has section 66, and getPositionForSection(66)
			// returns its own row, so it gets a 'B' header. Later B rows get that earlier position
			// back and hide the label.
			int section = getSectionForPosition(position);
            Log.e("tag","---chatAt>>>"+section);
            if(section != -1 && position == getPositionForSection(section)) {  
	            holder.indexLabel.setVisibility(View.VISIBLE);
	            holder.indexLabel.setText(bean.getIndex());
            } else {
				holder.indexLabel.setVisibility(View.GONE);
            }
			
			holder.headImage.setImageBitmap(bean.getContactPhoto());
			holder.nameText.setText(bean.getName());
			holder.phoneText.setText(bean.getPhoneNum());
			return convertView;
		}

		@Override
		public int getSectionForPosition(int position) {
			Log.e("tag","----position>>>>"+position+"---size>>"+beans.size());  
			Log.e("tag", "---首字母>>>"+beans.get(position).getIndex().trim()); 

			// The section is the char code of the trimmed index's first character: 'A' gives 65
			// and '#' gives 35.
			if(beans.get(position).getIndex().trim()!=null)
			return (int)beans.get(position).getIndex().trim().charAt(0);  
			else  
			return -1;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			for (int i = 0; i < getCount(); i++) {
				// Linear scan from the top for the first bean whose upper-cased index starts with
				// that code; returns -1 when none does.
				if (beans.get(i).getIndex().toUpperCase().charAt(0) == sectionIndex) {
					return i;  
				}
			}
			return -1; 
		}

		@Override
		public Object[] getSections() {
			return null;
		}
		
		class ContactViewHolder {
			TextView indexLabel ;
			View memberView;
			ImageView headImage;
			TextView nameText;
			TextView phoneText;
		}
	}
}
