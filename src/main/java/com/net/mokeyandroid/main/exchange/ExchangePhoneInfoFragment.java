/*
 * Shows the models (sub-brands) of one brand and returns the chosen one to the hosting activity.
 * It expects "id" and "name" arguments, as set by BrandClickListener. The id is posted to the
 * service, and the name is kept to prefix the result text. InfoCallback stores the parsed list in
 * infos and calls showSubBrands, whose adapter and InfoClickListener both read infos by position.
 * With no network, an error dialog is shown instead, and its confirm button opens the settings.
 */
package com.net.mokeyandroid.main.exchange;

import android.app.Fragment;
import android.os.Bundle;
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
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.bean.ExchangePhoneInfoBean;
import com.umeng.socialize.utils.j;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class ExchangePhoneInfoFragment extends Fragment {


    /**
     * Replaced by InfoCallback on success; InfoAdapter and InfoClickListener both index into this
     * field, so rows and clicks match only while they share it.
     */
    List<ExchangePhoneInfoBean> infos;
    private ListView listView;
    private String brandId;
    /**
     * Package-visible so InfoClickListener can put the brand name in front of the model name in
     * the result.
     */
    String brandName;
    LoadingDialog progressDialog;
    ErrorDialog errorDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_exchange_brands_detailsphone, null, false);
        listView = (ListView) inflate.findViewById(R.id.lv_fragment_exchange_phone_info);
        // initData reads the arguments and creates the loading dialog, so it must run before
        // show() and before the request.
        initData();
        if (isNetworkAvailable()) {
            progressDialog.show();
            loadSubBrands();
        }else {
            showNetworkError();
        }
        return inflate;
    }

    private void loadSubBrands() {
        ApiUrls signedRequest = new SignedRequest(getActivity(), null, false);
        RequestParams requestParams = new RequestParams();
        // The brand id from the "id" argument is the only request parameter.
        requestParams.put("id",brandId);
        j.b("TAG","c_id"+brandId);
        signedRequest.requestPost("http://www.service.example/AppService/app/getSubBrandByBrandId.action", requestParams, new InfoCallback(ExchangePhoneInfoFragment.this));
    }


    /**
     * The subBrands argument is not read here; the adapter takes its rows from infos.
     */
    protected void showSubBrands(final List<ExchangePhoneInfoBean> subBrands) {
        InfoAdapter adapter = new InfoAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InfoClickListener(ExchangePhoneInfoFragment.this));
    }

    class InfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the bean.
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
            textView.setText(infos.get(position).getC_NAME());
            return itemView;
        }
    }

    private void initData() {
        // getArguments() is null when the fragment was built without a Bundle, so this line needs
        // arguments set before the view is created.
        brandId = getArguments().getString("id");
        brandName = getArguments().getString("name");
        infos = new ArrayList<>();
        progressDialog = new LoadingDialog(getActivity());
    }

    private void showNetworkError() {
        ErrorDialog errorDialog = new ErrorDialog(getActivity(), getActivity(),
                getResources().getString(R.string.common_network_error_title),
                getResources().getString(R.string.common_network_error), new SubBrandErrorListener(ExchangePhoneInfoFragment.this));
        // Touching outside the dialog cannot dismiss it, so one of its buttons must be used.
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

    private boolean isNetworkAvailable() {
        SystemUtils systemUtils = SystemUtils.getInstance();
        return systemUtils.isNetworkConnected(getActivity());
    }
}
