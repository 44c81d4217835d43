// A small replacement of OpenCV Android's Utils: Bitmap <-> Mat through Bitmap pixels, Mat as CV_8UC4 RGBA
// (1- and 3-channel 8-bit Mats are widened to RGBA when written to a Bitmap).
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Utils {
    /**
     * Any bitmap config is read through getPixels, where OpenCV accepts only ARGB_8888 and
     * RGB_565.
     */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[px.length * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            rgba[4 * i] = (byte) (c >> 16);
            rgba[4 * i + 1] = (byte) (c >> 8);
            rgba[4 * i + 2] = (byte) c;
            rgba[4 * i + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        Mat src = mat;
        if (mat.channels() == 1) {
            src = new Mat();
            Imgproc.cvtColor(mat, src, Imgproc.COLOR_GRAY2RGBA);
        } else if (mat.channels() == 3) {
            src = new Mat();
            Imgproc.cvtColor(mat, src, Imgproc.COLOR_RGB2RGBA);
        }
        // The size comes from the Mat unchecked, though OpenCV requires it to match the bitmap.
        int w = src.cols(), h = src.rows();
        byte[] rgba = new byte[w * h * 4];
        src.get(0, 0, rgba);
        if (src != mat) src.release();
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = (rgba[4 * i + 3] & 0xFF) << 24 | (rgba[4 * i] & 0xFF) << 16
                    | (rgba[4 * i + 1] & 0xFF) << 8 | (rgba[4 * i + 2] & 0xFF);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
