/*
 * Opens the model list for a tapped brand. The brand's id and name at the clicked position become
 * the arguments of a new ExchangePhoneInfoFragment, which replaces the contents of
 * fl_exchange_phone_detials in a transaction added to the back stack.
 */
package com.net.mokeyandroid.main.exchange;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.ExchangePhoneTypeDetailsActivity;
import com.net.mokeyandroid.main.bean.ExchangePhoneBrandsBean;

import java.util.List;

class BrandClickListener implements AdapterView.OnItemClickListener {
    /**
     * Supplies the FragmentManager for the transaction; it must still be attached to its activity
     * when a row is tapped.
     */
    final ExchangePhoneBrandsFragment fragment;
    private final List brands;

    BrandClickListener(ExchangePhoneBrandsFragment paramExchangePhoneBrandsFragment, List paramList) {
        this.fragment = paramExchangePhoneBrandsFragment;
        this.brands = paramList;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Bundle localBundle = new Bundle();
        // The click position indexes the same list the adapter draws rows from, so every element
        // must be an ExchangePhoneBrandsBean or the cast fails.
        localBundle.putString("id", ((ExchangePhoneBrandsBean) this.brands.get(paramInt)).getC_ID());
        localBundle.putString("name", ((ExchangePhoneBrandsBean) this.brands.get(paramInt)).getC_NAME());
        ExchangePhoneInfoFragment info = new ExchangePhoneInfoFragment();
        info.setArguments(localBundle);
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_exchange_phone_detials, info);
        // With the back-stack entry, the Back key returns to the brand list instead of leaving the
        // activity.
        transaction.addToBackStack(null);
        transaction.commit();
        // The activity-wide static pageState is set to 2 only after the model page has been
        // committed.
        ExchangePhoneTypeDetailsActivity.pageState = 2;
    }
}
