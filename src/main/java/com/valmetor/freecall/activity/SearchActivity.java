/*
 * Searches the application-wide contact list. Each text change goes to SearchTextWatcher, and
 * filterContacts matches contacts by Chinese characters in the name, by digits in the first phone
 * number, or otherwise by the name's pinyin. Tapped results go to SearchItemClickListener, and the
 * popup view offers a free call, a system call or cancel for selectedName and selectedNumber. A
 * free call needs a logged-in user and a compatible device. Without Wi-Fi it asks for confirmation
 * first, and onConfirm then starts the same call.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.view.PinyinHelper;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.dialog.LoginDialog;
import com.valmetor.freecall.util.PhoneUtils;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.util.DeviceToggles;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索页面
 */
public class SearchActivity extends Activity implements View.OnClickListener, ConfirmCallback
{
    LinearLayout backLayout;
    EditText searchEdit;
    ImageView clearView;
    ListView resultList;
    /**
     * 无搜索结果
     */
    RelativeLayout emptyLayout;

    private final int searchLimit = 100;

    private QrDialog callDialog;

    /**
     * 数据库
     */
    private Valmetor_UserInfoDao userInfoDao;

    /**
     * 通讯录好友列表
     */
    public static List<LinkModel> contactList = new ArrayList<LinkModel>();

    int screenWidth;

    List<LinkModel> matchedContacts;

    int pendingCount = 0;

    String selectedNumber;

    String selectedName;

    /**
     * 联系人选中后弹出框
     */
    Dialog popupDialog;
    View popupView;

