/*
 * Shows a help dialog on granting the floating-window permission and, on confirm, opens a settings
 * screen for it. The int type given to the constructor drives both steps. onCreate picks the help
 * text, and for one type the image, and stores a number under the "flowpictureparams" preference:
 * 2 for types 1 and 2, otherwise the type itself. onClick reads the same type to choose which
 * screen to launch. Any other type leaves the layout's default text and makes confirm do nothing,
 * while cancel still closes the dialog.
 */
package com.net.mokeyandroid.main.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.FlowWindowUtil;
import pelrerex.common.DisplayUtils;

public class FloatWindowDialog extends Dialog implements android.view.View.OnClickListener {

    Context context;
    /**
     * Set once in the constructor and read in both onCreate and onClick, so it must not change
     * between them.
     */
    int floatWindowType;

    public FloatWindowDialog(Context context, int floatWindowType) {
        super(context, R.style.customerDialog);
        this.context = context;
        this.floatWindowType = floatWindowType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_floatwindow);

        RelativeLayout floatWindowDlg = (RelativeLayout) findViewById(R.id.settingfloatwindowdlg);
        FrameLayout.LayoutParams updateDlgParmas = (FrameLayout.LayoutParams) floatWindowDlg.getLayoutParams();
        // The width is 91.1% of the second value in the screen-size array, truncated by the cast.
        // For example, 1080 there gives (int)(1080 * 0.911) = 983 pixels.
        updateDlgParmas.width = (int) (DisplayUtils.getInstance().getScreenSize()[1] * 0.911);
        floatWindowDlg.setLayoutParams(updateDlgParmas);

        TextView cancle = (TextView) findViewById(R.id.setting_floatwindow_cancle);
        TextView commit = (TextView) findViewById(R.id.setting_floatwindow_commit);
        cancle.setOnClickListener(this);
        commit.setOnClickListener(this);

        TextView message = (TextView) findViewById(R.id.setting_floatwindow_content);
        ImageView settingIv = (ImageView) findViewById(R.id.setting_floatwindow_iv);
        // Type 1 falls through to type 2, so both store 2 and show the same text. Only type 3 also
        // replaces the image.
        switch (floatWindowType) {
            case 1:
            case 2:
                PreferenceHelper.getInstance().putInt("flowpictureparams", 2);
                message.setText(context.getResources().getString(R.string.main_floatwindowDlg_setting_help_miuiv4v5));
                break;
            case 3:
                PreferenceHelper.getInstance().putInt("flowpictureparams", 3);
                message.setText(context.getResources().getString(R.string.main_floatwindowDlg_setting_help_miuiv6));
                settingIv.setImageDrawable(context.getResources().getDrawable(R.drawable.floatwindow_miuiv6));
                break;
            case 4:
                PreferenceHelper.getInstance().putInt("flowpictureparams", 4);
                message.setText(context.getResources().getString(R.string.main_floatwindowDlg_setting_help_emui));
                break;
            case 5:
                PreferenceHelper.getInstance().putInt("flowpictureparams", 5);
                // Type 5 shows the same help text as type 4 and differs only in the stored number
                // and the settings screen opened on confirm.
                message.setText(context.getResources().getString(R.string.main_floatwindowDlg_setting_help_emui));
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_floatwindow_cancle:
                this.dismiss();
                break;
            case R.id.setting_floatwindow_commit:
                switch (floatWindowType) {
                    case 1:
                    case 2:
                    case 3:
                        Intent intent = null;
                        try {
                            // Targets an explicit vendor permission-editor activity for this
                            // package. If the device has no such activity, startActivity throws
                            // ActivityNotFoundException and the catch takes over.
                            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            ComponentName componentName = new ComponentName("com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            intent.setClassName(componentName.getPackageName(), componentName.getClassName());
                            intent.putExtra("extra_pkgname", context.getPackageName());
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // As a fallback, ACTION_APPLICATION_DETAILS_SETTINGS with a package:
                            // URI for this app opens its standard app details page.
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package",
                                    this.getContext().getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                        // The dialog closes after either launch path. Any exception other than
                        // ActivityNotFoundException propagates and skips this dismiss.
                        this.dismiss();
                        break;
                    case 4:
                        // Types 4 and 5 hand the launch to FlowWindowUtil and dismiss the dialog
                        // afterwards.
                        FlowWindowUtil.openPermissionSettingsForType4(context);
                        this.dismiss();
                        break;
                    case 5:
                        FlowWindowUtil.openPermissionSettingsForType5(context);
                        this.dismiss();
                        break;
                    // Unknown types leave the dialog open on confirm.
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }
}
