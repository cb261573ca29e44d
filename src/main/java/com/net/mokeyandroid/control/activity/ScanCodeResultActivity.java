/*
 * Shows the text decoded from a QR code, received as the "result" string extra, as a list of
 * labelled rows, and offers one or two buttons that depend on what kind of content it is.
 * detectType sorts the text into email, map coordinate, phone number, web address, SMS, contact
 * card, Wi-Fi network or plain text, and as a side effect sets the button labels. buildResults
 * splits the text by that kind into ScanResultBean rows for ScanResultAdapter and fills copyText.
 * onClick runs the same check again and then copies copyText, joins a Wi-Fi network through
 * WifiAdmin, or hands the content to a dialer, mail, browser, contacts, messaging or map app.
 * extractAfter stores the end of the SMS number in the prefixEnd field, and the SMS branches read
 * it afterwards to find the message body.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Intents;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.ScanResultBean;
import com.net.mokeyandroid.control.util.WifiAdmin;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码解析结果展示类
 */
public class ScanCodeResultActivity extends Activity implements View.OnClickListener {

    // 需要解析的二维码文本内容
    private String scanResult;

    // 结果列表
    private ListView listView;

    // 拷贝按钮
    private TextView actionText;

    // 内容
    private TextView contentText;

    // 标题
    private TextView titleText;

    // 返回按钮
    private LinearLayout backLayout;

    // 结果展示列表的数据
    private List<ScanResultBean> beans;

    // 列表中项对应的数据bean
    private ScanResultBean currentBean;

    /**
     * Text that the copy button puts on the clipboard. buildResults sets it for every kind except
     * Wi-Fi, and the map branch of onClick sets it again. For a contact card it joins the name,
     * the TEL: number and any CELL: number into one line.
     */
    private String copyText;

    /*
     * 解析二维码关键数据
     */
    int prefixIndex = 0;
    /**
     * Index of the delimiter that ends the SMS number, or the text length when there is none.
     * extractAfter writes it, and the SMS branches of buildResults and onClick read it to take the
     * message body from prefixEnd + 1 onward. prefixIndex holds where the prefix was found.
     */
    int prefixEnd = 0;

    /**
     * The order of calls matters. initViews must come first because detectType, buildResults and
     * showTypeLayout all write to the views it looks up. The first detectType call is made only to
     * set the button labels, and its result is dropped. showTypeLayout runs last, so the label it
     * picks for text and Wi-Fi content is the one that stays.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scan_result);
        // 接收二维码解析结果
        scanResult = getIntent().getStringExtra("result");
        // 组件初始化
        initViews();
        // 对二维码内容的类别进行检测,不同类别显示不同布局
        detectType(scanResult);

        // 绑定监听器
        bindListeners();
        // 数据加载
        loadResults();
        // 显示对应的布局
        showTypeLayout(scanResult);

    }

    /**
     * @Title: showTypeLayout
     * @Description: 非通信类型内容，copy按钮文字显示跟详细按钮字重合
     * @param content 解析出来的二维码内容
     */
    private void showTypeLayout(String content) {
        // Each detectType call here sets the button labels again as a side effect, so the setText
        // calls below must come after these checks. Only plain text and Wi-Fi content lose the
        // detail button; every other kind keeps both buttons side by side.
        if (detectType(content).equals("txt") || detectType(content).equals("wifi")) {
            contentText.setVisibility(View.GONE);
            // The detail button's LinearLayout params are edited and then given to the copy
            // button. Once the detail button is hidden, the copy button spans the full width, with
            // side margins taken from R.dimen.size_16. The cast holds only while the button sits
            // in a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentText.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.leftMargin = (int) this.getResources().getDimension(R.dimen.size_16);
            lp.rightMargin = (int) this.getResources().getDimension(R.dimen.size_16);
            actionText.setLayoutParams(lp);
            // For text, the single button copies. For Wi-Fi it is relabelled as the join button,
            // which matches the wifi branch of onClick.
            if (detectType(content).equals("txt")) {
                actionText.setText(this.getResources().getString(R.string.keyfirst_scancodeDlg_copy));
            } else {
                actionText.setText(this.getResources().getString(R.string.keyfirst_scan_wifi));
            }
        }
    }

    /**
     * @Title: initViews
     * @Description: 初始化布局
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_control_content);
        actionText = (TextView) findViewById(R.id.tv_control_scan_copy);
        contentText = (TextView) findViewById(R.id.tv_control_scan_content);
        // The title is set once here, and nothing else in the activity changes it.
        titleText = (TextView) findViewById(R.id.common_tv_text);
        titleText.setText(this.getResources().getString(R.string.keyfirst_scanCode));
        backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
    }

    /**
     * @Title: bindListeners
     * @Description: 绑定各种监听
     */
    private void bindListeners() {
        // All three clickable views go to onClick, which tells them apart by view id.
        actionText.setOnClickListener(this);
        contentText.setOnClickListener(this);
        backLayout.setOnClickListener(this);

    }

