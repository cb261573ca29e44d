/*
 * Handles a tap on a ranking row: the app becomes a history record that uses the row's displayed
 * logo as its icon bytes, is stored through the fragment's store, and is passed as the
 * Serializable "info" extra to MacroApp_WebDetail.
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;

class RankingItemClickListener implements AdapterView.OnItemClickListener {

    final RankingFragment fragment;

    RankingItemClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The adapter index is one less than the list position given here, so position 1 maps to
        // the first app.
        MacroApp_AppInfo info = fragment.adapter.getApp(position - 1);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_logo);

        // create a history record and store in database
        Drawable drawable = imageView.getDrawable();
        // Name, URL and id come from the app info; only the icon is taken from the view.
        Macroapp_CollectionInfo favorite = new Macroapp_CollectionInfo(info.getC_NAME(),
                info.getC_APPURL(), AppUtils.drawableToBytes(drawable), info.getC_ID());
        fragment.dao.addHistory(favorite);

        Intent intent = new Intent(fragment.getActivity(), MacroApp_WebDetail.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", favorite);
        intent.putExtras(bundle);

        fragment.startActivity(intent);
    }

}
