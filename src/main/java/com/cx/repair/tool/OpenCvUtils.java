/*
 * Finds the outline of the dominant shape in a bitmap with OpenCV, and warps a four-point region
 * of an image into an upright rectangle. findMaxRect runs canny, which stores the converted source
 * in the mSource field. It then picks the outer contour with the longest perimeter and returns
 * that contour's bounding box. Intermediate stages are written as JPEG files through saveMatImg.
 * The OpenCV native library must be loaded by the caller before any method is used.
 */
package com.cx.repair.tool;

import android.graphics.Bitmap;

import com.cx.base.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * 注意 调用此类需要 调用方调用静态方法初始化 opencv后才能调用
 */
public class OpenCvUtils {

    /**
     * Set by each canny call and released at the end of findMaxRect, so getSourceMat only returns
     * a usable Mat between those two points.
     */
    private Mat mSource;
    /**
     * The two hysteresis thresholds that canny passes to Canny edge detection.
     */
    static final double threshold1 = 25;
    /**
     * In Canny hysteresis a gradient above threshold2 (75) starts an edge, and a gradient above
     * threshold1 (25) is kept only when it connects to such an edge.
     */
    static final double threshold2 = 75;

    private static OpenCvUtils cvUtil;

    private OpenCvUtils() {
        //构造函数私有
    }

    public static OpenCvUtils getInstance() {
        if (cvUtil == null) {
            cvUtil = new OpenCvUtils();
        }
        return cvUtil;
    }

    public Mat getSourceMat() {
        return mSource;
    }

    /**
     * 将bitmap图片转换为canny图片
     */
    public Mat canny(Bitmap bitmp) {
        //bitmap转Mat
        mSource = new Mat();
        Utils.bitmapToMat(bitmp, mSource);
        Mat edges = new Mat();
        //改变图片通道
        Imgproc.cvtColor(mSource, edges, Imgproc.COLOR_BGR2GRAY);
        // Debug snapshots: each stage is saved as a JPEG named by the given string in the image
        // save folder, replacing any earlier file of that name.
        saveMatImg(mSource, "mSource");
        saveMatImg(edges, "\u56fe\u7247\u8f6c\u6362");
        //使用阈值和内核大小执行给定图像的Canny边缘检测；
        Imgproc.Canny(edges, edges, threshold1, threshold2);
        saveMatImg(edges, "\u8fb9\u7f18\u68c0\u6d4b");
        return edges;
    }


    /**
     * 找到轮廓最大的矩形
     *
     * @return
     */
    public Rect findMaxRect(Bitmap source) {
        Mat edges = canny(source);

        // Overlays are drawn on a clone so that mSource keeps the unmodified picture.
        Mat dest = mSource.clone();
        //寻找轮廓
        List<MatOfPoint> contour = new ArrayList<>();
        Mat mat = new Mat();
        // RETR_EXTERNAL keeps outer contours only, and CHAIN_APPROX_SIMPLE reduces straight runs
        // to their end points; mat receives the hierarchy.
        Imgproc.findContours(edges, contour, mat, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        // With no edges at all (a blank picture) there is no contour, and the whole picture is
        // the largest rectangle.
        if (contour.isEmpty()) {
            mSource.release();
            mat.release();
            return new Rect(0, 0, source.getWidth(), source.getHeight());
        }
        // The strict > lets the first contour win ties, so perimeters 40, 120, 120 select index 1.
        // Starting at index 0 is valid because the list is known to be non-empty here.
        double maxPerimeter = 0;
        int maxContourIdx = 0;

        //compute the maximum
        for (int i = 0; i < contour.size(); i++) {
            MatOfPoint2f contour2f = new MatOfPoint2f();
            contour2f.fromList(contour.get(i).toList());

            //计算闭合轮廓的周长
            double perimeter = Imgproc.arcLength(contour2f, true);

            if (perimeter > maxPerimeter) {
                maxPerimeter = perimeter;
                maxContourIdx = i;
            }
        }

        //draw the contours
        Imgproc.drawContours(dest, contour, maxContourIdx, new Scalar(0, 0, 255), 9, 16);
        //bounding box around the contour
        Rect rect = Imgproc.boundingRect(contour.get(maxContourIdx));

        Imgproc.rectangle(dest, rect, new Scalar(0, 0, 255), 4, 8);

        saveMatImg(dest, "\u8fb9\u754c\u68c0\u6d4b");
        mSource.release();
        mat.release();
        return rect;
    }

    /**
     * 将bitmap转换成 矩阵
     *
     * @param bitmap
     * @return
     */
    public static Mat getBitmapMat(Bitmap bitmap) {
        Mat mImgMat = new Mat();
        Utils.bitmapToMat(bitmap, mImgMat);
        return mImgMat;
    }

    /**
     * 保存Mat图像
     *
     * @param mat
     * @param name
     */
    public static void saveMatImg(Mat mat, String name) {
        // The bitmap takes the Mat's size; matToBitmap accepts 1-, 3- or 4-channel 8-bit Mats,
        // which covers both the gray edge maps and the colour source. The bitmap is recycled once
        // it has been saved.
        Bitmap bitmap = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        String path = FileUtil.mImageSaveFile.getAbsolutePath() + "/" + name + ".jpg";
        FileUtil.INSTANCE.saveBitmap(bitmap, path);
        bitmap.recycle();
    }


    /**
     * points needs exactly four corners. points[0] is the corner that maps to the origin,
     * points[1] lies along the output's top edge, points[2] lies along its left edge, and
     * points[3] is the opposite corner. The output width is the distance from 0 to 1 and the
     * height is the distance from 0 to 2; for points[0] (10,10) and points[1] (130,60) the width
     * is sqrt(120²+50²) = 130.
     */
    public static Mat getWarpPerspective(Mat mSource, Point[] points) {
        Mat mRgba = new Mat();

        //透视矫正
        Point[] mPoints = new Point[]{new Point(), new Point(), new Point(), new Point()};
        // 计算原始四边形宽高
        double len_side = Math.sqrt(Math.abs(points[0].x - points[1].x) * Math.abs(points[0].x - points[1].x) + Math.abs(points[0].y - points[1].y) * Math.abs(points[0].y - points[1].y));
        double len_end = Math.sqrt(Math.abs(points[0].x - points[2].x) * Math.abs(points[0].x - points[2].x) + Math.abs(points[0].y - points[2].y) * Math.abs(points[0].y - points[2].y));

        mPoints[0].x = 0 + 0;
        mPoints[0].y = 0 + 0;

        mPoints[1].x = len_side + 0;
        mPoints[1].y = 0 + 0;

        mPoints[2].x = 0 + 0;
        mPoints[2].y = len_end + 0;

        mPoints[3].x = len_side + 0;
        mPoints[3].y = len_end + 0;
        //透视转换
        Mat m = Imgproc.getPerspectiveTransform(new MatOfPoint2f(mPoints), new MatOfPoint2f(points));

        Imgproc.warpPerspective(mSource, mRgba, m, new Size(len_side, len_end), Imgproc.INTER_LINEAR | Imgproc.WARP_INVERSE_MAP);
        return mRgba;
    }

}
