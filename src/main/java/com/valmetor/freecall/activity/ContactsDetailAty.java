/*
 * Shows one contact's details: name, group, email, photo, first phone number, and a location
 * looked up in the local mob_location table. The contact is loaded by numeric id when "mflag" is
 * true, or otherwise through ContactManager.getContactByName with the "id" extra. onCreate also
 * builds the "more" popup, the call-choice dialog content and the bind-phone view. These all share
 * ContactsDetailClickListener, while OnClickBar handles the top-bar icon, call and message taps.
 * onResume reloads the contact from ContactManager.
 */
package com.valmetor.freecall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ichujian.view.CircleImageView;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.database.LocalDatabaseHelper;
import com.valmetor.freecall.dialog.BottomDialogHelper;
import com.valmetor.freecall.util.ContactManager;
import com.valmetor.freecall.util.PhoneUtils;
import com.net.mokeyandroid.R;

/**
 * Depends on BaseActivity routing bar clicks to OnClickBar, which this class overrides and which
 * calls the base first.
 */
public class ContactsDetailAty extends BaseActivity {

    /** 变量定义开始 **/
    TextView addressText;
    CircleImageView avatarView;
    /**
     * Created during field initialisation, so the popup, dialog and bind views can all attach the
     * same instance in onCreate.
     */
    View.OnClickListener clickListener = new ContactsDetailClickListener(ContactsDetailAty.this);
    TextView emailText;
    String groupName;
    TextView groupText;
    LinearLayout iconLayout;
    LinearLayout iconLayoutSecond;
    LinkModel link;
    int linkId;
    TextView nameView;
    TextView telephoneText;
    LinearLayout backBtn;
    PopupWindow morePopup;
    int screenWidth;
    String contactId;
    Boolean fromMember;
    /**
     * Opened in onCreate before bindContactInfo, which queries mob_location through it.
     */
    SQLiteDatabase db = null;
    LinearLayout callLayout;
    LinearLayout messageLayout;
    /** 变量定义结束 **/

