package net.tsz.afinal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FinalHttpTest {

	@Test
	public void postSendsTheParamsAsFormAndHandsOnTheBody() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/subcalltask.php", exchange -> {
			byte[] body = ("<Ret>0</Ret>" + exchange.getRequestMethod() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			AjaxParams params = new AjaxParams();
			params.put("caller", "13800000000");
			params.put("called", "张 1");
			final String[] result = new String[1];
			new FinalHttp().post("http://127.0.0.1:" + server.getAddress().getPort() + "/api/subcalltask.php?", params,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String content) {
							result[0] = content;
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							result[0] = "failure " + errorNo;
						}
					});
			for (int i = 0; i < 500 && result[0] == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("<Ret>0</Ret>POST caller=13800000000&called=%E5%BC%A0+1", result[0]);
		} finally {
			server.stop(0);
		}
	}
}
