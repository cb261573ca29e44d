/*
 * Ends the selection: the tapped model row is turned into a result for the hosting activity, and
 * that activity is then finished.
 */
package com.net.mokeyandroid.main.exchange;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.net.mokeyandroid.main.bean.ExchangePhoneInfoBean;

class InfoClickListener implements AdapterView.OnItemClickListener {
    final ExchangePhoneInfoFragment fragment;

    InfoClickListener(ExchangePhoneInfoFragment paramExchangePhoneInfoFragment) {
        this.fragment = paramExchangePhoneInfoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent localIntent = new Intent();
        // The text joins the brand name and the model name with a space; for example, brand "A"
        // and model "B1" give "A B1".
        localIntent.putExtra("exchange_info", this.fragment.brandName + " " + this.fragment.infos.get(paramInt).getC_NAME());
        localIntent.putExtra("exchange_info_code", ((ExchangePhoneInfoBean) this.fragment.infos.get(paramInt)).getC_CODE());
        // Result code 2 together with this intent is what the caller of the activity receives.
        this.fragment.getActivity().setResult(2, localIntent);
        this.fragment.getActivity().finish();
    }
}
