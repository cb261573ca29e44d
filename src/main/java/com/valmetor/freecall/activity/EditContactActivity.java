/*
 * Lets the user create a contact or edit an existing one: the "flag" extra picks the mode, and
 * edit mode loads the contact named by the "id" extra. Phone rows grow on demand. phoneEdits holds
 * every number field and typeSpinners holds the spinners of the added rows. TypeSelectedListener
 * writes each row's chosen code into selectedTypes, and PhoneTextWatcher appends a blank row as
 * fields fill. A portrait comes from the camera or the gallery through a crop request whose bitmap
 * lands in photo. Save hands these fields to SaveNewContactThread or SaveEditedContactThread,
 * which read them off the main thread and post to handler.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valmetor.freecall.bean.GroupEntity;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.util.ContactDao;
import com.valmetor.freecall.util.ContactManager;
import com.valmetor.games.dialog.PortraitChoiceDialog;
import com.net.mokeyandroid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 插入或编辑联系人界面
 */
public class EditContactActivity
        extends BaseActivity
        implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; the save threads also put the camera and gallery
     * codes into message.what.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;

    EditText nameEdit;

    /**
     * 电子邮件
     */
    EditText emailEdit;

    /**
     * 首个电话
     */
    private EditText firstPhoneEdit;

    /**
     * 地址
     */
    private EditText addressEdit;
    /**
     * 公司
     */
    private EditText companyEdit;
    /**
     * 备注
     */
    private EditText noteEdit;
    /**
     * 扩展字段
     */
    private EditText extraEdit;

    private ImageView headImage;

    /**
     * 新增电话号码布局
     */
    LinearLayout phoneLayout;
    /**
     * 保存起来的之外其他号码item视图
     */
    private List<View> phoneViews = new ArrayList<View>();

    LinearLayout groupLayout;

    /**
     * True when the "flag" extra is absent or true; false selects edit mode.
     */
    private Boolean isNewContact;

    private TextView titleText;
    private TextView saveText;

    /**
     * phoneEdit, typeSpinner and closeIcon point at the widgets of the most recently added row,
     * and addPhoneField overwrites them on each call.
     */
    EditText phoneEdit;
    /**
     * 号码类型选择器
     */
    private Spinner phoneTypeSpinner;

    ImageView closeIcon;

    Spinner typeSpinner;

    private Spinner groupSpinner;

    private com.valmetor.freecall.adapter.GroupSpinnerAdapter groupAdapter = null;

    private ArrayAdapter<CharSequence> typeAdapter;

    /**
     * File name inside the external DCIM files directory that the camera result is read back from.
     */
    String photoFileName;

    List<GroupEntity> groups;
    /**
     * Stays 0 until GroupSelectedListener sets it from the chosen group; the save threads send it
     * as a string.
     */
    int groupId;

    /**
     * Null until a crop result arrives; the save threads pass it on as the contact's photo.
     */
    Bitmap photo;

    String[] portraitOptions;

    PortraitChoiceDialog portraitDialog;
    ContactDao contactDao;

    /**
     * False while initViews fills in an edited contact, so PhoneTextWatcher does not add rows
     * during loading.
     */
    boolean inited = false;

    private LinkModel linkModel;
    int contactId;

    View loadingLayout;

    View contentLayout;

    /**
     * Spinner position i stands for type code typeValues[i]; TypeSelectedListener and indexOfType
     * depend on this order lining up with the entries of the phone type array.
     */
    int[] typeValues = {
            2, 1, 12, 3, 7
    };
    /**
     * Indexed by phone row, like phoneEdits. Rows never chosen stay 0.
     */
    int[] selectedTypes = new int[5];
    /**
     * 下拉基类选择事件监听
     */
    AdapterView.OnItemSelectedListener typeListener = new TypeSelectedListener(this);

    /**
     * Every number field in screen order, starting with firstPhoneEdit; field i pairs with
     * typeSpinners entry i - 1 and selectedTypes slot i.
     */
    List<EditText> phoneEdits = new ArrayList<EditText>();

    /**
     * Holds only the added rows' spinners; phoneTypeSpinner is left out, which is why indexes here
     * run one behind phoneEdits.
     */
    List<Spinner> typeSpinners = new ArrayList<Spinner>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_attention);

        contactDao = new ContactDao(getContentResolver());
        Intent intent = getIntent();
        isNewContact = intent.getBooleanExtra("flag", true);

        initViews(intent);
    }

    /**
     * 初始化布局控件
     */
    private void initViews(Intent intent) {
        loadingLayout = findViewById(R.id.loading_layout);
        contentLayout = findViewById(R.id.containterView);

        titleText = (TextView) findViewById(R.id.title);
        saveText = (TextView) findViewById(R.id.save);
        saveText.setOnClickListener(this);

        headImage = (ImageView) findViewById(R.id.head);
        headImage.setOnClickListener(this);

        phoneTypeSpinner = (Spinner) findViewById(R.id.sp_tel);
        groupSpinner = (Spinner) findViewById(R.id.sp_group);

        groups = ContactManager.getGroups(this);

        groupLayout = (LinearLayout) findViewById(R.id.group_layout);
        // The group row is only made visible here when at least one group exists.
        if (groups.size() > 0) {
            groupLayout.setVisibility(View.VISIBLE);
        }
        groupAdapter = new com.valmetor.freecall.adapter.GroupSpinnerAdapter(this);
        groupAdapter.setGroups(groups);

        groupSpinner.setAdapter(groupAdapter);
        // The adapter was given this same groups list, so a spinner position indexes groups
        // directly.
        groupSpinner.setOnItemSelectedListener(new GroupSelectedListener(this));
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        emailEdit = (EditText) findViewById(R.id.et_user_email);
        nameEdit = (EditText) findViewById(R.id.et_user_name);

        firstPhoneEdit = (EditText) findViewById(R.id.et_user_phone);
        // The watcher is attached before the edit-mode setText below; inited is still false and
        // the mode is not insert, so that load adds no row.
        firstPhoneEdit.addTextChangedListener(new PhoneTextWatcher());

        // 电话类型
        typeAdapter = ArrayAdapter.createFromResource(this, R.array.phone_types,
                android.R.layout.simple_spinner_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phoneTypeSpinner.setOnItemSelectedListener(typeListener);
        phoneTypeSpinner.setAdapter(typeAdapter);
        phoneEdits.add(firstPhoneEdit);

        if (!isNewContact) {
            titleText.setText(R.string.edit_contact);
            contactId = intent.getExtras().getInt("id");
            linkModel = ContactManager.getContactById(this, contactId);
            Log.e("model", "<------" + linkModel);

            nameEdit.setText(linkModel.getName());
            firstPhoneEdit.setText(linkModel.getPhone().get(0));

            // The first row's type is set from the contact's first number.
            if (linkModel.getPhone().size() >= 1) {
                // Stored types are numeric strings, and a non-numeric one makes Integer.valueOf
                // throw. Example: "3" selects position 3.
                int index = indexOfType(Integer.valueOf(linkModel.getPhoneType().get(0)));
                phoneTypeSpinner.setSelection(index);
            }


            if (linkModel.getPhone().size() > 1) {
                for (int i = 1; i < linkModel.getPhone().size(); i++) {
                    addPhoneField(linkModel.getPhone().get(i), linkModel.getPhoneType().get(i));
                }
            }

            emailEdit.setText(linkModel.getEmail());

            if (linkModel.getPhonto() != null) {
                headImage.setImageBitmap(linkModel.getPhonto());
            }

        } else if (isNewContact) {
            titleText.setText(R.string.new_contact);
            // The caller must pass a "number" extra. An empty one leaves the field blank; a
            // non-empty one fires the watcher, which in insert mode adds a blank second row.
            String phone = intent.getStringExtra("number");

            if (!phone.equals("")) {
                firstPhoneEdit.setText(phone);
            }
        }
        inited = true;
    }

    /**
     * 添加电话输入框
     */
    public void addPhoneField(String number, String type) {
        // 动态加载电话号码类型的布局
        View phoneView = getLayoutInflater().inflate(R.layout.phone_layout_item, null);
        phoneEdit = (EditText) phoneView.findViewById(R.id.phone);
        // The text is set before the watcher is attached, so loading a number does not trigger row
        // growth.
        phoneEdit.setText(number);
        int index = indexOfType(Integer.valueOf(type));

        typeSpinner = (Spinner) phoneView.findViewById(R.id.tel_type);
        closeIcon = (ImageView) phoneView.findViewById(R.id.close);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher());
        phoneViews.add(phoneView);
        typeSpinner.setOnItemSelectedListener(typeListener);
        // 电话类型
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setSelection(index);

        // Both lists grow together, which keeps the one-step offset between them.
        phoneEdits.add(phoneEdit);
        typeSpinners.add(typeSpinner);
        phoneLayout.addView(phoneView);
        closeIcon.setOnClickListener(new RemovePhoneListener(this, phoneView));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // The activity finishes right after starting the save thread, without waiting for
                // it.
                if (isNewContact) {
                    saveNewContact();
                    finish();
                } else {
                    saveEditedContact();
                    finish();
                }
                break;

            case R.id.head:
                portraitOptions = getResources().getStringArray(R.array.portrait);
                // Built with the portrait option strings and a CommentFragment tied to this
                // activity.
                portraitDialog = new PortraitChoiceDialog(this, false, portraitOptions, new CommentFragment(
                        this));
                portraitDialog.show();
                break;

            default:
                break;
        }
    }


    public boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits whose opening digits fall in the listed prefix groups.
        // Example: "13912345678" matches through 13[0-9] plus eight digits, while "15412345678"
        // fails because the 15 group excludes 4 as the third digit.
        String check = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[7]))\\d{8}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(phone);

        boolean isMatched = matcher.matches();
        return isMatched;
    }

    public void cropImage(Uri uri) {
        // Asks for a 1:1 crop scaled to 150 by 150, with the bitmap returned in the result intent;
        // setCroppedPhoto reads it from the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void setCroppedPhoto(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            try {
                headImage.setImageBitmap(photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, but super is still called.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera result is read back from the file named by photoFileName and then
                    // cropped.
                    cropImage(Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_DCIM)
                            .getPath()
                            + "/" + photoFileName)));
                    break;

                case REQUEST_GALLERY:
                    cropImage(data.getData());
                    break;

                case REQUEST_CROP:
                    if (data != null) {
                        setCroppedPhoto(data);
                    }
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存新联系人
     */
    private void saveNewContact() {
        new SaveNewContactThread(this).start();
    }

    /**
     * 保存编辑的联系人
     */
    private void saveEditedContact() {
        new SaveEditedContactThread(this).start();
    }

    /**
     * Created on the main thread while the activity is constructed, so the messages the save
     * threads post are handled there.
     */
    Handler handler = new EditContactHandler(this);

    /**
     * 查找号码类型在类型数组中的下标，找不到时返回0
     */
    public int indexOfType(int type) {
        // When a code appears more than once, the last index wins. Example: type 12 gives 2, and
        // type 5 gives 0, the same as type 2.
        int j = 0;
        for (int i = 0; i < typeValues.length; i++) {
            if (typeValues[i] == type) {
                j = i;
            }
        }
        return j;
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the last field, which is not necessarily the one that changed.
            String content = phoneEdits.get(phoneEdits.size() - 1).getText().toString();
            Log.e("TAG", "--->:" + phoneEdits.size() + ":::" + content + ":::" + s.toString());
            // In insert mode the first change to the only field adds a row. In edit mode a single
            // field grows only once loading is done.
            if (phoneEdits.size() == 1 && (isNewContact || inited)) {
                addPhoneField("", "2");
                Log.e("TAG", "--->:" + phoneEdits.size() + ":::content:" + content + ":::"
                        + content.length());
            } else {
                // Adds a row while the last field has text and the count is not exactly 5.
                // Example: with 2 rows, typing into row 2 adds row 3; after that, typing in any
                // row adds again only once the new last row has text.
                if (phoneEdits.size() > 1 && !content.isEmpty() && phoneEdits.size() != 5) {
                    addPhoneField("", "2");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }
}
