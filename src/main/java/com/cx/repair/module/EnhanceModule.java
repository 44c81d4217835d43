/*
 * Sends the image at a shared file path to a remote image-processing REST service and returns the
 * processed image as a Base64 string. getEnhanceModuleInstance stores the path in a static field
 * and returns one shared instance, so the path must be set before any operation runs. Each
 * operation reads the file, encodes it into a request body and hands it to requestData.
 * requestData fetches an access token through getAuth, posts the body, and takes the "image" field
 * from the JSON reply. The base64ToPicture overloads turn that string back into a Bitmap, and
 * errors are printed and returned as null or an empty string instead of being thrown.
 */
package com.cx.repair.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Base64;

import com.cx.base.utils.BitmapLoadUtil;
import com.cx.base.utils.GsonUtils;
import com.cx.base.utils.http.Hosts;
import com.cx.repair.tool.baidu.Base64Util;
import com.cx.repair.tool.baidu.FileReadUtil;
import com.cx.repair.tool.baidu.FormOcrRequest;
import com.cx.repair.tool.baidu.HttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 百度ai 提升图片质量模块
 */
public class EnhanceModule {
    /**
     * 动漫滤镜Id
     */
    public static String Cartoon = "cartoon";
    /**
     * 手绘滤镜Id
     */
    public static String Pencil = "color_pencil";

    /**
     * Read by every operation method; because it is static it belongs to the class rather than to
     * an instance, and each getEnhanceModuleInstance call replaces it.
     */
    private static String filePath = "";

    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * API_KEY and SECRET_KEY are the pair getAuth sends to the token request.
     */
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private static EnhanceModule enhanceModule;

    public EnhanceModule() {

    }

    /**
     * The instance is created only on the first call, but filePath is overwritten on every call,
     * so an operation reads whichever path was set most recently before it runs.
     */
    public static EnhanceModule getEnhanceModuleInstance(String mFilePath) {
        if (enhanceModule == null) {
            enhanceModule = new EnhanceModule();

        }
        filePath = mFilePath;
        return enhanceModule;
    }

