/*
 * Stand-in for the app's backend servers (the *.example hosts, the host named in
 * Valmetor_Verify_Phone, 203.0.113.10 and 101.231.204.84), none of which exists here.
 * A loopback-only HTTP proxy front: plain http requests go to an in-process HTTP server,
 * CONNECT tunnels go to an in-process HTTPS server with the self-signed certificate in
 * stubs/backend/backend.p12. start() points the JVM's standard proxy settings at the front
 * and makes the JVM trust that certificate, so no app code changes and nothing leaves the machine.
 * Answers come from BackendHandler (data files in stubs/backend/data).
 */
package backend;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class BackendServer {
	static final String PASSWORD = "changeit";
	private static final String PORT_PROPERTY = "backend.standin.port";
	private static int frontPort;
	private static BackendHandler handler;

	private BackendServer() {
	}

	/** Starts the stand-in once per JVM (later calls reuse it) and returns the proxy port. */
	public static synchronized int start() {
		String running = System.getProperty(PORT_PROPERTY);
		if (running != null) {
			return Integer.parseInt(running);
		}
		try {
			InetAddress loopback = InetAddress.getLoopbackAddress();
			File p12 = new File(dir(), "backend.p12");
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(p12)) {
				keyStore.load(in, PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, PASSWORD.toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keyStore);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

			handler = new BackendHandler(new File(dir(), "data"));
			BackendPush.install(handler);
			HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
			http.createContext("/", handler);
			http.setExecutor(Executors.newCachedThreadPool(BackendServer::daemon));
			http.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", handler);
			https.setExecutor(Executors.newCachedThreadPool(BackendServer::daemon));
			https.start();
			initTls(ssl, https.getAddress().getPort());

			ServerSocket front = new ServerSocket(0, 50, loopback);
			frontPort = front.getLocalPort();
			int httpPort = http.getAddress().getPort();
			int httpsPort = https.getAddress().getPort();
			daemon(() -> accept(front, httpPort, httpsPort)).start();

			// 信任自签名证书：应用的 https 请求经 CONNECT 隧道到达本地 HTTPS 服务
			System.setProperty("javax.net.ssl.trustStore", p12.getAbsolutePath());
			System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			SSLContext.setDefault(ssl);
			HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
			String host = loopback.getHostAddress();
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", String.valueOf(frontPort));
			System.setProperty("https.proxyHost", host);
			System.setProperty("https.proxyPort", String.valueOf(frontPort));
			System.setProperty(PORT_PROPERTY, String.valueOf(frontPort));
			return frontPort;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in failed to start", e);
		}
	}

	// Robolectric 把 Conscrypt 装在首位，JDK 的 TLS 类初始化时会因它失败；先在它之外握手一次
	private static void initTls(SSLContext ssl, int httpsPort) throws IOException {
		Provider[] providers = Security.getProviders();
		int at = -1;
		for (int i = 0; i < providers.length; i++) {
			if (providers[i].getName().equals("Conscrypt")) {
				at = i;
				Security.removeProvider("Conscrypt");
			}
		}
		try (SSLSocket socket = (SSLSocket) ssl.getSocketFactory().createSocket(InetAddress.getLoopbackAddress(), httpsPort)) {
			socket.startHandshake();
		} finally {
			if (at >= 0) {
				Security.insertProviderAt(providers[at], at + 1);
			}
		}
	}

	/** Milliseconds since the last request started or ended; 0 while one is being answered. */
	public static long quietMillis() {
		if (BackendHandler.inFlight.get() > 0) {
			return 0;
		}
		return (System.nanoTime() - BackendHandler.lastActivity.get()) / 1000000;
	}

	/** The last verification code the stand-in "sent by SMS" to a phone (also at http://<any host>/stub-sms/<phone>). */
	public static String sentCode(String phone) {
		if (handler != null) {
			return handler.state.codeFor(phone);
		}
		try (InputStream in = new java.net.URL("http://www.service.example/stub-sms/" + phone).openStream()) {
			String code = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return code.isEmpty() ? null : code;
		} catch (IOException e) {
			return null;
		}
	}

	/** stubs/backend, found from the working directory (the project root under Maven). */
	static File dir() {
		File d = new File(System.getProperty("backend.standin.dir", "stubs/backend"));
		return d.getAbsoluteFile();
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "backend-standin");
		t.setDaemon(true);
		return t;
	}

	private static void accept(ServerSocket front, int httpPort, int httpsPort) {
		while (true) {
			try {
				Socket client = front.accept();
				daemon(() -> serve(client, httpPort, httpsPort)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	// 代理前端：CONNECT 转到 HTTPS 服务，其余原样转到 HTTP 服务
	private static void serve(Socket client, int httpPort, int httpsPort) {
		try {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1) {
				head.write(c);
				if (c == '\n') {
					break;
				}
			}
			String line = head.toString(StandardCharsets.ISO_8859_1);
			Socket server;
			if (line.startsWith("CONNECT ")) {
				int tail = '\n';
				while ((c = in.read()) != -1) {
					tail = (tail << 8) | c;
					if ((tail & 0xffff) == 0x0a0a || tail == 0x0d0a0d0a || (tail & 0xffffff) == 0x0a0d0a) {
						break;
					}
				}
				server = new Socket(InetAddress.getLoopbackAddress(), httpsPort);
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				client.getOutputStream().flush();
			} else {
				server = new Socket(InetAddress.getLoopbackAddress(), httpPort);
				server.getOutputStream().write(head.toByteArray());
			}
			Socket s = server;
			daemon(() -> pipe(client, s)).start();
			pipe(s, client);
		} catch (IOException e) {
			close(client);
		}
	}

	private static void pipe(Socket from, Socket to) {
		byte[] buf = new byte[8192];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException ignored) {
		} finally {
			close(from);
			close(to);
		}
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}
}
