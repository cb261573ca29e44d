/*
 * Switches HomeActivity's tab to match the checked bottom radio button. Event and Game open only
 * when the host reports a network connection. Otherwise the button of the current tab (index 0 or
 * 3) is checked again, the tapped button is unchecked, and a network error toast is shown. E_key
 * and My switch without any check.
 */
package com.net.mokeyandroid.activity;

import android.widget.RadioGroup;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final HomeActivity host;

	TabCheckListener(final HomeActivity activity) {
		host = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.E_key:
			host.tabHost.setCurrentTabByTag("first");
			break;
		case R.id.Event:
			if (host.isActivated()) {
				host.tabHost.setCurrentTabByTag("second");
			} else {
				// When the current tab is 1 or 2, neither restore branch runs and only the tapped
				// button is unchecked.
				if (host.tabHost.getCurrentTab() == 0) {
					host.keyRadio.setChecked(true);
				}
				if (host.tabHost.getCurrentTab() == 3) {
					host.myRadio.setChecked(true);
				}
				host.eventRadio.setChecked(false);
				ToastUtil
						.makeText(host,
								host.getResources().getString(
										R.string.common_network_error), null, 0)
						.show();
			}
			break;
		case R.id.Game:
			if (host.isActivated()) {
				host.tabHost.setCurrentTabByTag("third");
			} else {
				if (host.tabHost.getCurrentTab() == 0) {
					host.keyRadio.setChecked(true);
				}
				if (host.tabHost.getCurrentTab() == 3) {
					host.myRadio.setChecked(true);
				}
				host.gameRadio.setChecked(false);
				ToastUtil
						.makeText(host,
								host.getResources().getString(
										R.string.common_network_error), null, 0)
						.show();
			}
			break;
		case R.id.My:
			host.tabHost.setCurrentTabByTag("fourth");
			break;
		}
	}
}