    TextView nameView, phoneNumView;
    private TextView freeCallView, systemCallView, cancelView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonenum_search);
        userInfoDao = new Valmetor_UserInfoDao(this);
        PelreRexApplication.getInstance();
        // Points the static contactList at the application's list itself rather than a copy, so
        // later changes to that list show up here too.
        contactList = PelreRexApplication.linkModels;
        Log.e("TAG", "----搜索:" + contactList.size());
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews()
    {
        // The call-choice view is inflated once, with no parent. Its three buttons all use this
        // activity's onClick.
        popupView = LayoutInflater.from(this).inflate(R.layout.phone_dialog, null);
        nameView = (TextView) popupView.findViewById(R.id.phone_name);
        phoneNumView = (TextView) popupView.findViewById(R.id.tv_phonenum);
        freeCallView = (TextView) popupView.findViewById(R.id.free_phone);
        systemCallView = (TextView) popupView.findViewById(R.id.sys_phone);
        cancelView = (TextView) popupView.findViewById(R.id.no_text);

        freeCallView.setOnClickListener(this);
        systemCallView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        clearView = (ImageView) findViewById(R.id.iv_search);
        clearView.setOnClickListener(this);
        resultList = (ListView) findViewById(R.id.lv_search_result);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_search_empty);

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_search:
                searchEdit.setText("");
                break;
            case R.id.free_phone:
                // A logged-out user gets the login dialog instead of a call. In both cases the
                // popup is closed afterwards.
                if (userInfoDao.isLoggedOut())
                {
                    new LoginDialog(this).show();
                } else
                {
                    callSelected();
                }
                popupDialog.dismiss();
                break;
            // Closes the popup first, then dials selectedNumber through PhoneUtils.
            case R.id.sys_phone:
                popupDialog.dismiss();
                PhoneUtils.dialNumber(this, selectedNumber);
                break;
            case R.id.no_text:
                popupDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 按条件搜索联系人
     */
    final List<LinkModel> filterContacts(List<LinkModel> originContacts, String query)
    {
        // Builds a new list and leaves originContacts unchanged. Any Chinese character in the
        // query selects a substring match on the name. A query of only digits matches against the
        // first phone entry. Anything else is matched case-sensitively against the name's pinyin.
        // Contact names must be non-null in the name and pinyin branches.
        List<LinkModel> matchedContacts = new ArrayList<LinkModel>();
        if (containsChinese(query))
        {
            Log.e("TAG", "----搜索中文:" + query);
            for (int ins = 0; ins < originContacts.size(); ins++)
            {
                LinkModel linkModel = originContacts.get(ins);
                String name = linkModel.getName();
                if (name.contains(query))
                {
                    matchedContacts.add(linkModel);
                }
            }
        } else if (isDigits(query))
        {
            Log.e("TAG", "----搜索数字:" + query);
            for (int ins = 0; ins < originContacts.size(); ins++)
            {
                LinkModel linkModel = originContacts.get(ins);
                // Only the first phone entry is checked, and contacts with no phones are skipped.
                // Example: query 138 keeps a contact whose first number is 13800001111, but not
                // one where 138 appears only in the second number. An empty query takes this
                // branch and keeps every contact that has a phone.
                if (linkModel.getPhone() != null && linkModel.getPhone().size() > 0
                        && ((String) linkModel.getPhone().get(0)).contains(query))
                {
                    matchedContacts.add(linkModel);
                }
            }
        } else
        {
            Log.e("TAG", "----搜索拼音:" + query);
            for (int ins = 0; ins < originContacts.size(); ins++)
            {
                LinkModel linkModel = originContacts.get(ins);
                String name = pinyinHelper.getPinyin(linkModel.getName());
                if (name.contains(query))
                {
                    matchedContacts.add(linkModel);
                }
            }
        }
        return matchedContacts;

    }

    /**
     * True when the whole string is ASCII digits. The pattern allows zero digits, so the empty
     * string is also true. Example: "0138" is true, "138a" is false.
     */
    public boolean isDigits(String str)
    {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Matches single characters in the range U+4E00 to U+9FA5. The pattern has no groups, so each
     * match adds exactly one to count, and any match makes the result true. Example: "abc张" is
     * true, "abc" is false.
     */
    public boolean containsChinese(String str)
    {
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        int count = 0;
        while (m.find())
        {
            for (int i = 0; i <= m.groupCount(); i++)
            {
                count++;
            }
        }
        return (count != 0);
    }

    private PinyinHelper pinyinHelper = PinyinHelper.getInstance();

    /**
     * A fresh DeviceToggles is built for each check. If the device is not compatible, a network
     * error toast is shown. If it is compatible and on Wi-Fi, CallInActivity starts as an outgoing
     * call of type 1. If it is compatible but off Wi-Fi, the confirm dialog is stored in
     * callDialog and shown; onConfirm then places the same call.
     */
    private void callSelected()
    {
        // 看点打电话
        Intent intent = new Intent();
        if (new DeviceToggles(this).isCompatible())
        {
            if (new DeviceToggles(this).isWifiEnabled(this))
            {
                // The name and number are stored in CallMainActivity's static fields before the
                // call screen starts.
                CallMainActivity.lastDialName = selectedName;
                CallMainActivity.lastDialNumber = selectedNumber;
                intent.setClass(this, CallInActivity.class);
                intent.putExtra("Flag_Incoming", false);
                intent.putExtra("CallNumber", selectedNumber);
                intent.putExtra("CallName", selectedName);
                intent.putExtra("CallType", 1);
                startActivity(intent);
            } else
            {
                callDialog = new QrDialog(this, getResources().getString(R.string.call_dialog_title), getResources()
                        .getString(R.string.call_dialog_content), getResources().getString(R.string.close), getResources()
                        .getString(R.string.sure), this);
                callDialog.show();
            }
        } else
        {
            ToastUtil.makeText(this, getResources().getString(R.string.net_error), null, 1).show();
        }
    }

    /**
     * 免费电话
     */
    @Override
    public void onConfirm()
    {
        // Repeats the call start from callSelected without the Wi-Fi test, then always dismisses
        // callDialog, which callSelected set before showing it.
        Intent intent = new Intent();
        if (new DeviceToggles(this).isCompatible())
        {
            CallMainActivity.lastDialName = selectedName;
            CallMainActivity.lastDialNumber = selectedNumber;
            intent.setClass(this, CallInActivity.class);
            intent.putExtra("Flag_Incoming", false);
            intent.putExtra("CallNumber", selectedNumber);
            intent.putExtra("CallName", selectedName);
            intent.putExtra("CallType", 1);
            startActivity(intent);
        } else
        {
            ToastUtil.makeText(this, getResources().getString(R.string.net_error), null, 1).show();
        }

        callDialog.dismiss();
    }

    @Override
    public void onCancel()
    {
        // Only closes the confirm dialog; no call is placed.
        callDialog.dismiss();
    }

    @Override
    public void onDismiss()
    {
    }
}
