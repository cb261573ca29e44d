/*
 * Shows a gift prompt whose OK action depends on giftType. Type 1 offers a game download; type 2
 * copies a code to the clipboard and launches an app by statId. The first constructor takes the
 * copy text and statId, and the second takes the download details. onCreate loads the stored
 * download tasks from DownloadDao and derives the apk file name from appUrl before initViews fills
 * in the texts. For type 1, onClick either opens an apk already in the download folder with the
 * system installer, or starts DownloadService after checking the network, duplicate tasks and the
 * limit on concurrent downloads.
 */
package com.valmetor.games.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.valmetor.games.bean.GameApkBean;
import com.valmetor.games.util.ApkScanner;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import pelrerex.common.AppManager;
import pelrerex.common.SystemUtils;

import java.io.File;
import java.util.List;

public class GiftDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;
    private String titleHint;
    private String subtitle;
    private int giftType;
    private String copyText;
    private String statId;


    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView okButton;
    private Context context;

    private String appUrl;
    private String appName;
    private String picUrl;
    private String fileSize;
    private String fileName;
    private String packageName;

    List<DownloadInfo> downloadTasks;
    DownloadDao downloadDao;

    public GiftDialog(Context context, String content, String title, String subtitle, String titleHint, int giftType, String statId, String copyText) {
        super(context, R.style.customerDialog);
        this.context = context;
        // The fields are assigned crosswise from the parameters. title takes content, content
        // takes title, titleHint takes subtitle, and subtitle takes titleHint.
        this.title = content;// title
        this.content = title;// content
        this.titleHint = subtitle;
        this.subtitle = titleHint;
        this.giftType = giftType;
        this.statId = statId;
        this.copyText = copyText;
    }

    public GiftDialog(Context context, String title, String content, String titleHint, String subtitle, int giftType, String appUrl, String appName, String picUrl, String fileSize, String packageName) {
        super(context, R.style.customerDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.titleHint = titleHint;
        this.subtitle = subtitle;
        this.giftType = giftType;
        this.appUrl = appUrl;
        this.appName = appName;
        this.picUrl = picUrl;
        this.fileSize = fileSize;
        this.packageName = packageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game_gift_dialog);

        // If selectAll throws, the exception is printed and downloadTasks keeps its previous
        // value.
        downloadDao = new DownloadDao(context);
        try {
            downloadTasks = downloadDao.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fileName is set only when an appUrl was given. For example, a URL ending in /game.apk
        // yields game.apk.
        if (appUrl != null)
            fileName = getFileNameFromUrl(appUrl);

        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_gift_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_gift_dialog_content);
        cancelButton = (TextView) findViewById(R.id.tv_gift_dialog_cancel);
        okButton = (TextView) findViewById(R.id.tv_gift_dialog_ok);

        cancelButton.setText(context.getResources().getString(
                R.string.common_cancel));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // For types other than 1 and 2, the OK label and content keep whatever the layout defines.
        if (giftType == 1) {
            okButton.setText(context.getResources().getString(R.string.game_gift_dialog_download_game));
            contentView.setText(content);
        } else if (giftType == 2) {
            okButton.setText(context.getResources().getString(R.string.game_gift_dialog_download_copy));
            // The copy text is appended directly after the content with no separator.
            contentView.setText(content + copyText);
        }
        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gift_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_gift_dialog_ok:
                if (giftType == 1) {
                    // When the apk directory scan finds this package, the file at downloadPath
                    // plus fileName is handed to ACTION_VIEW with the apk MIME type, which opens
                    // the installer.
                    if (isPackageInstalled(packageName)) {
                        String filePath = AppConfig.getInstance().downloadPath + fileName;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    } else {
                        if (!isNetworkAvailable()) {
                            ToastUtil.makeText(
                                    context,
                                    context.getResources().getString(
                                            R.string.common_network_error_title),
                                    null, 0).show();

                        } else if (isDownloading(appUrl)) {
                            ToastUtil.makeText(context, appName + context.getResources().getString(R.string.game_alread_downloading), null, 3000).show();
                        } else if (DownloadService.downloadHandlers.size() < 3) {
                            Intent downloadIntent = new Intent();
                            downloadIntent.setClass(context, DownloadService.class);
                            downloadIntent.putExtra("fileName", fileName);
                            downloadIntent.putExtra("appurl", appUrl);
                            downloadIntent.putExtra("flag", "startDownload");
                            // fileSize must be a decimal integer string; Integer.parseInt throws
                            // NumberFormatException on anything else.
                            downloadIntent.putExtra("filesize",
                                    Integer.parseInt(fileSize));
                            downloadIntent.putExtra("name", appName);
                            downloadIntent.putExtra("picurl", picUrl);
                            context.startService(downloadIntent);
                        } else {
                            ToastUtil.makeText(
                                    context,
                                    context.getResources().getString(
                                            R.string.common_downloadnum_note),
                                    null, 3000).show();
                        }
                    }
                } else if (giftType == 2) {
                    // Uses the android.text ClipboardManager, whose setText stores the code as
                    // plain text.
                    ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(copyText);
                    ToastUtil.makeText(context,
                            context.getResources().getString(R.string.game_copysuccess), null, 0).show();
                    AppManager.getInstance().launchApp(context, statId);
                }
                // Every OK press closes the dialog, whether or not a download or launch actually
                // happened.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the text after the last slash. With no slash, lastIndexOf gives -1, so the whole URL
     * is returned.
     */
    public String getFileNameFromUrl(String url) {
        String filename = url.substring(url.lastIndexOf("/") + 1);
        if (filename == null) {
            return null;
        }
        return filename;
    }

    /**
     * 判断网络是否可用
     */
    private boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(context);
    }


    /**
     * 判断下载目录中是否已有该包名的安装包
     */
    private boolean isPackageInstalled(String packagename) {
        // Clears the scanner's list and rescans the apk directory on every call. It returns true
        // at the first apk whose package name matches; packagename must be non-null.
        boolean installed = false;
        List<GameApkBean> list = null;
        ApkScanner apkScanner = new ApkScanner(context);
        apkScanner.clearApkList();
        apkScanner.scanApkFiles(new File(PelreRexApplication.getInstance().apkDirectory));
        list = apkScanner.getApkList();

        for (int i = 0; i < list.size(); i++) {
            if (packagename.equals(list.get(i).getPackageName())) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    /**
     * Compares the URL for exact equality against each stored task URL; apkUrl and downloadTasks
     * must be non-null.
     */
    private boolean isDownloading(String apkUrl) {
        boolean downloading = false;
        for (int i = 0; i < downloadTasks.size(); i++) {
            if (apkUrl.equals(downloadTasks.get(i).getUrl())) {
                downloading = true;
                break;
            }
        }
        return downloading;
    }

}
