/*
 * Sends the form-encoded parameters as a gzip-compressed POST body to the URL stored as the task
 * name, then reads the reply into one string, inflating it when the server reports gzip. When a
 * handler is set, the finally block posts one message to it on every path. The message's what is 1
 * only when the response is HTTP 200 and is read to the end; otherwise it is 0. Its obj is
 * "result&url": the body with an empty url on success, or an error text together with the request
 * URL.
 */
package com.selnevel.utils;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

/**
 * post方式获得结果
 * 
 */
public final class PostRequestTask extends NamedRunnable
{
	private Handler					 handler = null;
	private List< BasicNameValuePair > params  = null;

	public PostRequestTask(String httpUrl, List< BasicNameValuePair > params, Handler handler)
	{
		super(httpUrl);
		this.handler = handler;
		this.params = params;
	}

	public final void run()
	{
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		BufferedReader br = null;
		String resultStr = "";
		String resultUrl = "";
		// 1 表示成功，0 表示失败
		int what = 0;

		try
		{
			conn = (HttpURLConnection) new URL(this.getName()).openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// Only the connect timeout is set; reads use the connection's default timeout.
			conn.setConnectTimeout( 10000 );
			conn.setRequestMethod( "POST" );
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.connect();
			
			dos = new DataOutputStream(conn.getOutputStream());

			String str = HttpUtils.encodeParams(params);
			// The whole encoded body is compressed, so the server receives gzip bytes even though
			// Content-Type declares form encoding.
			GZIPOutputStream gzip = new GZIPOutputStream(dos);
			gzip.write(str.getBytes());

			// finish writes the gzip trailer, and close also closes dos and the connection's
			// output stream, which is done before the response code is read.
			gzip.finish();
			gzip.flush();
			gzip.close();
			
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK)
			{
				String encoding = conn.getContentEncoding();
				boolean isEncoding = false;
				if(encoding != null && encoding.toLowerCase().contains("gzip")){
					isEncoding = true;
				}
				
				InputStream in = conn.getInputStream();
				if(isEncoding){
					DebugLog.info("", "post gzip length = " + in.toString().length());
					BufferedInputStream bis = new BufferedInputStream(new GZIPInputStream(in));
					br = new BufferedReader(new InputStreamReader(bis));
				}else{
					br = new BufferedReader(new InputStreamReader(in));
				}
				
				// Lines are joined with no separator, so line breaks in the reply are dropped.
				String s = "";
				String str1 = "";
				while (null != (str1 = br.readLine()))
				{
					s += str1;
				}
				resultStr = s;
				what = 1;
			} else
			{
				DebugLog.error("", " Error===" + responseCode);
				resultStr = "连接失败 responseCode = " + responseCode;
				resultUrl = this.getName();
			}
		}catch (Exception e)
		{
			e.printStackTrace();

			// Only socket and timeout failures fill in the timeout text and the URL, and only when
			// a handler exists; any other exception leaves both empty, so obj is just "&".
			if (e instanceof SocketException || e instanceof java.net.SocketTimeoutException ||
					 e instanceof org.apache.http.conn.ConnectTimeoutException )
			{
				if (handler != null)
				{
					resultStr = "连接超时";
					resultUrl = this.getName();
				}
			}
		} finally
		{
			if (conn != null)
				conn.disconnect();
			try
			{
				if (null != dos)
				{
					dos.close();
				}
				if (null != br)
				{
					br.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}

			if (handler != null)
			{
				// Sent from finally so the handler hears back on success, on a non-200 response
				// and after exceptions alike.
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = resultStr + "&" + resultUrl;
				handler.sendMessage(msg);
			}
		}
	}
}
