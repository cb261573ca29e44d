package com.net.mokeyandroid.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.net.mokeyandroid.R;

/**
 * 按键功能列表：快速启动、快速切换、常用应用，点击由 ItemClickListener 打开对应设置页
 */
public class ClickFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.control_key_functions)));
		listView.setOnItemClickListener(new ItemClickListener(this));
		return listView;
	}
}
