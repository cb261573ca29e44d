/*
 * Shows the device contacts as a letter-indexed list with a side bar, a search entry and a bottom
 * dialog for calling the chosen contact. onCreateView inflates the views, wires the listeners and
 * starts LoadContactsThread. That thread, ReloadRunnable (run on contact changes) and
 * SearchRunnable all write the package-visible list fields and then hand off to the UI thread,
 * through UpdateHandler or runOnUiThread, where the adapter is built or refreshed. A row tap
 * stores the contact in phoneNumber and contactName, which the dialog's call buttons read later.
 * The adapter and side bar are static, so the static helpers act on whichever views were assigned
 * last.
 */
package com.valmetor.freecall.contacts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.view.CircleImageView;
import com.example.ichujian.view.PinyinHelper;
import com.valmetor.freecall.activity.CallInActivity;
import com.valmetor.freecall.activity.CallMainActivity;
import com.valmetor.freecall.activity.Call_My_Activity;
import com.valmetor.freecall.activity.SearchActivity;
import com.valmetor.freecall.adapter.LinkAdapter;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.dialog.LoginDialog;
import com.valmetor.freecall.ui.SideBar;
import com.valmetor.freecall.util.LetterComparator;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.util.DeviceToggles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人 Fragment
 *
 */
public class ContactsFragment extends Fragment implements
		View.OnClickListener, ConfirmCallback {


	LinearLayout button;

	/**
	 * Full contact list, taken from the application's cache or from a fresh load; search filters
	 * from this list.
	 */
	List<LinkModel> allContacts;
	/**
	 * Sorted copy of allContacts, or of the search results, that the adapter shows; row positions
	 * index into it.
	 */
	List<LinkModel> visibleContacts; // ListView里的数据
	ListView contactListView;
	private TextView dialog;

	/**
	 * Number of the contact last tapped, read by the free-call and system-call buttons and by
	 * onConfirm.
	 */
	String phoneNumber;

	String contactName;

	/**
	 * Bottom dialog built on the first row tap and reused afterwards.
	 */
	Dialog phoneDialog;

	View phoneDialogView;

	/**
	 * Application context that ReloadRunnable and UpdateHandler use to load contacts and build the
	 * adapter.
	 */
	Context context;

	/**
	 * Static so that reloadContacts, updateSideBarVisibility and SideBarListener can reach it
	 * without an instance; UpdateHandler replaces it each time a load finishes.
	 */
	static LinkAdapter contactAdapter;
	static SideBar sideBar;

	Button emptyBtn;

	LinearLayout emptyLayout;

	View loadingLayout;

	View containerLayout;

	private RelativeLayout headerLayout;

	private QrDialog callConfirmDialog;
	
    private Valmetor_UserInfoDao userInfoDao;

	/**
	 * Display width in pixels, passed to the bottom dialog and to the adapter.
	 */
	int screenWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mainView is assigned before initViews runs because initViews looks up several views
		// through this field rather than through its rootView parameter.
		mainView = inflater.inflate(R.layout.layout_dial, null);
		headView = inflater.inflate(R.layout.listview_headview, null);
		initViews(mainView, headView);
		// Shows the loading view and starts the background load; the list appears only once
		// UpdateHandler receives its message.
		loadContacts();
		userInfoDao = new Valmetor_UserInfoDao(getActivity());
		context = getActivity().getApplicationContext();
		return mainView;
	}

	private LinearLayout searchLayout;

	private void initViews(View rootView, View headView) {
		// The dialog views are inflated first, so phoneDialogView and the name and number views
		// exist before any row tap uses them.
		initPhoneDialog();
		searchLayout = (LinearLayout) rootView
				.findViewById(R.id.common_lv_three_icon);
		searchLayout.setOnClickListener(this);
		// The comparator must exist before the load thread sorts with it; initViews runs before
		// loadContacts, which keeps that order.
		pinyinComparator = new LetterComparator();
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		emptyLayout = (LinearLayout) mainView.findViewById(R.id.ll_empty);
		emptyBtn = (Button) mainView.findViewById(R.id.btn_empty);
		emptyBtn.setText(getActivity().getResources().getString(
				R.string.clik_addContact));
		emptyBtn.setOnClickListener(this);
		loadingLayout = mainView.findViewById(R.id.loading_layout);
		containerLayout = mainView.findViewById(R.id.containter_layout);
		headerLayout = ((RelativeLayout) rootView
				.findViewById(R.id.rl_contacts_list_headview));
		LinearLayout addIcon = (LinearLayout) mainView
				.findViewById(R.id.common_lv_second_icon);
		userIconLayout = (LinearLayout) mainView
				.findViewById(R.id.common_lv_icon);

		userIconLayout.setOnClickListener(this);

		sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
		dialog = (TextView) rootView.findViewById(R.id.dialog);
		contactListView = (ListView) rootView
				.findViewById(R.id.contacts_list_country_lvcountry);
		
		addIcon.setOnClickListener(this);
		
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
		contactListView.setOnItemClickListener(new ContactClickListener(this));

		contactListView.setOnScrollListener(new ScrollListener(this));
	}

	LetterComparator pinyinComparator;

	PinyinHelper pinyinHelper = PinyinHelper.getInstance();

	View mainView;

	View headView;

	/**
	 * -1 keeps the side bar visible whenever the list is non-empty; any other value hides it.
	 */
	public static int sideBarMode = -1;

	LinearLayout userIconLayout;

	private TextView sysPhoneButton;
	private final int requestCode = 100;

	/**
	 * Copies the numbers into an array for the dialog rows; ChoiceClickListener receives the
	 * original list, so a tapped index maps back to the same number, and it runs inAction with
	 * inPhone.
	 */
	private void showChoiceDialog(List<String> inItems, final String inPhone,
			final String inAction) {
		String[] items = new String[inItems.size()];
		for (int i = 0; i < inItems.size(); i++) {
			items[i] = inItems.get(i);
		}
		new AlertDialog.Builder(getActivity())
				.setTitle("\u951f\u65a4\u62f7\u9009\u951f\u65a4\u62f7")
				.setItems(items, new ChoiceClickListener(this, inItems, inAction, inPhone))
				.create().show();
	}

	/**
	 * 搜索联系人
	 */

	List<LinkModel> searchResults = new ArrayList<LinkModel>();
	private static int searchCount = 0;

	/**
	 * Filtering runs on a new thread for each call; SearchRunnable then posts SearchResultRunnable
	 * to the UI thread to swap the visible list.
	 */
	public void startSearch(String keyword) {
		final String key = keyword;
		searchCount++;
		new Thread(new SearchRunnable(this, key)).start();
	}

	/**
	 * Must be called on the UI thread, as SearchResultRunnable does, because it makes the ListView
	 * redraw.
	 */
	public void refreshAdapter() {
		contactAdapter.notifyDataSetChanged();
	}

	/**
	 * 通知联系人列表刷新
	 */
	public static void reloadContacts() {
		// Points the current adapter at the application's contact list rather than at
		// visibleContacts, then redraws; UpdateHandler must already have created the adapter.
		contactAdapter.setLinks(PelreRexApplication.getInstance()
				.getLinkModels());
		contactAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载联系人
	 */
	private void loadContacts() {
		// The loading view stays up until UpdateHandler swaps it for the container.
		loadingLayout.setVisibility(View.VISIBLE);
		containerLayout.setVisibility(View.GONE);
		new LoadContactsThread(this).start();
	}

	/**
	 * Created during construction, normally on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	Handler handler = new UpdateHandler(this);

	private ContactObserver contentObserver;

	@Override
	public void onResume() {
		super.onResume();
		// One observer, registered on the first resume and kept until destroy, so a change made
		// on another screen still reloads. With notifyForDescendants true, a change under any
		// contact URI triggers a reload.
		if (contentObserver == null) {
			contentObserver = new ContactObserver(this,
					new Handler());
			getActivity().getContentResolver().registerContentObserver(
					ContactsContract.Contacts.CONTENT_URI, true, contentObserver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops reloads once the fragment is gone; clearing the field matches the
		// null check in onResume.
		if (contentObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(
					contentObserver);
			contentObserver = null;
		}
	}

	public static void updateSideBarVisibility() {
		if (sideBarMode == -1)
			sideBar.setVisibility(View.VISIBLE);
		else
			sideBar.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Both the add icon and the empty-list button open the system screen for inserting a new
		// contact with a blank name.
		case R.id.common_lv_second_icon:
		case R.id.btn_empty:
			Uri uri = Contacts.People.CONTENT_URI;
			Intent newIntent = new Intent(Intent.ACTION_INSERT, uri);
			newIntent.putExtra("name", "");
			intent.putExtra("phone", "");
			startActivity(newIntent);
			break;
		case R.id.free_phone:
			// A logged-out user gets the login dialog instead of a call; the bottom dialog is
			// dismissed in either case.
			if (userInfoDao.isLoggedOut()){
				LoginDialog loginDialog = new LoginDialog(getActivity());
				loginDialog.show();
			}else
				callContact(intent);
			phoneDialog.dismiss();

			break;

		case R.id.sys_phone:
			// Places a normal call through the system dialer to the stored number as a tel: URI.
			Intent telIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNumber));
			startActivity(telIntent);
			phoneDialog.dismiss();
			break;

		case R.id.no_text:
			phoneDialog.dismiss();
			break;
		// The user icon leads to the login screen when logged out and to Call_My_Activity
		// otherwise.
		case R.id.common_lv_icon:
			if (userInfoDao.isLoggedOut()) {
				intent.setClass(getActivity(), ValmetorLoginActivity.class);
			} else {
				intent.setClass(getActivity(), Call_My_Activity.class);

			}
			startActivity(intent);
			break;
		case R.id.common_lv_three_icon:
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Has three outcomes. If DeviceToggles reports isCompatible and Wi-Fi is on, it records the
	 * contact as the last dial in CallMainActivity and starts CallInActivity as an outgoing call
	 * (Flag_Incoming false, CallType 1). If compatible without Wi-Fi, it shows a QrDialog whose
	 * confirm button leads to onConfirm. Otherwise it shows the network-error toast.
	 */
	private void callContact(Intent intent) {
		
		if(new DeviceToggles(getActivity()).isCompatible()){
			if(new DeviceToggles(getActivity()).isWifiEnabled(getActivity())){
				CallMainActivity.lastDialName =contactName;
				CallMainActivity.lastDialNumber =phoneNumber;
				intent.setClass(getActivity(),
						CallInActivity.class);
				intent.putExtra(
						"Flag_Incoming",
						false);
				intent.putExtra("CallNumber",
						phoneNumber);
				intent.putExtra("CallName",
						contactName);
				intent.putExtra("CallType", 1);
				startActivity(intent);
			}else{
				callConfirmDialog = new QrDialog(getActivity(), getResources()
						.getString(R.string.call_dialog_title), getResources()
						.getString(R.string.call_dialog_content), getResources()
						.getString(R.string.close), getResources().getString(R.string.sure), this);
				callConfirmDialog.show();
			}
		}else{
			ToastUtil.makeText(getActivity(), getResources().getString(R.string.net_error), null, Toast.LENGTH_LONG)
			.show();
			
		}

	}

	/**
	 * Required by ConfirmCallback; nothing happens when the confirm dialog is dismissed.
	 */
	@Override
	public void onDismiss() {
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent();
		if(new DeviceToggles(getActivity()).isCompatible()){
			CallMainActivity.lastDialName = contactName;
			CallMainActivity.lastDialNumber = phoneNumber;
			intent.setClass(getActivity(), CallInActivity.class);
			intent.putExtra("Flag_Incoming", false);
			intent.putExtra("CallNumber", phoneNumber);
			intent.putExtra("CallName", contactName);
			intent.putExtra("CallType", 1);
			startActivity(intent);
		}else{
			ToastUtil.makeText(getActivity(), getResources().getString(R.string.net_error), null, Toast.LENGTH_LONG)
			.show();
			
		}
		callConfirmDialog.dismiss();
	}

	@Override
	public void onCancel() {
		callConfirmDialog.dismiss();
	}

	/**
	 * 对list集合排序
	 *
	 * @param list
	 * @return
	 */
	public List<LinkModel> sortContacts(List<LinkModel> list) {
		// 拼音集合
		String[] array = new String[list.size()];

		// Tags each contact with the upper-case first letter of its name's pinyin, then sorts in
		// place; the returned list is the argument itself. For pinyin "li", s is "L", which
		// matches [A-Z], so the letter becomes L; pinyin starting with "1" fails the match and the
		// contact keeps its earlier letter.
		for (int i = 0; i < list.size(); i++) {
			array[i] = pinyinHelper.getPinyin(list.get(i).getName());
			String s = array[i].substring(0, 1).toUpperCase();
			if (s.matches("[A-Z]")) {
				list.get(i).setFirstLetter(s.toUpperCase());
			}
		}

		Collections.sort(list, pinyinComparator);

		return list;
	}

	private TextView freePhoneButton;
	private TextView noTextButton;
	CircleImageView avatarView;
	TextView nameView;
	TextView phoneNumView;

	/**
	 * Inflates the bottom dialog's layout without a parent and routes its three buttons to this
	 * fragment's onClick, where free_phone, sys_phone and no_text are handled.
	 */
	private void initPhoneDialog() {
		phoneDialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.phone_dialog, null);
		avatarView = (CircleImageView) phoneDialogView
				.findViewById(R.id.iv_headimg);
		nameView = (TextView) phoneDialogView.findViewById(R.id.phone_name);
		phoneNumView = (TextView) phoneDialogView
				.findViewById(R.id.tv_phonenum);
		freePhoneButton = (TextView) phoneDialogView
				.findViewById(R.id.free_phone);
		sysPhoneButton = (TextView) phoneDialogView
				.findViewById(R.id.sys_phone);
		noTextButton = (TextView) phoneDialogView.findViewById(R.id.no_text);

		freePhoneButton.setOnClickListener(this);
		sysPhoneButton.setOnClickListener(this);
		noTextButton.setOnClickListener(this);
	}

}
