/*
 * Hosts the four-tab main screen: E_key, Event, Game and My, each backed by its own activity
 * started through an Intent. The visible tab is driven by a bottom radio group, and
 * TabCheckListener maps each checked button to a tab tag. That listener reads the tabHost and
 * radio fields directly, so they must be set before any check change arrives. isActivated only
 * reports network connectivity, and it gates the Event and Game tabs.
 */
package com.net.mokeyandroid.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.valmetor.event.activity.Event_MainFragmentActivity;
import com.valmetor.games.activity.GamesListActivity;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.My_Activity;

import pelrerex.common.SystemUtils;

public class HomeActivity extends TabActivity {

	RadioGroup tabRadioGroup;

	RadioButton keyRadio, eventRadio, gameRadio, myRadio;

	TabHost tabHost;

	RelativeLayout bottomLayout;

	private RadioGroup.OnCheckedChangeListener checkedListener = new TabCheckListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is launched again from the launcher while its task already exists, it
		// finishes instead of stacking a second copy on top.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		// The no-title feature must be requested before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_layout);

		initViews();
	}

	private void initViews() {

		bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
		tabHost = getTabHost();
		setupTabs();

	}

	private void setupTabs() {

		// Tags "first" to "fourth" are the keys TabCheckListener passes to setCurrentTabByTag, and
		// the order of these calls fixes tab indices 0 to 3, which it also compares against.
		tabHost.addTab(tabHost
				.newTabSpec("first")
				.setIndicator("E_key")
				.setContent(new Intent(this, MainActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("second")
				.setIndicator("Event")
				.setContent(new Intent(this, Event_MainFragmentActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("third")
				.setIndicator("Game")
				.setContent(new Intent(this, GamesListActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("fourth").setIndicator("My")
				.setContent(new Intent(this, My_Activity.class)));

		tabRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		keyRadio = (RadioButton) findViewById(R.id.E_key);
		eventRadio = (RadioButton) findViewById(R.id.Event);
		gameRadio = (RadioButton) findViewById(R.id.Game);
		myRadio = (RadioButton) findViewById(R.id.My);
		// Registered after the four radio fields are assigned, because the listener reads them.
		tabRadioGroup.setOnCheckedChangeListener(checkedListener);

	}

	final boolean isActivated() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

}
