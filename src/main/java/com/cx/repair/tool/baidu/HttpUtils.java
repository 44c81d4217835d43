package com.cx.repair.tool.baidu;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * http 工具类
 */
public class HttpUtils {
    /**
     * POSTs params to requestUrl?access_token=accessToken and returns the response body. A body
     * starting with '{' is sent as JSON, any other as a form.
     */
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        String contentType = params.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded";
        URL url = new URL(requestUrl + "?access_token=" + accessToken);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(FormOcrRequest.readInputStream(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
