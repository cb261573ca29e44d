/*
 * Provides static helpers for plain HttpURLConnection work: a blocking GET that reads the body as
 * text and unpacks gzip, URL-encoding of form parameters, a multipart upload of one file, and a
 * probe of a resource's size. The async variants only wrap the request and a Handler in a task and
 * add it to the shared requestQueue, starting the queue before each add. Errors are mostly caught
 * and logged, so the blocking calls return an empty string, -1 or null instead of throwing, while
 * uploadFile reports through the Handler's what field.
 */
package com.selnevel.utils;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求操作
 */
public class HttpUtils {
    /**
     * Shared by httpGetAsync and httpPostAsync and constructed once when the class loads.
     */
    public static TaskQueue requestQueue = new TaskQueue(0, 5);

    /**
     * Walks every network interface and returns the first address that is neither loopback nor
     * link-local, which can be IPv6 as well as IPv4; returns null when none qualifies or
     * enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            String ipv4;
            for (Enumeration< NetworkInterface > en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration < InetAddress > enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        ipv4 = inetAddress.getHostAddress().toString();
                        return ipv4;
                    }
                }
            }
        } catch (SocketException ex) {
            DebugLog.error("",ex.toString());
        }
        return null;
    }

    /**
     * Get方法请求网络
     * @return 请求的网络数据
     */
    public static String httpGet(String url) {
        // Returns the body only for status 200; any other status, or any exception, yields the
        // empty string, so callers cannot tell an empty body from a failure.
        HttpURLConnection connection = null;
        InputStream is = null;
        String allString = "";//返回数据
        try {
            URL connectURL = new URL(url);
            connection = (HttpURLConnection) connectURL.openConnection();
            connection.setRequestMethod("GET");
            // Because gzip is requested explicitly, HttpURLConnection does not decompress
            // transparently, so the Content-Encoding check below does it.
            connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            // The 10000 ms limit applies to establishing the connection only.
            connection.setConnectTimeout(10000);
            if (connection.getResponseCode() == 200) {
                String contentEncoding = connection.getContentEncoding();
                boolean isGzip = false;
                if (contentEncoding != null && contentEncoding.toLowerCase().contains("gzip")) {
                    isGzip = true;
                }
                is = connection.getInputStream();
                BufferedReader br;
                InputStream gzipStream = null;
                if (isGzip) {
                    DebugLog.info("", "gzip length = " + is.toString().length());
                    gzipStream = new BufferedInputStream(new GZIPInputStream(is));
                    br = new BufferedReader(new InputStreamReader(gzipStream));
                } else {
                    br = new BufferedReader(new InputStreamReader(is));
                }
                String str;
                // readLine drops line terminators, so a multi-line body comes back joined, e.g.
                // "a\nb" becomes "ab".
                while ((str = br.readLine()) != null) {
                    allString += str;
                }
                DebugLog.info("", "uncompress gzip length = " + allString.length());
                br.close();
                is.close();
                if (gzipStream != null)
                    gzipStream.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // disconnect runs in finally so the connection is released after success, a non-200
            // status and exceptions alike.
            if (connection != null)
                connection.disconnect();
        }
        return allString;

    }

    /**
     * Builds an application/x-www-form-urlencoded string, e.g. pairs (a, 1) and (b, x y) give
     * "a=1&b=x+y"; a null or empty list yields "".
     */
    public static String encodeParams(List<BasicNameValuePair> parameters) {
        if (parameters == null) return "";

        StringBuilder sb = new StringBuilder();

        for (BasicNameValuePair p : parameters) {
            try {
                sb.append(URLEncoder.encode(p.getName(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(p.getValue(), "UTF-8"))
                        .append('&');
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // 去掉末尾的'&'
        if (sb.length() > 0) {
            // The length check skips this for an empty list, where there is no separator to
            // remove.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Returns at once; the GET runs as a GetRequestTask on requestQueue, which reports to handler,
     * and start() is invoked before every add.
     */
    public static void httpGetAsync(String url, Handler handler) {
        requestQueue.start();
        GetRequestTask reqTask = new GetRequestTask(url, handler);
        requestQueue.add(reqTask);
    }

    /**
     * Blocks the calling thread until the server answers. Sends the file as one multipart part
     * named file1 with filename image.jpg whatever the real file, then posts to handler either
     * what 1 with the response text in obj, or what 0 with no obj when anything throws.
     */
    public static void uploadFile(String url,final String filePathName, final Handler handler){
        try{
            HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);

            // 不使用缓存
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");// 使用POST方法

            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");

            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            // The same boundary is written before the part and in the closing line, which adds a
            // trailing "--".
            String BOUNDARY = "*****";
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            DataOutputStream dos = new DataOutputStream(httpUrlConnection.getOutputStream());

            dos.writeBytes( "--" + BOUNDARY + "\r\n" );
            dos.writeBytes( "Content-Disposition: form-data; name=\"file1\";filename=\"" + "image.jpg" + "\"" + "\r\n" );
            dos.writeBytes("\r\n");

            // The file is copied in 1 KB chunks straight into the request body.
            FileInputStream fis = new FileInputStream(filePathName);
            byte[] buffer = new byte[1024]; // 1k
            int len = 0;
            while ((len=fis.read(buffer)) != -1) {
                dos.write(buffer,0,len);
            }

            dos.writeBytes("\r\n");
            dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");

            fis.close();
            dos.flush();

            // Reading the input stream waits for the response; an error status throws here and is
            // reported as what 0.
            InputStream is = httpUrlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String str = "";
            String allString = "";
            while ((str = br.readLine()) != null) {
                allString += str;
            }
            dos.close();

            Message message = new Message();
            message.what = 1; // 上传成功
            message.obj = allString;
            handler.sendMessage(message);
        }catch (Exception e){
            Message message = new Message();
            message.what = 0; // 上传失败
            handler.sendMessage(message);
        }
    }

    /**
     * Post请求加入任务队列
     */
    public static void httpPostAsync(String url, List<BasicNameValuePair> parameterPairs,
                                     Handler handler) {
        requestQueue.start();
        PostRequestTask task = new PostRequestTask(url, parameterPairs, handler);
        requestQueue.add(task);
    }

    /**
     * Opens a default GET to read Content-Length from a 200 response; returns -1 for other
     * statuses, for errors, or when the server sends no length.
     */
    public static int getContentLength(String url){
        HttpURLConnection connection = null;
        int contentLength = -1;
        try {
            URL connectURL = new URL(url);
            connection = (HttpURLConnection) connectURL.openConnection();

            if (connection.getResponseCode() == 200) {
                contentLength = connection.getContentLength();
            }
        }catch (MalformedURLException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (connection != null)
                connection.disconnect();
            // Returning inside finally makes contentLength the result on every path.
            return contentLength;
        }
    }

    // 将前两个字节合成一个整数
    private static int bytesToShort(byte[] b) {
        // b[0] is the signed high byte and b[1] the unsigned low byte, e.g. {0x01, 0x02} gives 258
        // and {(byte)0xFF, 0x00} gives -256; the array needs at least two elements.
        int s = ((b[0] << 8) | (b[1] & 0xff));
        return s;
    }

}
