/*
 * Shows a new-version prompt with the caller's message. On confirm it starts DownloadService with
 * the APK address, a file name cut from that address, the size and this app's label. updateType
 * and cancelable decide how the user may leave. With cancelable false and type "1", the cancel
 * view is hidden and the back key stops the float service and exits the app. With type "0", cancel
 * or back sets enableTouch on the application object, and the cancel view also stores
 * isPromptUpdate.
 */
package com.net.mokeyandroid.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.download.DownloadService;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.main.PreferenceStore;
import pelrerex.common.DisplayUtils;
import pelrerex.common.SystemUtils;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener {

    Context context;
    String title;
    String content;
    String apkUrl;
    private String apkSize;
    String updateType;
    /**
     * Matters only with updateType "1": false there hides cancel and makes back exit the app.
     */
    boolean cancelable;

    public UpdateDialog(Context context, String title, String content, String apkUrl, String apkSize, String updateType, boolean cancelable) {
        super(context, R.style.customerDialog);
        this.content = content;
        this.context = context;
        this.title = title;
        this.apkUrl = apkUrl;
        this.apkSize = apkSize;
        this.updateType = updateType;
        this.cancelable = cancelable;
        this.getWindow().setType(2003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_layout);

        RelativeLayout updateDlg = (RelativeLayout) findViewById(R.id.updatedlg);
        FrameLayout.LayoutParams updateDlgParmas = (FrameLayout.LayoutParams) updateDlg.getLayoutParams();
        // Uses the same width rule as the floating-window dialog: 91.1% of the second screen-size
        // value, truncated.
        updateDlgParmas.width = (int) (DisplayUtils.getInstance().getScreenSize()[1] * 0.911);
        updateDlg.setLayoutParams(updateDlgParmas);

        TextView cancle = (TextView) findViewById(R.id.update_cancle);
        TextView commit = (TextView) findViewById(R.id.update_commit);
        TextView updateTitle = (TextView) findViewById(R.id.update_title);
        TextView updateContent = (TextView) findViewById(R.id.update_content);
        updateTitle.setText(context.getResources().getString(R.string.common_new_version));
        updateContent.setText(this.content);
        cancle.setOnClickListener(this);
        commit.setOnClickListener(this);

        // Both conditions are needed; a type "1" update that is cancelable still shows cancel.
        if (!cancelable && "1".equals(updateType)) {
            cancle.setVisibility(View.GONE);
        }
    }

    /**
     * Returns everything after the last slash, so "a/b/app.apk" gives "app.apk". With no slash,
     * lastIndexOf is -1 and the whole string comes back. A trailing slash gives an empty name, and
     * a null apkUrl throws.
     */
    public String getApkFileName() {
        int pos = apkUrl.lastIndexOf("/");
        String fileName = apkUrl.substring(pos + 1);
        return fileName == null ? null : fileName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_cancle:
                this.dismiss();
                // Only type "0" records the decline: the keys stay enabled and the stored
                // isPromptUpdate flag is set; other types just close.
                if ("0".equals(updateType)) {
                    PelreRexApplication.getInstance().enableTouch = true;
                    new PreferenceStore(context).putValue("isPromptUpdate","1");
                }
                break;
            case R.id.update_commit:
                // The extras are passed under these keys as they are; the app name is null if the
                // package lookup fails.
                Intent intent = new Intent();
                intent.setClass(context, DownloadService.class);
                intent.putExtra("chujianurl", apkUrl);
                intent.putExtra("chujianApkName", this.getApkFileName());
                intent.putExtra("chujian", 1);
                intent.putExtra("chujianSize", this.apkSize);
                intent.putExtra("appName", this.getAppName());
                context.startService(intent);
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed here in every case, and the dialog closes after any exit or key-enable step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For a forced update, back stops the float service and exits the app instead of only
            // closing the dialog.
            if (!cancelable && "1".equals(updateType)) {
                PelreRexApplication.getInstance().stopFloatService();
                PelreRexApplication.getInstance().exitApp();
            } else if ("0".equals(updateType)) {
                PelreRexApplication.getInstance().enableTouch = true;
            }
            this.dismiss();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * True when SystemUtils reports a network connection for this context.
     */
    private boolean checkDownloadEnvironment() {
        return SystemUtils.getInstance().isNetworkConnected(context);
    }

    /**
     * Reads this app's label from the package manager. If the lookup throws NameNotFoundException,
     * it prints the trace and returns null.
     */
    private String getAppName() {
        PackageManager pm = context.getPackageManager();
        String name = null;
        try {
            PackageInfo packageinfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            name = packageinfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }
}
