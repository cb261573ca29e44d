package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

	@BeforeClass
	public static void startBackend() {
		BackendServer.start();
	}

	// 与 SignedRequest 一样：各值 Base64 编码，另加 sign
	private static JSONObject post(String url, String... kv) throws Exception {
		StringBuilder body = new StringBuilder("sign=x");
		for (int i = 0; i < kv.length; i += 2) {
			String v = Base64.getMimeEncoder().encodeToString(kv[i + 1].getBytes(StandardCharsets.UTF_8)) + "\n";
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(v, "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void httpAndHttpsRequestsToTheAppHostsReachTheStandIn() throws Exception {
		JSONObject http = post("http://www.service.example/AppService/index/advertInfo.action", "uid", "");
		assertEquals("Y", http.getString("status"));
		assertTrue(http.getJSONArray("advert").size() > 1);
		URL url = new URL("https://www.gamecenter.example/AppService/ekGame/gamecollection.action?cid=1&pageindex=1");
		HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
		assertEquals(200, https.getResponseCode());
		assertTrue(new String(https.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"games\""));
		HttpURLConnection img = (HttpURLConnection) new URL("http://203.0.113.10:8088/stub-img/x.png").openConnection();
		assertEquals("image/png", img.getContentType());
	}

	@Test
	public void loginRefusesWrongPasswordAndUnknownPhoneAndAcceptsTheRightOne() throws Exception {
		String url = "https://www.app-service.example/AppService/appUser/login.action";
		assertEquals("N", post(url, "imei", "1", "phonenum", "13800000001", "pwd", "wrong1").getString("status"));
		assertEquals("N", post(url, "imei", "1", "phonenum", "13999999999", "pwd", "123456").getString("status"));
		JSONObject ok = post(url, "imei", "1", "phonenum", "13800000001", "pwd", "123456");
		assertEquals("Y", ok.getString("status"));
		assertEquals("10001", ok.getJSONArray("userinfo").getJSONObject(0).getString("C_ID"));
	}

	@Test
	public void activationIsAlwaysRefused() throws Exception {
		JSONObject start = post("http://www.appserver.example/AppService/app/appstart.action", "imei", "8600001");
		assertEquals("", start.getString("activecode"));
		JSONObject active = post("http://www.appserver.example/AppService/app/appactive.action",
				"imei", "8600001", "activecode", "ABCDEFGHIJKLMNOP", "code_imei", "x");
		assertEquals("N", active.getString("status"));
	}

	@Test
	public void registrationChecksTheCodeTheStandInSent() throws Exception {
		String base = "https://www.service.example/AppService/ekeyUser/";
		assertEquals("Y", post(base + "getValiCode.action", "phonenum", "13700000007", "type", "1").getString("status"));
		String code = BackendServer.sentCode("13700000007");
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals("N", post(base + "register.action", "phonenum", "13700000007", "pwd", "654321", "valicode", wrong).getString("status"));
		assertEquals("Y", post(base + "register.action", "phonenum", "13700000007", "pwd", "654321", "valicode", code).getString("status"));
		assertEquals("Y", post(base + "login.action", "phonenum", "13700000007", "pwd", "654321").getString("status"));
	}

	@Test
	public void aLikeChangesTheNextDetailAnswer() throws Exception {
		String base = "http://api.activity-portal.example/AppService/appActivity/";
		JSONObject before = post(base + "activityDetail.action", "aid", "3002", "uid", "10002").getJSONObject("activity").getJSONObject("baseInfo");
		post(base + "userAction.action", "uid", "10002", "aid", "3002", "type", "00");
		JSONObject after = post(base + "activityDetail.action", "aid", "3002", "uid", "10002").getJSONObject("activity").getJSONObject("baseInfo");
		assertEquals("0", before.getString("FLAG"));
		assertEquals("1", after.getString("FLAG"));
		assertEquals(before.getIntValue("C_VOTE") + 1, after.getIntValue("C_VOTE"));
	}

	@Test
	public void listsAnswerThePageAndTheSearchWordAsked() throws Exception {
		String base = "http://api.activity-portal.example/AppService/appActivity/categoryDetail.action";
		assertEquals(20, post(base, "cid", "21", "pSize", "20", "pageIndex", "1").getJSONArray("detail").size());
		assertEquals(5, post(base, "cid", "21", "pSize", "20", "pageIndex", "2").getJSONArray("detail").size());
		JSONObject found = post("http://www.appservice.example/AppService/mcrapp/search.action", "imei", "1", "content", "天气");
		assertEquals(1, found.getJSONArray("apps").size());
		assertEquals("天气预报", found.getJSONArray("apps").getJSONObject(0).getString("C_NAME"));
	}
}
