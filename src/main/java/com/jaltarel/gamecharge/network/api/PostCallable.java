/*
 * Performs one blocking HTTP POST of form parameters and returns the response body as text;
 * TaskRunner runs it on its thread pool with a timeout. Parameters with empty values are left out
 * of the body, and reply lines are joined with newlines. Millisecond timestamps are recorded for
 * connecting, sending and the whole call.
 */
package com.jaltarel.gamecharge.network.api;

import android.text.TextUtils;

import com.jaltarel.gamecharge.dao.RequestParams;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.sql.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;

class PostCallable implements Callable {

    private static String TAG = PostCallable.class.getSimpleName();

    /**
     * Set during doRequest from System.currentTimeMillis; each instance keeps its own.
     */
    private long startTime;
    private long endTime;
    private long connectTime;
    private long sendTime;

    private String url;
    private List<NameValuePair> params;

    PostCallable(String url, List<NameValuePair> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public Object call() {
        return doRequest();
    }

    /**
     * Any exception is swallowed, and whatever has been read so far is returned, so a failure
     * gives an empty or partial string instead of an error.
     */
    private String doRequest() {
        StringBuffer param = new StringBuffer();
        StringBuffer sb = new StringBuffer();

        for (NameValuePair p : params) {
            String name = p.getName();
            String value = p.getValue();
            // Null or empty values are skipped and pairs are written as they are; for example
            // [a=1, b="", c=3] gives "a=1&c=3".
            if (!TextUtils.isEmpty(value)) {
                param.append(name + "=" + value + "&");
            }
        }

        // The guard means an all-empty list gives an empty body instead of calling setLength(-1).
        if (param.length() > 0) {
            param.setLength(param.length() - 1);
        }

        HttpURLConnection conn;
        try {
            startTime = System.currentTimeMillis();
            URL u = new URL(url);
            // Proxy.NO_PROXY opens a direct connection and ignores any system proxy setting.
            conn = (HttpURLConnection) u.openConnection(Proxy.NO_PROXY);
            connectTime = System.currentTimeMillis();
            conn.setRequestMethod("POST");
            // 设置是否向connection输出，因为这个是post请求，参数要放在
            // http正文内，因此需要设为true
            conn.setDoOutput(true);
            // Read from the connection. Default is true.
            conn.setDoInput(true);
            // Post 请求不能使用缓存
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // connection.getOutputStream会隐含的进行connect.

            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            // 正文,正文内容其实跟get的URL中'?'后的参数字符串一致
            out.write(param.toString());
            // 输出流的缓存
            out.flush();
            // 关闭流
            out.close();

            sendTime = System.currentTimeMillis();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                // readLine strips line endings, so "\n" is added back after each line and a
                // non-empty body always ends with a newline.
                sb.append(line).append("\n");
            }
            endTime = System.currentTimeMillis();

            // accesstime covers opening the connection, senddatatime writing the body, servicetime
            // reading the reply, and totaltime the whole span.
            String.format("connecttime: %1$s ,accesstime: %2$s ms,senddatatime: %3$s ms,servicetime: %4$s ms,totaltime: %5$s ms", "[" + RequestParams.dateFormat.format(new Date(startTime)) + "]",
                    connectTime - startTime, sendTime - connectTime, endTime - sendTime, endTime - startTime);

            in.close();
            conn.disconnect();
        } catch (Exception ignored) {
        }

        return sb.toString();
    }

}
