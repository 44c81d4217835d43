/*
 * Obtains an OAuth access token with the client-credentials grant, using a GET request that
 * carries the key pair in the query string. getAuth returns the token, or null on any failure, and
 * prints the response headers and any error to standard error. readInputStream drains a stream
 * into a byte array.
 */
package com.cx.repair.tool.baidu;

import com.cx.base.utils.LogUtils;
import com.cx.base.utils.http.Hosts;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FormOcrRequest{
  /** 获取权限token
   * @return access_token，失败时返回 null
   */
  public static String getAuth(String ak, String sk) {
    // 获取token地址
    String authHost = Hosts.url("https://aip.baidubce.com/oauth/2.0/token?");
    // ak and sk are appended without URL encoding, so they must contain only characters that are
    // safe in a query string.
    String getAccessTokenUrl = authHost
            // 1. grant_type为固定参数
            + "grant_type=client_credentials"
            // 2. 官网获取的 API Key
            + "&client_id=" + ak
            // 3. 官网获取的 Secret Key
            + "&client_secret=" + sk;
    try {
      URL realUrl = new URL(getAccessTokenUrl);
      // 打开和URL之间的连接
      HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
      connection.setRequestMethod("GET");
      connection.connect();
      // 获取所有响应头字段
      Map<String, List<String>> map = connection.getHeaderFields();
      // 遍历所有的响应头字段
      for (String key : map.keySet()) {
        // The HTTP status line is listed too, under a null key.
        System.err.println(key + "--->" + map.get(key));
      }
      // 定义 BufferedReader输入流来读取URL的响应
      BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      String result = "";
      String line;
      while ((line = in.readLine()) != null) {
        result += line;
      }
      JSONObject jsonObject = new JSONObject(result);
      // getString throws when the reply has no access_token, as in an error body, and that case
      // also returns null.
      return jsonObject.getString("access_token");
    } catch (Exception e) {
      System.err.printf("\u83b7\u53d6token\u5931\u8d25\uff01");
      e.printStackTrace(System.err);
    }
    return null;
  }

  /**
   * Reads until -1 and leaves the stream open; closing it is up to the caller.
   */
  public static byte[] readInputStream(InputStream inputStream) throws IOException {
    byte[] buffer = new byte[1024];
    int len;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    while((len = inputStream.read(buffer)) != -1) {
      bos.write(buffer, 0, len);
    }
    LogUtils.showLog("\u4fdd\u5b58\u6210\u529f: size_" + len);
    bos.close();
    return bos.toByteArray();
  }
}