    /**
     * 黑白图像上色
     * @return
     */
    public String colorize() {
        // Stays null when reading or encoding the file fails, while failures inside requestData
        // give an empty string, so callers can tell the two cases apart.
        String result = null;
        try {
            // 请求url
            String url = "https://aip.baidubce.com/rest/2.0/image-process/v1/colourize";
            byte[] imgData = FileReadUtil.readFileByBytes(filePath);
            String imgStr = Base64Util.encode(imgData);
            // The body is sent form-style as image=..., so '+', '/' and '=' in the Base64 text
            // must be percent-encoded or the server would misread them.
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            String param = "image=" + imgParam;
            result = requestData(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 图像清晰度增强
     *
     * @return
     */
    public String image_definition_enhance() {
        String result = null;
        try {

            // Same request shape as colorize; only the endpoint differs.
            String url = "https://aip.baidubce.com/rest/2.0/image-process/v1/image_definition_enhance";

            byte[] imgData = FileReadUtil.readFileByBytes(filePath);
            String imgStr = Base64Util.encode(imgData);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            String param = "image=" + imgParam;
            result = requestData(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 色彩增强
     *
     * @return
     */
    public String colorEnhance() {
        String result = null;
        try {

            String url = "https://aip.baidubce.com/rest/2.0/image-process/v1/color_enhance";


            byte[] imgData = FileReadUtil.readFileByBytes(filePath);
            String imgStr = Base64Util.encode(imgData);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            String param = "image=" + imgParam;
            result = requestData(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * rects去除图片水印和擦除物体
     *
     * @return
     */
    public String painting(List<Rect> rects) {
        String result = null;
        try {
            String url = "https://aip.baidubce.com/rest/2.0/image-process/v1/inpainting";

            byte[] imgData = FileReadUtil.readFileByBytes(filePath);
            // Unlike the other operations this one sends a JSON body, so the Base64 text is not
            // URL-encoded; the line breaks Base64.DEFAULT inserts are escaped by Gson inside the
            // JSON string.
            String imgStr = Base64.encodeToString(imgData, Base64.DEFAULT);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", imgStr);
            List<Object> mrects = new ArrayList<Object>();
            // Each Rect becomes {top, left, width, height}; Rect(10, 20, 110, 70) gives left 10,
            // top 20, width 100, height 50. An empty list sends an empty rectangle array, and a
            // null list throws inside the try so the method returns null.
            for (int i = 0; i < rects.size(); i++) {
                Rect rect = rects.get(i);
                Map<String, Object> rectm = new HashMap<String, Object>();
                rectm.put("top", rect.top);
                rectm.put("left", rect.left);
                rectm.put("width", rect.width());
                rectm.put("height", rect.height());
                mrects.add(rectm);
            }
            map.put("rectangle", mrects);
            String json = GsonUtils.toJson(map);
            result = requestData(url, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 图像质量增强
     *
     * @return
     */
    public String image_quality_enhance() {
        String result = null;
        try {

            String url = "https://aip.baidubce.com/rest/2.0/image-process/v1/image_quality_enhance";


            byte[] imgData = FileReadUtil.readFileByBytes(filePath);
            String imgStr = Base64Util.encode(imgData);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            String param = "image=" + imgParam;
            result = requestData(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 图像去雾
     *
     * @return
     */
    public String deHaze() {
        String result = null;
        try {

            String url = "https://aip.baidubce.com/rest/2.0/image-process/v1/dehaze";

            byte[] imgData = FileReadUtil.readFileByBytes(filePath);
            String imgStr = Base64Util.encode(imgData);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            String param = "image=" + imgParam;
            result = requestData(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 对比度增强
     *
     * @return
     */
    public String contrast_enhance() {
        String result = null;
        try {

            String url = "https://aip.baidubce.com/rest/2.0/image-process/v1/contrast_enhance";

            byte[] imgData = FileReadUtil.readFileByBytes(filePath);
            String imgStr = Base64Util.encode(imgData);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            String param = "image=" + imgParam;
            result = requestData(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 图像风格转换
     *
     * @return
     */
    public String styleTrans(String id) {
        String result = null;
        try {

            String url = "https://aip.baidubce.com/rest/2.0/image-process/v1/style_trans";
            // The option comes first and the image is appended after "&"; id is not URL-encoded,
            // so it must already be form-safe, as Cartoon and Pencil are.
            String param = "option="
                    + id;
            byte[] imgData = FileReadUtil.readFileByBytes(filePath);
            String imgStr = Base64Util.encode(imgData);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            param += "&image=" + imgParam;
            result = requestData(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * isBlackPen is a boxed Boolean; a null value throws when unboxed inside the try, so the
     * method returns null.
     */
    public String selfie_anime(Boolean isBlackPen) {
        String result = null;
        try {

            String url = "https://aip.baidubce.com/rest/2.0/image-process/v1/selfie_anime";
            byte[] imgData = FileReadUtil.readFileByBytes(filePath);
            String imgStr = Base64Util.encode(imgData);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            String param = "image=" + imgParam;

            // Only when set are the type and mask_id parameters added; otherwise the request
            // carries the image alone.
            if (isBlackPen) {
                param += "&type=anime_mask" + "&mask_id=" + "1";
            }

            result = requestData(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A new token is requested through getAuth on every call, so each operation costs two network
     * round trips. Returns "" when the post or the JSON parse fails.
     */
    private String requestData(String url, String data) {
        String result = "";
        JSONObject jsonObject = null;
        try {
            // 请求url
            String str = HttpUtils.post(Hosts.url(url), getAuth(), data);
            jsonObject = new JSONObject(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return result;
        }
        // optString falls back to "" when the reply has no image field, as in a reply that only
        // carries an error code and message.
        return jsonObject.optString("image", "");

    }

    /**
     * base64编码转图片Bitmap对象
     *
     * @param imgBase64 base64编码的图片
     * @return bitmap
     */
    public Bitmap base64ToPicture(String imgBase64) {
        //把base64的字符串 转换成byte数组
        byte[] buffer = new byte[0];
        try {
            // If decoding fails the buffer stays empty, and BitmapFactory returns null for zero
            // bytes instead of throwing.
            buffer = Base64.decode(imgBase64, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //将byte数组转换成bitmap
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    }

    /**
     * Decodes the same way, but the Bitmap comes from BitmapLoadUtil.getImageFromData, which is
     * given maxW and maxH as its size limits.
     */
    public Bitmap base64ToPicture(String imgBase64, int maxW, int maxH) {
        //把base64的字符串 转换成byte数组
        byte[] buffer = new byte[0];
        try {
            buffer = Base64.decode(imgBase64, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //将byte数组按最大宽高转换成bitmap
        return BitmapLoadUtil.getImageFromData(buffer, maxW, maxH);
    }

    /**
     * No token is cached; getAuth yields null when the token request fails.
     */
    public String getAuth() {
        return FormOcrRequest.getAuth(API_KEY, SECRET_KEY);
    }


}