    /**
     * @Title: loadResults
     * @Description: 加载结果内容到列表
     */
    private void loadResults() {
        // 内容不为空加载内容
        if (scanResult.length() != 0 && !scanResult.equals("")) {
            // 解析扫描的数据
            beans = buildResults();
            // 加载数据到页面显示
            listView.setAdapter(new ScanResultAdapter());
        }

    }

    /**
     * Neither branch caches the content kind; each click runs detectType again on the stored scan
     * text. The copy button either joins a Wi-Fi network or copies copyText, and the detail button
     * starts another app suited to the content kind.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 拷贝按钮点击(wifi类型时连接该wifi)
            case R.id.tv_control_scan_copy:
                // Reads the SSID after "S:", the password after "P:" and the security type after
                // "T:", each up to the next ';'. For "WIFI:T:WPA;S:home;P:secret;;" this gives
                // SSID "home" (from index 13 up to the ';' at 17), password "secret" and type
                // "WPA".
                if (detectType(scanResult).equals("wifi")) {
                    int start;
                    int end;
                    int startP;
                    int endP;
                    int startT;
                    int endT;
                    int index;
                    start = scanResult.indexOf("S:");
                    end = scanResult.indexOf(";", start);

                    // 获取P的起始 结束下标
                    startP = scanResult.indexOf("P:");
                    endP = scanResult.indexOf(";", startP);

                    // 获取T的起始 结束下标
                    startT = scanResult.indexOf("T:");
                    endT = scanResult.indexOf(";", startT);
                    Log.e("TAG", "TYPE:" + scanResult.subSequence(startT + "T:".length(), endT));
                    // The security type becomes WifiAdmin's integer code: WEP gives 2, WPA gives
                    // 3, and anything else, such as nopass, gives 1. The comparison is
                    // case-sensitive.
                    if (scanResult.subSequence(startT + "T:".length(), endT).equals("WEP")) {
                        index = 2;
                    } else if (scanResult.subSequence(startT + "T:".length(), endT).equals("WPA")) {
                        index = 3;
                    } else {
                        index = 1;
                    }

                    Log.e("TAG", "wifi:" + scanResult.substring(start + "S:".length(), end) + index);
                    // openWifi is called first. The SSID, the password and the type code then go
                    // to createConfiguration, and its result goes to addAndEnableNetwork.
                    WifiAdmin wifiAdmin = new WifiAdmin(ScanCodeResultActivity.this);
                    wifiAdmin.openWifi();
                    wifiAdmin.addAndEnableNetwork(wifiAdmin.createConfiguration(scanResult.substring(start + "S:".length(),
                            end), scanResult.substring(startP + "P:".length(), endP), index));
                } else {
                    // Uses the deprecated android.text.ClipboardManager, which is why onClick
                    // suppresses deprecation warnings. For empty scan text loadResults never
                    // called buildResults, so copyText is still unset here.
                    ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clip.setText(copyText);
                    ToastUtil.makeText(ScanCodeResultActivity.this,
                            this.getResources().getString(R.string.keyfirst_copysuccess), null, Toast.LENGTH_SHORT).show();
                }
                break;
            // 进入详情按钮点击
            case R.id.tv_control_scan_content:
                // showTypeLayout hides the detail button for text and Wi-Fi content, so only the
                // other kinds can reach this branch.
                String type = detectType(scanResult);
                // 电话号码类型，调用系统拨号程序
                if (type.equals("telnumber")) {
                    // Drops the four-character "tel:" or "TEL:" prefix. detectType has already
                    // checked that the rest is 3 to 18 digits, so "TEL:13800000000" dials
                    // 13800000000.
                    Uri uri = Uri.parse("tel:" + scanResult.substring(4).toString());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
                // 邮箱，调用系统邮箱
                else if (type.equals("email")) {
                    // The whole scan text already matched the email pattern as a bare address, so
                    // it only needs the mailto: scheme added.
                    Uri uri = Uri.parse("mailto:" + scanResult);
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(it);
                }
                // 网址，调用浏览器
                else if (type.equals("website")) {
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(scanResult));
                    // A missing browser is only logged; the user sees no message.
                    try {
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        Log.e("TAG", "no activity for website");
                    }
                }
                // 名片联系人，调用系统联系人编辑窗口
                else if (type.equals("contact")) {
                    // ACTION_INSERT_OR_EDIT lets the user pick an existing contact or create a new
                    // one, filled in from the extras added below.
                    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    // Each setType call replaces the type set before it, so the intent carries the
                    // raw_contact type from the last call.
                    intent.setType("vnd.android.cursor.item/person");
                    intent.setType("vnd.android.cursor.item/contact");
                    intent.setType("vnd.android.cursor.item/raw_contact");
                    // The CELL number, website and address are collected here as ContactsContract
                    // data rows and sent together under the "data" extra.
                    ArrayList<ContentValues> date = new ArrayList<ContentValues>();

                    int cellEnd = 0;

                    // 查找作为字段开头的"N:"
                    int start = scanResult.indexOf("N:", 0);
                    // The same search for a field-starting "N:" as in buildResults.
                    while (scanResult.charAt(start - 1) != ';') {
                        if (String.valueOf(scanResult.charAt(start - 1)).equals("\n")) {
                            break;
                        }
                        if (scanResult.charAt(start - 2) == ';') {
                            break;
                        }
                        if (String.valueOf(scanResult.charAt(start - 2)).equals("\n")) {
                            break;
                        }
                        if (scanResult.charAt(start - 1) == ':') {
                            break;
                        }
                        if (start < scanResult.length() && start > 0) {
                            start = scanResult.indexOf("N", start + 1);
                        }
                    }
                    // After the loop, start sits on an 'N'. Moving to one before the next ':'
                    // makes start + 2 the first character of the name, just as in buildResults.
                    start = scanResult.indexOf(":", start) - 1;
                    int end = 0;
                    // The name runs up to the first ';' or newline at or after start.
                    for (int i = start; i < scanResult.length(); i++) {
                        if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                            end = i;
                            break;
                        } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                            end = i;
                            break;
                        }
                    }
                    intent.putExtra(Intents.Insert.NAME, scanResult.substring(start + 2, end).toString());

                    int startNum = 0;
                    int endNum = 0;
                    // The first "TEL:" in the text wins. isContactCard has already made sure one
                    // exists. The number starts four characters past the key and ends at the next
                    // ';' or newline.
                    startNum = scanResult.indexOf("TEL:", 0);
                    for (int i = startNum; i < scanResult.length(); i++) {
                        if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                            endNum = i;
                            break;
                        } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                            endNum = i;
                            break;
                        }
                    }
                    // The PHONE extra gets the TEL: value, the same number buildResults lists
                    // under the mobile phone label.
                    intent.putExtra(Intents.Insert.PHONE, scanResult.substring(startNum + 4, endNum).toString());

                    // The CELL: value becomes a separate work phone row, because the PHONE extra
                    // already holds the TEL: number.
                    if (scanResult.contains("CELL:")) {
                        startNum = scanResult.indexOf("CELL:");
                        for (int i = startNum; i < scanResult.length(); i++) {
                            if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                                cellEnd = i;
                                break;
                            } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                                cellEnd = i;
                                break;
                            }
                        }
                        Log.e("TAG", "cellEnd:" + cellEnd);
                        // Skips the five characters of "CELL:" so the substring starts at the
                        // number.
                        startNum += "CELL".length() + 1;
                        ContentValues values = new ContentValues();
                        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                        values.put(Phone.NUMBER, scanResult.substring(startNum, cellEnd));
                        values.put(Phone.TYPE, Phone.TYPE_WORK);
                        date.add(values);
                    }

                    // The EMAIL: value goes into the EMAIL extra, with the unit string resource as
                    // its type label.
                    if (scanResult.contains("EMAIL:")) {
                        int emailEnd = 0;
                        int emailStart = scanResult.indexOf("EMAIL:");
                        for (int i = emailStart; i < scanResult.length(); i++) {
                            if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                                emailEnd = i;
                                break;
                            } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                                emailEnd = i;
                                break;
                            }
                        }
                        Log.e("TAG", "cellEnd:" + emailEnd);
                        emailStart += "EMAIL".length() + 1;
                        intent.putExtra(Intents.Insert.EMAIL, scanResult.substring(emailStart, emailEnd).toString());
                        intent.putExtra(Intents.Insert.EMAIL_TYPE, this.getResources().getString(R.string.unit));
                    }

                    // The ORG: value becomes the COMPANY extra and is cut the same way as the
                    // other fields.
                    if (scanResult.contains("ORG:")) {
                        int orgEnd = 0;
                        int orgStart = scanResult.indexOf("ORG:");
                        for (int i = orgStart; i < scanResult.length(); i++) {
                            if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                                orgEnd = i;
                                break;
                            } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                                orgEnd = i;
                                break;
                            }
                        }
                        Log.e("TAG", "cellEnd:" + orgEnd);
                        orgStart += "ORG".length() + 1;
                        intent.putExtra(Intents.Insert.COMPANY, scanResult.substring(orgStart, orgEnd).toString());
                    }

                    // TITLE: is used when both keys are present. til keeps the chosen key so that
                    // its length can be skipped.
                    if (scanResult.contains("TITLE:") || scanResult.contains("TIL:")) {
                        String til = "";
                        int titleEnd = 0;
                        if (scanResult.contains("TITLE:")) {
                            til = "TITLE:";
                        } else if (scanResult.contains("TIL:")) {
                            til = "TIL:";
                        }
                        int titleStart = scanResult.indexOf(til);
                        for (int i = titleStart; i < scanResult.length(); i++) {
                            if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                                titleEnd = i;
                                break;
                            } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                                titleEnd = i;
                                break;
                            }
                        }
                        intent.putExtra(Intents.Insert.JOB_TITLE, scanResult.substring(titleStart + til.length(), titleEnd).toString());
                    }

                    // The URL: value is added to the data list as a work website row.
                    if (scanResult.contains("URL:")) {
                        int urlEnd = 0;
                        int urlStart = scanResult.indexOf("URL:");
                        for (int i = urlStart; i < scanResult.length(); i++) {
                            if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                                urlEnd = i;
                                break;
                            } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                                urlEnd = i;
                                break;
                            }
                        }
                        Log.e("TAG", "cellEnd:" + urlEnd);
                        urlStart += "URL".length() + 1;
                        ContentValues values = new ContentValues();
                        values.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
                        values.put(Website.URL, scanResult.substring(urlStart, urlEnd));
                        values.put(Website.TYPE, Website.TYPE_WORK);
                        date.add(values);
                    }

                    // When both forms are present, the "ADR;WORK:" key wins. The end search starts
                    // after the key, unlike the other fields, because "ADR;WORK:" itself contains
                    // a ';' that would otherwise end the value at once.
                    if (scanResult.contains("ADR:") || scanResult.contains("ADR;WORK:")) {
                        String adr = "ADR:";
                        int adrEnd = 0;
                        int adrStart = scanResult.indexOf("ADR:");
                        if (scanResult.contains("ADR;WORK:")) {
                            adrStart = scanResult.indexOf("ADR;WORK:");
                            adr = "ADR;WORK:";
                        }
                        for (int i = adr.length() + adrStart; i < scanResult.length(); i++) {
                            if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                                adrEnd = i;
                                break;
                            } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                                adrEnd = i;
                                break;
                            }
                        }
                        Log.e("TAG", "cellEnd:" + adrEnd);
                        ContentValues values = new ContentValues();
                        values.put(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
                        // The whole address is stored as one formatted address and is not split
                        // into separate parts.
                        values.put(StructuredPostal.FORMATTED_ADDRESS, scanResult.substring(adrStart + adr.length(), adrEnd).toString());
                        values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
                        date.add(values);

                    }

                    // "data" is the value of ContactsContract.Intents.Insert.DATA, so the contacts
                    // editor receives these rows along with the simple extras.
                    intent.putParcelableArrayListExtra("data", date);
                    startActivity(intent);

                }
                // 短信内容，调用系统短信编辑窗口
                else if (type.equals("sms")) {
                    // extractAfter is called again here so that prefixEnd matches this text before
                    // the body is cut out. Only one of the two prefixes can match, since
                    // detectType checked with startsWith.
                    String smsto = "";
                    if (scanResult.startsWith("SMSTO:")) {
                        smsto = extractAfter(scanResult, "SMSTO:", "");
                    } else if (scanResult.startsWith("smsto:")) {
                        smsto = extractAfter(scanResult, "smsto:", "");
                    }
                    Uri uri = Uri.parse("smsto:" + smsto);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Math.min keeps the start inside the text when no delimiter follows the
                    // number. For "SMSTO:12345", prefixEnd is the length 11, so the body is empty.
                    intent.putExtra("sms_body", scanResult.substring(Math.min(prefixEnd + 1, scanResult.length()), scanResult.length()));
                    startActivity(intent);
                }
                // 地图类型，调用系统地图类软件定位
                else if (type.equals("lonlat")) {
                    String point;
                    // Strips the four-character "GEO:" prefix. isGeoPoint has already checked that
                    // the rest is two numbers split by one comma, so s always has two parts here.
                    copyText = scanResult.substring(4, scanResult.length());
                    String[] s = copyText.split(",");
                    double num1 = 0;
                    // Picks which value is the latitude from the first three characters of the
                    // first number, parsed as a double. For "GEO:39.9,116.4", "39." gives 39.0,
                    // which lies in [3.51, 53.33), so the order is kept. For "GEO:116.4,39.9",
                    // 116.0 is outside the range, the two values are swapped, and both inputs end
                    // up as "39.9,116.4".
                    if (s.length >= 2) {
                        num1 = Double.parseDouble(s[0].substring(0, Math.min(3, s[0].length())));
                        Log.e("TAG", "num1:" + num1);
                    }
                    if (num1 >= 3.51 && num1 < 53.33) {
                        point = s[0] + "," + s[1];
                    } else {
                        point = s[1] + "," + s[0];
                    }
                    Log.e("TAG", "--------->lonlat" + point);
                    // A geo: URI takes latitude first. Any failure to start a map app, not only a
                    // missing one, shows the no-map toast.
                    Uri uri = Uri.parse("geo:" + point);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.makeText(this, this.getResources().getString(R.string.no_mapsoftware), null, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // 返回按钮
            case R.id.common_lv_back:
                // Closes this screen without setting a result.
                finish();
                break;
        }
    }

    /**
    * @Title: buildResults
    * @Description: 构建用于显示的结果内容bean
    * @return 结果集
    */
    private List<ScanResultBean> buildResults() {
        // 存储扫描结果实体类bean
        List<ScanResultBean> results = new ArrayList<ScanResultBean>();

        // 获得当前的二维码内容类别
        String type = detectType(scanResult);

        // 电话号码类型
        if (type.equals("telnumber")) {
            // Every branch first adds a row whose label is the type string and whose content names
            // the kind, then adds rows for the kind's fields. currentBean is reused as scratch for
            // each new row.
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.type));
            currentBean.setContent(this.getResources().getString(R.string.phonenum));
            results.add(currentBean);

