/*
 * Lets the user pick a phone brand from a list. On view creation it resets brands to an empty list
 * and builds the loading dialog. It then either shows that dialog and posts the brand request, or,
 * with no network, shows an error dialog whose confirm button opens the device settings.
 * BrandsCallback later fills brands and calls showBrands, which installs BrandsAdapter and
 * BrandClickListener. Both of these read the brands list by row position, so they stay in step
 * only while they share that one list.
 */
package com.net.mokeyandroid.main.exchange;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.bean.ExchangePhoneBrandsBean;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class ExchangePhoneBrandsFragment extends Fragment {

    private ListView listView;
    /**
     * Replaced as a whole by BrandsCallback on success; rows and clicks both index into it by
     * position.
     */
    List<ExchangePhoneBrandsBean> brands;
    /**
     * Created in initData before the request starts, so BrandsCallback always has a dialog to
     * dismiss.
     */
    LoadingDialog progressDialog;
    ErrorDialog errorDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout params from the XML are not resolved against
        // container.
        View inflate = inflater.inflate(R.layout.fragment_exchange_phone_brands, null, false);
        listView = (ListView) inflate.findViewById(R.id.lv_fragment_exchange_phone_brands);
        // initData must run before progressDialog.show(), since it is what creates the dialog.
        initData();
        if (isNetworkAvailable()) {
            progressDialog.show();
            loadBrands();
        }else {
            showNetworkError();
        }
        return inflate;
    }

    private void loadBrands() {
        ApiUrls signedRequest = new SignedRequest(getActivity(), null, false);
        // The post carries no parameters; the response is handled by BrandsCallback, which holds
        // this fragment.
        signedRequest.requestPost("http://www.service.example/AppService/app/getAllBrandsOfPhone.action", null, new BrandsCallback(ExchangePhoneBrandsFragment.this));
    }


    /**
     * The argument goes only to the click listener; the row count and row text come from the
     * brands field.
     */
    protected void showBrands(final List<ExchangePhoneBrandsBean> brands) {
        BrandsAdapter adapter = new BrandsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BrandClickListener(ExchangePhoneBrandsFragment.this, brands));
    }

    class BrandsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the bean; code that needs the bean
            // indexes brands itself, as BrandClickListener does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_exchange_phone_details, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_item_exchange_phone_details);
            // Each row shows only the brand's C_NAME in the shared item layout.
            textView.setText(brands.get(position).getC_NAME());
            return itemView;
        }
    }

    private void initData() {
        brands = new ArrayList<>();
        progressDialog = new LoadingDialog(getActivity());
    }

    private void showNetworkError() {
        // The confirm action of NetworkErrorListener opens the system settings. Touching outside
        // cannot dismiss the dialog, so one of its buttons must be used.
        ErrorDialog errorDialog = new ErrorDialog(getActivity(), getActivity(),
                getResources().getString(R.string.common_network_error_title),
                getResources().getString(R.string.common_network_error), new NetworkErrorListener(ExchangePhoneBrandsFragment.this));
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

    private boolean isNetworkAvailable() {
        SystemUtils systemUtils = SystemUtils.getInstance();
        // Checked once per view creation; nothing retries the load after the network returns.
        return systemUtils.isNetworkConnected(getActivity());
    }
}
