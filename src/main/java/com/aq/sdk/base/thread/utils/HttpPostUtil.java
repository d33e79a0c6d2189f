/*
 * Sends JSON-typed POST requests over HttpURLConnection and returns the reply as a string, or as a
 * JSONObject through postBackJson. postBackJson encrypts the payload with EncryptUtil and hands it
 * to post, then decrypts the reply unless it already looks like plain JSON. post configures the
 * connection through setHttpUrlConnection, adds an optional signature header, writes the body and
 * reads the reply. Non-200 statuses and decrypt or parse failures become a small JSON object with
 * code, description and tips built by getDefaultJsonObj, so callers read one shape for errors.
 */
package com.aq.sdk.base.thread.utils;

import android.app.Application;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.model.RequestHeader;
import com.aq.sdk.base.thread.protect.AppProtect;
import com.aq.sdk.base.utils.EncryptUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.CloseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostUtil {

    private static final String TAG = HttpPostUtil.class.getSimpleName();

    public static final String DEFAULT_TIPS_KEY = "tips";
    public static final String DEFAULT_RESPONSE_KEY = "description";

    /**
     * Both timeouts are in milliseconds, so a connect or read that stalls for 10 seconds throws
     * SocketTimeoutException, which post catches as an IOException and answers with null.
     */
    private static final int CONNECTION_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;


    /**
     * @param urlStr  网络地址
     * @param data    post请求参数
     * @param headers 请求头
     */
    public static String post(String urlStr, String data, Map<String, Object> headers) {
        // Only a null URL or one not beginning with "http" is rejected, so both http and https
        // pass; the caller gets null here, not an error object.
        if (!isUrlCorrect(urlStr)) {
            return null;
        }
        OutputStreamWriter outPutStream = null;
        InputStreamReader inputReader = null;
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        String result = null;
        try {
            LogUtil.iT(TAG, "request-url:" + urlStr + " ,request-data: " + data);
            LogUtil.iT(TAG, "header：" + headers);
            URL url = new URL(urlStr);
            //得到connection对象。
            conn = (HttpURLConnection) url.openConnection();

            // The wToken header must be set before setHttpUrlConnection, because that method calls
            // connect() and request properties can't be added after connecting.
            if (AppProtect.getInstance().supportProtect(urlStr)) {
                //添加签名
                String vmpSign = AppProtect.getInstance().vmpSign(data);
                conn.setRequestProperty("wToken", vmpSign);
            }
            setHttpUrlConnection(conn, headers);
            //写入参数到请求中
            outPutStream = new OutputStreamWriter(conn.getOutputStream());
            outPutStream.write(data);
            outPutStream.flush();
            // Closing the writer ends the request body; getResponseCode then blocks until the
            // status line arrives or the read timeout hits.
            outPutStream.close();
            int responseCode = conn.getResponseCode();
            LogUtil.iT(TAG, "request-url:" + urlStr + " ,responseCode: " + responseCode);
            if (HttpURLConnection.HTTP_OK != responseCode) {
                Application app = BaseLibManager.getInstance().getApplication();
                String tips = "";
                // tips stays "" rather than null when there is no Application, so
                // getDefaultJsonObj keeps it instead of loading its own fallback text.
                if (app != null) {
                    tips = ResUtil.getStringValue(app, "base_net_tips_text_and_code");
                }
                // The code field carries the HTTP status as text, e.g. a 500 reply gives code
                // "500".
                return getDefaultJsonObj("ResponseCode异常：" + responseCode, tips, responseCode + "").toString();
            }
            //获取输入流
            inputReader = new InputStreamReader(conn.getInputStream());
            reader = new BufferedReader(inputReader, 2048);
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line breaks and lines are appended with no separator, so a two-line
            // body comes back as one joined string.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            conn.disconnect();
            result = builder.toString();
            LogUtil.iT(TAG, "request-url：" + urlStr + " ,result：" + result);
            return result;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtil.iT(TAG, "MalformedURLException");
            return null;
        } catch (IOException e) {
            LogUtil.iT(TAG, "MalformedURLException");
            e.printStackTrace();
            return null;
        } finally {
            // The writer was already closed above and the connection may already be disconnected,
            // so these calls can repeat earlier ones; they run on every path, including the
            // non-200 return.
            try {
                CloseUtils.close(inputReader);
                CloseUtils.close(reader);
                CloseUtils.close(outPutStream);
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * header must not be null, since its map and validateHeader are read unconditionally. Returns
     * null only when post gives null or an empty string; decrypt and parse failures yield an error
     * JSON object instead.
     */
    public static JSONObject postBackJson(String urlStr, String reqObj, RequestHeader header) {
        String encodeData = EncryptUtil.encryptData(urlStr, reqObj, header);
        LogUtil.iT(TAG, "request-url: " + urlStr + " ;原始请求数据：" + EncryptUtil.decryptData(urlStr, encodeData, header));
        LogUtil.iT(TAG, "header：" + header.getMap());
        String result = post(urlStr, encodeData, header.getMap());
        LogUtil.iT(TAG, "post 响应：" + result);
        JSONObject json = null;
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        //通过description字段，判断是否需要走解密流程
        if (!result.contains(DEFAULT_RESPONSE_KEY)
                && !"skip".equals(header.validateHeader)) {
            result = EncryptUtil.decryptData(urlStr, result, header);
            if (TextUtils.isEmpty(result)) {
                return getDefaultJsonObj("解密失败", null, CommonConstants.CODE_REQUEST_ERROR_DECRYPT);
            }
        }
        LogUtil.iT(TAG, "request-url:" + urlStr + " ,res-result:" + result);
        try {
            json = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            return getDefaultJsonObj("server数据解析异常", null, CommonConstants.CODE_REQUEST_ERROR_PARSE);
        }
        return json;
    }

    /**
     * Caller headers are applied after the defaults, so an entry with the same name, such as
     * Content-Type, replaces the default; a null value is sent as the text "null". headers must
     * not be null. connect() comes last, after which properties can't change.
     */
    private static void setHttpUrlConnection(HttpURLConnection conn, Map<String, Object> headers) throws IOException {
        //设置参数
        conn.setDoInput(true);
        conn.setDoOutput(true);
        //设置请求方式为post
        conn.setRequestMethod("POST");
        //设置超时时间
        conn.setConnectTimeout(CONNECTION_TIME_OUT);
        conn.setReadTimeout(READ_TIME_OUT);
        //Post请求不能使用缓存
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(false);
        conn.setRequestProperty("Accept", "application/json;charset=UTF-8");
        conn.setRequestProperty("Pragma", "no-cache");
        conn.setRequestProperty("Cache-Control", "no-cache");
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            conn.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
        conn.connect();
    }

    private static boolean isUrlCorrect(String url) {
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        return true;
    }

    /**
     * A null tips is replaced by the base_net_tips_text resource, or by "" when no Application
     * exists; a non-null tips, even "", is kept. On a JSONException the partly filled object is
     * returned.
     */
    private static JSONObject getDefaultJsonObj(String description, String tips, String code) {
        JSONObject json = null;
        if (tips == null) {
            Application app = BaseLibManager.getInstance().getApplication();
            if (app != null) {
                tips = ResUtil.getStringValue(app, "base_net_tips_text");
            } else {
                tips = "";
            }
        }
        try {
            json = new JSONObject();
            json.put("code", code);
            json.put(DEFAULT_RESPONSE_KEY, description);
            json.put(DEFAULT_TIPS_KEY, tips);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
