package com.net.mokeyandroid.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

public class BluetoothStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (PelreRexApplication.getInstance().toolboxAdapter != null) {
			if (!PelreRexApplication.getInstance().isFlowWindowShown()) {
				int stateAdapter = bluetoothAdapter.getState();
				if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					switch (stateAdapter) {
					case BluetoothAdapter.STATE_OFF:
						PelreRexApplication.getInstance().updateToolboxItem(4,
								R.drawable.toolbox_bluetooth_close,
								context.getResources().getColor(R.color.c4));
						break;
					case BluetoothAdapter.STATE_ON:
						PelreRexApplication.getInstance().updateToolboxItem(4,
								R.drawable.toolbox_bluetooth_open,
								context.getResources().getColor(R.color.c3));
						break;
					case BluetoothAdapter.STATE_TURNING_ON:
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						break;
					}
				}
			}
		}
	}
}