            // 设置电话号码
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.number));
            // The row and copyText both drop the four-character tel prefix.
            currentBean.setContent(scanResult.substring(4));
            results.add(currentBean);
            copyText = scanResult.substring(4);
        }
        // 邮箱号码类型
        else if (type.equals("email")) {
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.type));
            currentBean.setContent(this.getResources().getString(R.string.email));
            results.add(currentBean);

            // 设置邮箱信息
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.email));
            currentBean.setContent(scanResult);
            results.add(currentBean);
            copyText = scanResult;
        }
        // 网页类型
        else if (type.equals("website")) {
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.type));
            currentBean.setContent(this.getResources().getString(R.string.url));
            results.add(currentBean);

            // 设置网址信息
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.url));
            currentBean.setContent(scanResult);
            results.add(currentBean);
            copyText = scanResult;
        }
        // 名片联系人类型
        else if (type.equals("contact")) {
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.type));
            currentBean.setContent(this.getResources().getString(R.string.linkman));
            results.add(currentBean);

            // isContactCard only accepts text containing "N:", so this first search always finds a
            // match.
            int start = scanResult.indexOf("N:", 0);

            // Skips "N:" matches that belong to a longer key. A match counts once the character
            // one or two before it is ';' or a newline, or ':' right before. Otherwise
            // it jumps to the next 'N' after it. "MECARD:N:Li;TEL:123;;" keeps start 7.
            while (scanResult.charAt(start - 1) != ';') {
                if (String.valueOf(scanResult.charAt(start - 1)).equals("\n")) {
                    break;
                }
                if (scanResult.charAt(start - 2) == ';') {
                    break;
                }
                if (String.valueOf(scanResult.charAt(start - 2)).equals("\n")) {
                    break;
                }
                if (String.valueOf(scanResult.charAt(start - 1)).equals(":")) {
                    break;
                }
                if (start < scanResult.length() && start > 0) {
                    start = scanResult.indexOf("N", start + 1);
                }
            }
            // After the loop, start is on an 'N'. The next ':' minus one puts start just before
            // the colon, so start + 2 is the first character of the value. For
            // "BEGIN:VCARD\nN:Li\nTEL:1", the loop moves start from 4 (the N of BEGIN) to 12, the
            // colon is at 13, and the name is "Li", from 14 up to the newline at 16.
            start = scanResult.indexOf(":", start) - 1;
            int end = 0;
            // Both ';' and newline end a value, so cards whose fields are split by semicolons and
            // cards whose fields are split by lines are both cut correctly.
            for (int i = start; i < scanResult.length(); i++) {
                if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                    end = i;
                    break;
                } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                    end = i;
                    break;
                }
            }
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.name));
            currentBean.setContent(scanResult.substring(start + 2, end));
            results.add(currentBean);

            // 设置手机
            currentBean = new ScanResultBean();
            // The row is labelled as the mobile phone, but its value comes from the TEL: key. The
            // end search can start at the key itself because "TEL:" contains no ';'.
            currentBean.setType(this.getResources().getString(R.string.mobile_phone));
            int startNum = 0;
            int endNum = 0;
            startNum = scanResult.indexOf("TEL:", 0);
            for (int i = startNum; i < scanResult.length(); i++) {
                if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                    endNum = i;
                    break;
                } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                    endNum = i;
                    break;
                }
            }
            Log.e("TAG", "cellEnd:" + endNum);
            currentBean.setContent(scanResult.substring(startNum + 4, endNum));
            results.add(currentBean);

            // For "MECARD:N:Li;TEL:123;;", copyText becomes "Li ", then the mobile_phone string,
            // then "：123" with the full-width colon.
            copyText = scanResult.substring(start + 2, end) + " " + this.getResources().getString(R.string.mobile_phone) + "：" + scanResult.substring(startNum + 4, endNum);

            // Only the name, TEL: and CELL: values go into copyText. The email, company, title,
            // URL and address rows appear in the list but are not copied.
            if (scanResult.contains("CELL:")) {
                // 设置电话
                currentBean = new ScanResultBean();
                currentBean.setType(this.getResources().getString(R.string.phone));
                int cellEnd = 0;
                startNum = scanResult.indexOf("CELL:");
                for (int i = startNum; i < scanResult.length(); i++) {
                    if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                        cellEnd = i;
                        break;
                    } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                        cellEnd = i;
                        break;
                    }
                }
                Log.e("TAG", "cellEnd:" + cellEnd);
                // "CELL".length() + 1 skips the key and its colon, so the row starts at the
                // number.
                currentBean.setContent(scanResult.substring(startNum + "CELL".length() + 1, cellEnd));
                results.add(currentBean);
                copyText = copyText + " " + this.getResources().getString(R.string.tel) + "：" + scanResult.substring(startNum + "CELL".length() + 1, cellEnd);
            }

            if (scanResult.contains("EMAIL:")) {
                // 设置email
                currentBean = new ScanResultBean();
                currentBean.setType(this.getResources().getString(R.string.email));
                int emailEnd = 0;
                int emailStart = scanResult.indexOf("EMAIL:");
                for (int i = emailStart; i < scanResult.length(); i++) {
                    if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                        emailEnd = i;
                        break;
                    } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                        emailEnd = i;
                        break;
                    }
                }
                Log.e("TAG", "cellEnd:" + emailEnd);
                // The EMAIL: value is cut up to the next ';' or newline; "EMAIL".length() + 1
                // skips the key and its colon.
                currentBean.setContent(scanResult.substring(emailStart + "EMAIL".length() + 1, emailEnd));
                results.add(currentBean);
            }

            if (scanResult.contains("ORG:")) {
                // 设置公司名
                currentBean = new ScanResultBean();
                currentBean.setType(this.getResources().getString(R.string.company));
                int orgEnd = 0;
                int orgStart = scanResult.indexOf("ORG:");
                for (int i = orgStart; i < scanResult.length(); i++) {
                    if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                        orgEnd = i;
                        break;
                    } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                        orgEnd = i;
                        break;
                    }
                }
                Log.e("TAG", "cellEnd:" + orgEnd);
                // Same cut as the other fields, skipping "ORG" and its colon.
                currentBean.setContent(scanResult.substring(orgStart + "ORG".length() + 1, orgEnd));
                results.add(currentBean);

            }

            if (scanResult.contains("TITLE:") || scanResult.contains("TIL:")) {
                // 设置职位
                String til = "";
                currentBean = new ScanResultBean();
                currentBean.setType(this.getResources().getString(R.string.post));
                int titleEnd = 0;
                // TITLE: wins over TIL: when both appear, the same choice the contact branch of
                // onClick makes.
                if (scanResult.contains("TITLE:")) {
                    til = "TITLE:";
                } else if (scanResult.contains("TIL:")) {
                    til = "TIL:";
                }
                int titleStart = scanResult.indexOf(til);
                for (int i = titleStart; i < scanResult.length(); i++) {
                    if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                        titleEnd = i;
                        break;
                    } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                        titleEnd = i;
                        break;
                    }
                }
                Log.e("TAG", "cellEnd:" + titleEnd);
                // til.length() already includes the colon, so no extra character is skipped here.
                currentBean.setContent(scanResult.substring(titleStart + til.length(), titleEnd));
                results.add(currentBean);
            }

            if (scanResult.contains("URL:")) {
                // 设置URL
                currentBean = new ScanResultBean();
                currentBean.setType(this.getResources().getString(R.string.url));
                int urlEnd = 0;
                int urlStart = scanResult.indexOf("URL:");
                for (int i = urlStart; i < scanResult.length(); i++) {
                    if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                        urlEnd = i;
                        break;
                    } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                        urlEnd = i;
                        break;
                    }
                }
                Log.e("TAG", "cellEnd:" + urlEnd);
                // The URL: value is shown without its key; it is cut at the first ';' or newline
                // after the key.
                currentBean.setContent(scanResult.substring(urlStart + "URL".length() + 1, urlEnd));
                results.add(currentBean);
            }

            if (scanResult.contains("ADR:") || scanResult.contains("ADR;WORK:")) {
                // 设置地址
                String adr = "ADR:";
                currentBean = new ScanResultBean();
                currentBean.setType(this.getResources().getString(R.string.address));
                int adrEnd = 0;
                int adrStart = scanResult.indexOf("ADR:");
                if (scanResult.contains("ADR;WORK:")) {
                    adrStart = scanResult.indexOf("ADR;WORK:");
                    adr = "ADR;WORK:";
                }
                // As in onClick, the end search starts past the key because "ADR;WORK:" contains a
                // ';'.
                for (int i = adrStart + adr.length(); i < scanResult.length(); i++) {
                    if (String.valueOf(scanResult.charAt(i)).endsWith(";")) {
                        adrEnd = i;
                        break;
                    } else if (String.valueOf(scanResult.charAt(i)).endsWith("\n")) {
                        adrEnd = i;
                        break;
                    }
                }
                Log.e("TAG", "cellEnd:" + adrEnd);
                currentBean.setContent(scanResult.substring(adrStart + adr.length(), adrEnd).toString());
                results.add(currentBean);
            }
        }
        // sms类型
        else if (type.equals("sms")) {
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.type));
            currentBean.setContent(this.getResources().getString(R.string.sms));
            results.add(currentBean);

            // 设置电话号码
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.number));
            // One of these two branches always runs, since detectType only reports sms for text
            // starting with "SMSTO:" or "smsto:". The extractAfter call also sets prefixEnd, which
            // the content row below needs.
            if (scanResult.startsWith("SMSTO:")) {
                String smsto = extractAfter(scanResult, "SMSTO:", "");
                currentBean.setContent(smsto);
            } else if (scanResult.startsWith("smsto:")) {
                String smsto = extractAfter(scanResult, "smsto:", "");
                currentBean.setContent(smsto);
            }
            results.add(currentBean);

            // 设置短信内容
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.content));
            // The body starts after the delimiter that ended the number. For "smsto:10086;hi",
            // prefixEnd is 11 and the body is "hi".
            currentBean.setContent(scanResult.substring(Math.min(prefixEnd + 1, scanResult.length()), scanResult.length()));
            results.add(currentBean);
            copyText = scanResult.substring(Math.min(prefixEnd + 1, scanResult.length()), scanResult.length());
        }
        // wifi类型
        else if (type.equals("wifi")) {
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.type));
            currentBean.setContent("WiFi");
            results.add(currentBean);

            // Only the SSID is listed. The password and security type get no rows, and copyText is
            // not set, because for Wi-Fi the only button joins the network.
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.wifi_name));
            int start;
            int end;
            // The first "S:" in the text is used, and its value must be followed by ';'. For
            // "WIFI:T:WPA;S:home;P:secret;;" the row reads "home".
            start = scanResult.indexOf("S:");
            end = scanResult.indexOf(";", start);
            Log.e("TAG", "end:" + end);
            currentBean.setContent(scanResult.substring(start + "S:".length(), end));
            results.add(currentBean);

        }
        // 文本类型
        else if (type.equals("txt")) {
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.type));
            currentBean.setContent(this.getResources().getString(R.string.text));
            results.add(currentBean);

            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.text));
            currentBean.setContent(scanResult);
            results.add(currentBean);
            copyText = scanResult;
        }
        // 经纬度类型
        else if (type.equals("lonlat")) {
            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.type));
            currentBean.setContent(this.getResources().getString(R.string.map));
            results.add(currentBean);

            currentBean = new ScanResultBean();
            currentBean.setType(this.getResources().getString(R.string.coordinate));
            // The row and copyText show the coordinates as scanned, without the latitude and
            // longitude swap done when the map is opened.
            currentBean.setContent(scanResult.substring(4, scanResult.length()));
            results.add(currentBean);
            copyText = scanResult.substring(4, scanResult.length());
        }
        return results;
    }

    /**
     * @Title: detectType
     * @Description: 检测二维码内容属于哪一类型
     * @param result 解析的二维码内容
     * @return 内容类型
     */
    private String detectType(String result) {
        Log.e("TAG", "111111111111");
        // The checks run in a fixed order and the first match wins, so text that matches none of
        // them is plain text. Each matching branch also sets a button label, so this method needs
        // initViews to have run.
        String type = null;
        String mailRules = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        if (result.matches(mailRules)) {
            type = "email";
            Log.e("TAG", "mail");
            contentText.setText(this.getResources().getString(R.string.keyfirst_scan_email));
        } else if (result.length() > "GEO:".length() && result.startsWith("GEO:")
                && isGeoPoint(result)) {
            // Needs the upper-case "GEO:" prefix and two numbers in range, as checked by
            // isGeoPoint.
            type = "lonlat";
            Log.e("TAG", "lonlat");
            contentText.setText(this.getResources().getString(R.string.keyfirst_scan_map));
        } else if ((result.startsWith("tel:") || result.startsWith("TEL:")) && result.length() > 4
                && result.substring(4).matches("\\d{3,18}")) {
            // Accepts "tel:" or "TEL:" followed by 3 to 18 digits and nothing else.
            // "TEL:+8613800000000" falls through because of the plus sign.
            type = "telnumber";
            contentText.setText(this.getResources().getString(R.string.keyfirst_scan_cell));
        } else if (result.matches("[a-zA-z]+://[^\\s]*")) {
            type = "website";
            contentText.setText(this.getResources().getString(R.string.keyfirst_scan_website));
        } else if (result.length() > 5
                && (result.startsWith("smsto:") || result.startsWith("SMSTO:"))
                && (extractAfter(result, "SMSTO:", "").matches("\\d{3}-\\d{8}|\\d{4}-\\d{7}")
                        || extractAfter(result, "smsto:", "").matches("\\d{3}-\\d{8}|\\d{4}-\\d{7}")
                        || extractAfter(result, "smsto:", "").matches("\\d{5,15}")
                        || extractAfter(result, "SMSTO:", "").matches("\\d{5,15}")
                        || extractAfter(result, "SMSTO:", "").matches("\\d{11}")
                        || extractAfter(result, "smsto:", "").matches("\\d{11}")
                        || extractAfter(result, "SMSTO:", "")
                                .matches("tel:((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)")
                        || extractAfter(result, "smsto:", "")
                                .matches("tel:((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)")
                        || extractAfter(result, "SMSTO:", "")
                                .matches("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)")
                        || extractAfter(result, "smsto:", "")
                                .matches("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)"))) {
            // Reached for text starting with "smsto:" or "SMSTO:" whose number part, cut by
            // extractAfter at the first ';', newline or ':', fits one of the patterns, for example
            // 5 to 15 digits or an area code and a number joined by '-'. These calls leave
            // prefixEnd as set by the last call that found its prefix.
            type = "sms";
            contentText.setText(this.getResources().getString(R.string.keyfirst_scan_sms));
        } else if (isContactCard(result)) {
            // Contact cards are tested after SMS and before Wi-Fi; isContactCard holds the rule.
            type = "contact";
            Log.e("TAG", "contact");
            contentText.setText(this.getResources().getString(R.string.keyfirst_scan_contact));
        } else if (result.startsWith("WIFI:")
                && result.contains("S:")
                && ((result.contains("T:WPA") && result.contains("P:")) || (result.contains("T:WEP") && result.contains("P:")) || result.contains("T:nopass"))) {
            // Wi-Fi needs the "WIFI:" prefix, an "S:" key, and either a WPA or WEP type with a
            // "P:" key or the nopass type. It is the only branch that relabels the copy button
            // instead of the detail button.
            type = "wifi";
            Log.e("TAG", "wifi");
            actionText.setText(this.getResources().getString(R.string.keyfirst_scan_wifi));
        } else {
            // Plain text sets no label, and showTypeLayout hides the detail button for it.
            type = "txt";
            Log.e("TAG", "txt");
        }

        return type;
    }

    private boolean isGeoPoint(String result) {
        try {
            // Both parts of "GEO:a,b" must parse as doubles between -180 and 180. "GEO:39.9,116.4"
            // passes. Without a comma, indexOf gives -1 and substring throws IndexOutOfBounds. A
            // third value, as in "GEO:1,2,3", leaves "2,3" for the second parse, which throws
            // NumberFormatException. Both exceptions mean false.
            return Double.parseDouble(result.substring("GEO:".length(), result.indexOf(","))) >= -180
                    && Double.parseDouble(result.substring("GEO:".length(), result.indexOf(","))) <= 180
                    && Double.parseDouble(result.substring(result.indexOf(",") + 1, result.length())) >= -180
                    && Double.parseDouble(result.substring(result.indexOf(",") + 1, result.length())) <= 180;
        } catch (NumberFormatException e) {
            return false;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * @Title: isContactCard
     * @Description: 判断内容是否属于名片
     * @param content 解析的二维码内容
     * @return 是否为名片
     */
    private boolean isContactCard(String content) {
        boolean isMeCard = false;
        boolean isVcard = false;
        boolean constainsTelAndN = false;

        // 是否包含MECARD类型字符
        if (content.contains("mecard") || content.contains("MECARD")) {
            isMeCard = true;
        }

        // 是否包含vCard类型字符
        if (content.startsWith("BEGIN:VCARD") || content.startsWith("begin:vcard")) {
            if (content.endsWith("END:VCARD") || content.endsWith("end:vcard")) {
                isVcard = true;
            }
        }

        // 是否包含TEL字段和N字段
        if (content.contains("TEL:") && content.contains("N:")) {
            constainsTelAndN = true;
        }

        if ((isMeCard || isVcard) && constainsTelAndN) {
            return true;
        }
        return false;

    }

    /**
    * @Title: extractAfter
    * @param content 用来解析的二维码内容
    * @param prefix 需要去掉的前缀
    * @param suffix 无用的信息
    * @return 处理后的信息
     */
    private String extractAfter(String content, String prefix, String suffix) {
        // Returns the text between the prefix and the first ';', newline or ':' after it, or the
        // rest of the text when none follows. The scan starts at prefix.length() rather than past
        // prefixIndex, so it expects the prefix at the start, as buildResults and onClick check
        // with startsWith before calling.
        prefixIndex = content.indexOf(prefix);
        // When the prefix is absent, content comes back unchanged, prefixIndex is -1, and
        // prefixEnd keeps its old value.
        if (prefixIndex != -1) {
            prefixEnd = 0;
            for (int i = prefix.length(); i < content.length(); i++) {
                String str = String.valueOf(content.charAt(i));
                if (str.endsWith(";") || str.endsWith("\n") || str.equals(":") || str.equals(";")) {
                    prefixEnd = i;
                    break;
                }
            }
            // No delimiter at all (prefixEnd still 0), or one right after the prefix, makes the
            // number run to the end of the text. So "SMSTO:12345" returns "12345", and "SMSTO:;hi"
            // returns ";hi"; in both cases prefixEnd is the text length.
            if (prefixEnd <= prefix.length()) {
                prefixEnd = content.length();
            }
            // For "SMSTO:13800000000:hello", this returns "13800000000" and leaves prefixEnd at
            // 17, the second colon.
            content = content.substring(prefixIndex + prefix.length(), prefixEnd);
        }

        return content;
    }

    /**
     * @Description:结果显示的adapter
     */
    class ScanResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // beans is assigned in loadResults just before this adapter is set, so it is already
            // filled when the list first asks for the count.
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean; getView reads beans directly.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view is inflated, and its two TextViews are cached in a
            // ViewHolder tag, only when no old row is handed in.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.scan_result_item, null);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_control_scan_item_type);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_control_scan_item_type_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.e("tag", "----" + position);
            // The left column shows the bean's type label and the right column shows its content.
            ScanResultBean bean = beans.get(position);
            holder.typeView.setText(bean.getType());
            holder.contentView.setText(bean.getContent());
            return convertView;
        }

        /**
         * @Description: viewholder
         */
        class ViewHolder {

            // 内容类别
            TextView typeView;

            // 内容
            TextView contentView;
        }

    }
}
