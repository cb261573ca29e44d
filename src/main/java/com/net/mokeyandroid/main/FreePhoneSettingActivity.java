/*
 * Screen that inflates the free-phone settings layout and looks up its activation text and
 * activation layout views, keeping them in package-visible fields.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;

public class FreePhoneSettingActivity extends Activity {

    TextView activationText;
    RelativeLayout activationLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.firstkey_setting_freephone);
        initViews();
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; called
     * earlier, both lookups would return null.
     */
    private void initViews() {
        activationText = (TextView) findViewById(R.id.tv_isActivation);
        activationLayout = (RelativeLayout) findViewById(R.id.rl_activation);
    }
}
