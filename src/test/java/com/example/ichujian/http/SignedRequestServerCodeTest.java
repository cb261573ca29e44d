package com.example.ichujian.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.example.ichujian.net.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.net.mokeyandroid.TestHost;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The loopj callers (change/reset password, register) read the server's code: 2000 on success, else the info code. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestServerCodeTest {
	private int code = -1;

	private int modify(String uid, String oldPwd) throws Exception {
		TestHost.startBackend();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("opwd", oldPwd);
		params.put("npwd", oldPwd);
		new SignedRequest(RuntimeEnvironment.getApplication(), null, false).requestPost(
				"http://www.service.example/AppService/ekeyUser/modifyPwd.action", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] body) {
						code = statusCode;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
						code = 0;
					}
				});
		TestHost.settle();
		return code;
	}

	@Test
	public void successIs2000() throws Exception {
		assertEquals(2000, modify("10002", "abcdef"));
	}

	@Test
	public void refusalCarriesTheInfoCode() throws Exception {
		assertEquals(1003, modify("10002", "wrong1"));
		assertEquals(1011, modify("99999", "abcdef"));
	}
}
