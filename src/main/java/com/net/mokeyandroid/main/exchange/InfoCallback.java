/*
 * Handles the sub-brand response for ExchangePhoneInfoFragment. The start callback only logs, and
 * both error and success close the fragment's loading dialog. A success whose status is "Y" parses
 * the "subBrands" array into ExchangePhoneInfoBean objects. It stores them in the fragment's infos
 * field and has the fragment show them.
 */
package com.net.mokeyandroid.main.exchange;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.main.bean.ExchangePhoneInfoBean;
import com.umeng.socialize.utils.j;

import org.json.JSONException;
import org.json.JSONObject;

class InfoCallback implements ResponseCallback{
    final ExchangePhoneInfoFragment fragment;

    InfoCallback(ExchangePhoneInfoFragment paramExchangePhoneInfoFragment)
    {
        this.fragment = paramExchangePhoneInfoFragment;
    }

    @Override
    public void onError(String paramString)
    {
        j.b("TAG", "content:" + paramString);
        // The dialog was shown before the request began, so a failed request must close it as
        // well; the user gets no message.
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onStart(String paramString)
    {
        j.b("TAG", "url:" + paramString);
    }

    @Override
    public void onSuccess(String paramString)
    {
        j.b("TAG", "content:" + paramString);

        // Dismissing before parsing means a malformed body still clears the loading dialog.
        fragment.progressDialog.dismiss();
        JSONObject localJSONObject;
        try {
            localJSONObject = new JSONObject(paramString);
            String status = localJSONObject.getString("status");
            // Any other status, or a missing "subBrands" key, leaves the list without rows and
            // shows no notice.
            if ("Y".equals(status)) {
                String str = localJSONObject.getString("subBrands");
                // The field must be reassigned because InfoAdapter and InfoClickListener read
                // fragment.infos, not the argument given to showSubBrands.
                this.fragment.infos = JSON.parseArray(str, ExchangePhoneInfoBean.class);
                this.fragment.showSubBrands(this.fragment.infos);

            }
        } catch (JSONException localJSONException2) {

            localJSONException2.printStackTrace();
        }
    }
}
