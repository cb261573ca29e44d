/*
 * Base activity that gives each screen a cancelable LoadingDialog. It reports every lifecycle step
 * except onRestart to ActivityStatistics. Subclasses also inherit a back-button click handler and
 * a toast helper.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.valmetor.freecall.dialog.LoadingDialog;
import com.valmetor.freecall.util.ActivityStatistics;
import com.net.mokeyandroid.R;

public class BaseActivity extends Activity {
    /**
     * Created in onCreate, so subclasses and callbacks such as RechargeSignCallback may use it
     * only after super.onCreate has run.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);

        ActivityStatistics.recordCreate(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityStatistics.recordStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityStatistics.recordStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStatistics.recordResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStatistics.recordPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStatistics.recordDestroy(this);
    }


    /**
     * It is public and takes a single View, so a layout can bind it through android:onClick. Only
     * the view with id back_btn reacts, by closing the screen.
     */
    public void OnClickBar(View view){
        int i = view.getId();

        switch (i){
            case R.id.back_btn:
                finish();
                break;
        }

    }

    public void showToast(String str){
        Toast.makeText(this, str, 1000)
                .show();
    }

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
}
}