	/** 拨打电话选择Dialog **/
	private TextView nameText;
	private TextView freePhoneText;
	private TextView sysPhoneText;
	private TextView noText;
	private TextView phoneNumText;
	/**
	 * Built on the first call tap and reused after that.
	 */
	Dialog callDialog;
    /** 绑定手机popupwindow **/
    Dialog bindDialog;
	View phoneDialogView;
    View bindPhoneView;
	TextView openPhoneText;
	TextView cancelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail);

        db = new LocalDatabaseHelper().openDatabase(getApplicationContext());

        Intent intent = getIntent();

        // getBoolean returns false when "mflag" is missing, so the name-lookup branch is the
        // default. The extras themselves must be present.
        this.fromMember = Boolean.valueOf(intent.getExtras().getBoolean("mflag"));
        if (this.fromMember) {
            this.linkId = intent.getExtras().getInt("linkId");
            this.link = ContactManager.getContactById(this, this.linkId);
            this.groupName = this.link.getGroupName();
        } else {
            this.contactId = intent.getExtras().getString("id");
            this.groupName = intent.getExtras().getString("groupname");

            Log.e("T", "" + this.linkId);
            this.link = ContactManager.getContactByName(this.contactId, this);
            Log.e("T", "" + this.link.toString());
        }
        // The screen width is used later to size the bottom call dialog.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // The order matters. bindContactInfo looks up iconLayoutSecond, which initPhoneDialog then
        // attaches a listener to, and all three builders read link, which is loaded above.
        this.bindContactInfo();
        this.initMorePopup();
        this.initPhoneDialog();
        this.initBindDialog();
    }

    private void initMorePopup() {
        //更多popup窗口
        View morePopupContentView = LayoutInflater.from(this).inflate(
                R.layout.contactsdetailty_more_item, null, false);
        TextView moreShareText = (TextView) morePopupContentView
                .findViewById(R.id.tv_share);
        TextView moreInfoText = (TextView) morePopupContentView
                .findViewById(R.id.tv_delete_contact);
        moreShareText.setOnClickListener(clickListener);
        moreInfoText.setOnClickListener(clickListener);

        morePopup = new PopupWindow(morePopupContentView);
        // The popup has a fixed size taken from dimension resources, not from its content.
        morePopup.setWidth((int) getResources().getDimension(R.dimen.size_104));
        morePopup
                .setHeight((int) getResources().getDimension(R.dimen.size_86));
        // A background drawable is set because on older platform versions PopupWindow needs one
        // before outside touches and the back key can dismiss it.
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        // The key listener on the content view handles keys while the focused popup is showing.
        morePopupContentView.setOnKeyListener(new ContactsDetailKeyListener(this));
    }

    private void bindContactInfo() {
        this.nameView = (TextView) this.findViewById(R.id.tv_name);
        this.telephoneText = (TextView) this.findViewById(R.id.telphone);
        this.groupText = (TextView) this.findViewById(R.id.tv_group);
        this.emailText = (TextView) this.findViewById(R.id.tv_email);
        this.addressText = (TextView) this.findViewById(R.id.tv_address);
        this.avatarView = (CircleImageView) this.findViewById(R.id.data_touxiang);
        this.backBtn = (LinearLayout) this.findViewById(R.id.back_btn);
        this.iconLayoutSecond = (LinearLayout) this.findViewById(R.id.common_lv_second_icon);
        this.iconLayout = (LinearLayout) this.findViewById(R.id.common_lv_icon);
        this.callLayout = (LinearLayout) this.findViewById(R.id.lv_call);
        this.messageLayout = (LinearLayout) this.findViewById(R.id.lv_massage);

        this.nameView.setText(this.link.getName());
        // A missing group shows "暂无分组" (no group).
        if (this.groupName != null) {
            this.groupText.setText(this.groupName);
        } else {
            this.groupText.setText("暂无分组");
        }
        // With no email, the layout's default text stays.
        if (this.link.getEmail() != null) {
            emailText.setText(this.link.getEmail());
        }
        // The default portrait is set first and then replaced only when the contact has its own
        // photo.
        this.avatarView.setImageBitmap(BitmapFactory.decodeResource(
                getResources(), R.drawable.ic_pensonal));
        if (this.link.getPhonto() != null)
        {
            this.avatarView.setImageBitmap(this.link.getPhonto());
        }
        Log.e("TAG", "--->" + this.link.toString());

        // Only the first number is used here and in the dialog and SMS actions, so the contact
        // must have at least one number.
        String phone = ((String) link.getPhone().get(0)).replace(" ", "");
        Log.e("tag", "-----phonenum>>>>>>" + phone);
        // An 11-character number has its dashes removed and its first 7 characters used as the
        // mob_location _id. For example, "13800138000" gives the key "1380013", and column 1 of
        // the matching row is shown as the location. Any other length, or no row, shows "未知号码"
        // (unknown number).
        if (((String) this.link.getPhone().get(0)).length() == 11) {
            phone = phone.replace("-", "").substring(0, 7);
            Cursor cur = this.db.query("mob_location", null, "_id=?",
                    new String[] { phone }, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                String address = cur.getString(1);
                this.addressText.setText(address);
            } else
                this.addressText.setText("未知号码");
        } else {
            this.addressText.setText("未知号码");
        }
        // The number is shown as stored, without the space removal used for the lookup.
        this.telephoneText.setText((CharSequence) this.link.getPhone().get(0));
    }

    /** 初始化拨号dialog **/
    private void initPhoneDialog() {
        // Only the dialog content is prepared here; the Dialog itself is built on the first call
        // tap in OnClickBar.
        this.phoneDialogView = LayoutInflater.from(this).inflate(R.layout.phone_dialog, null);
        this.nameText = (TextView)this.phoneDialogView.findViewById(R.id.phone_name);
        this.freePhoneText = (TextView)this.phoneDialogView.findViewById(R.id.free_phone);
        this.sysPhoneText = (TextView)this.phoneDialogView.findViewById(R.id.sys_phone);
        this.noText = (TextView)this.phoneDialogView.findViewById(R.id.no_text);
        this.phoneNumText = (TextView)this.phoneDialogView.findViewById(R.id.tv_phonenum);
        this.nameText.setText(this.link.getName());
        this.phoneNumText.setText((CharSequence)this.link.getPhone().get(0));


        this.iconLayoutSecond.setOnClickListener(this.clickListener);
        this.freePhoneText.setOnClickListener(this.clickListener);
        this.sysPhoneText.setOnClickListener(this.clickListener);
        this.noText.setOnClickListener(this.clickListener);
    }

    /** 初始化绑定手机Popupwindow **/
    private void initBindDialog() {
        //初始化绑定手机Popupwindow对象
        this.bindPhoneView = LayoutInflater.from(this).inflate(R.layout.bangding_phone, null);
        this.openPhoneText = (TextView)this.bindPhoneView.findViewById(R.id.open_phone);
        this.cancelText = (TextView)this.bindPhoneView.findViewById(R.id.cancel_text);

        this.openPhoneText.setOnClickListener(this.clickListener);
        this.cancelText.setOnClickListener(this.clickListener);
    }

    @Override
    public void OnClickBar(View view) {
        super.OnClickBar(view);
        switch (view.getId()) {
            case R.id.common_lv_icon:
                if (this.morePopup.isShowing()) {
                    this.morePopup.dismiss();
                    return;
                }
                // Converts the dp offsets to pixels, rounding by adding 0.5 and truncating. At
                // density 2.0 that gives (int)16.5 = 16 and (int)66.5 = 66.
                float scale = getResources().getDisplayMetrics().density;
                this.morePopup.showAtLocation(this.iconLayout,53, (int) (0.5F + 8.0F * scale),
                        (int) (0.5F + 33.0F * scale));

                // Focusable and outside-touchable are set after showing, so update() is needed to
                // apply them to the popup already on screen.
                this.morePopup.setFocusable(true);
                this.morePopup.setOutsideTouchable(true);
                this.morePopup.update();
                return;
            case R.id.lv_call:
                if (this.callDialog == null) {
                    this.callDialog = BottomDialogHelper.createBottomDialog(this,
                            this.screenWidth, this.phoneDialogView);
                }
                this.callDialog.show();
                return;
            case R.id.lv_massage:
                // Opens SMS for the first stored number.
                PhoneUtils.sendSms(this, (String) this.link.getPhone().get(0));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads link when the screen returns, so click handlers that read it see current data.
        // The text views set in onCreate are not rebound here.
        if (this.fromMember)
            this.link = ContactManager.getContactById(this, this.linkId);
        else
            this.link = ContactManager.getContactByName(this.contactId, this);
    }
}
