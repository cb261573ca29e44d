package com.valmetor.freecall.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.freecall.bean.ComboBean;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class RechargeComboCallback implements ResponseCallback {
	final RechargeActivity activity;

    RechargeComboCallback(RechargeActivity rechargeActivity)
    {
        activity = rechargeActivity;
	}

	@Override
	public void onSuccess(String content) {
		// Any exception, including a missing key or an unparsable combo array, is only printed. In
		// that case the recharge layout may stay unset.
		try {
			JSONObject obj = new JSONObject(content);
			// Only status "Y" builds the page. Any other status leaves the current content as it
			// is.
			if (TextUtils.equals(obj.getString("status"), "Y")) {
                // The layout must be set before the title bar and initViews look up views by id.
                // Otherwise findViewById returns null.
                activity.setContentView(R.layout.activity_recharge);
				/*初始化上方导航栏*/
				TitleBarHelper.adaptIcons(
                        activity,
						true,
                        (RelativeLayout)activity.findViewById(R.id.top_rl),
                        (LinearLayout)activity.findViewById(R.id.common_lv_icon),
                        (ImageView)activity.findViewById(R.id.common_iv_back),
                        (ImageView)activity.findViewById(R.id.common_iv_icon));
                activity.initViews();
                activity.initListeners();
                // The server order of combos decides which button each one fills.
                activity.comboList = JSON.parseArray(obj.getString("combo"),
						ComboBean.class);
				// Position 0, 1 and 2 fill the five, ten and twenty views. Extra combos are
				// ignored, and with fewer than three the remaining views keep their old text. For
				// example, C_TIME 50 and C_PRICE 5 gives "50分钟\n5元".
				for (int i = 0; i < activity.comboList.size(); i++) {
					ComboBean cb = (ComboBean) activity.comboList.get(i);
					switch (i) {
					case 0:
                        activity.fiveAmountView.setText(cb.getC_TIME() + "分钟\n"
								+ cb.getC_PRICE() + "元");
						break;
					case 1:
                        activity.tenAmountView.setText(cb.getC_TIME() + "分钟\n"
								+ cb.getC_PRICE() + "元");
						break;
					case 2:
                        activity.twentyAmountView.setText(cb.getC_TIME() + "分钟\n"
								+ cb.getC_PRICE() + "元");
						break;
					default:
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStart(String s) {

	}

	@Override
	public void onError(String error) {
		// Any request error is shown as the connect-timeout message.
		ToastUtil.makeText(activity,
				activity.getResources().getString(R.string.common_connect_timeout),
                null, 0).show();
	}

}
