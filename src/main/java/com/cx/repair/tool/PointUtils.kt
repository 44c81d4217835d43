/*
 * Stateless geometry helpers for cropping an image: they rotate points about a center, bound and
 * hit-test crop shapes, and use OpenCV to find the corners of the biggest closed outline in a
 * Bitmap. findMaxPoint returns its corners as upper-left, upper-right, lower-right, lower-left,
 * the same order toMaxRect reads its four crop points in, so its output can feed that bounding
 * step.
 */
package com.cx.repair.tool

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region

import java.util.ArrayList
import java.util.Collections

import kotlin.collections.toList
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

object PointUtils {
    /**
     * 裁剪图片的最小缩放值
     */
    const val MIN_SCALE = 0.1f

    /**
     * 裁剪图片的最大缩放值
     */
    const val MAX_SCALE = 2f

    /**
     * 获取某个点相对于某点旋转n度后的新坐标
     *
     * @param center      旋转中心
     * @param source      物体原点
     * @param degree      旋转的角度
     * @return 新坐标
     */
    fun obtainRationPoint(center: Point, source: Point, degree: Float): PointF {
        val midCorner: PointF = PointF(center)
        val mRotatePoint: PointF = PointF()
        mRotatePoint.x = source.x - midCorner.x
        mRotatePoint.y = source.y - midCorner.y
        //目标坐标
        val targetPoint: PointF = PointF()

        // Radius of the source around the center; it is computed before the zero check but only
        // used as a divisor after it.
        val r: Double =
            sqrt((mRotatePoint.x * mRotatePoint.x + mRotatePoint.y * mRotatePoint.y).toDouble())

        // A source on the center has no angle and would divide by zero below, so the center itself
        // is returned.
        if (mRotatePoint.x == 0f && mRotatePoint.y == 0f) {
            return midCorner
        }

        var radian: Double = 0.0

        // Rebuilds the angle over 0..2π one quadrant at a time, since asin alone covers only
        // -π/2..π/2; e.g. offset (10, 0) gives 0 and (-10, 0) gives π/2 + asin(1) = π.
        if (mRotatePoint.x >= 0 && mRotatePoint.y >= 0) {
            radian = asin((mRotatePoint.y / r).toDouble())
        } else if (mRotatePoint.x < 0 && mRotatePoint.y >= 0) {
            radian = Math.PI / 2 + asin((abs(mRotatePoint.x) / r).toDouble())
        } else if (mRotatePoint.x < 0 && mRotatePoint.y < 0) {
            radian = Math.PI + asin((abs(mRotatePoint.y) / r).toDouble())
        } else if (mRotatePoint.x >= 0 && mRotatePoint.y < 0) {
            radian = Math.PI * 3 / 2 + asin((mRotatePoint.x / r).toDouble())
        }
        // Adds the rotation in degrees; with Android's y axis pointing down, a positive degree
        // turns clockwise, so center (0,0), source (10,0) and degree 90 give (0,10).
        radian = degreeToRadian(radianToDegree(radian) + degree)
        // Coordinates are rounded to whole pixels before the center is added back.
        targetPoint.x = (r * cos(radian)).roundToInt().toFloat()
        targetPoint.y = (r * sin(radian)).roundToInt().toFloat()
        targetPoint.x += midCorner.x
        targetPoint.y += midCorner.y

        return targetPoint
    }

    private fun degreeToRadian(degree: Double): Double {
        return Math.PI * degree / 180
    }

    private fun radianToDegree(radian: Double): Double {
        return radian * 180 / Math.PI
    }

    fun getMaxValue(vararg array: Int): Int {
        val list = array.toList()
        // Sorts a copy of the arguments and takes the last element; with no arguments the index is
        // -1 and the call throws.
        Collections.sort(list)
        return list[list.size - 1]
    }

    fun getMinValue(vararg array: Int): Int {
        val list = array.toList()
        Collections.sort(list)
        return list[0]
    }

    fun distance4PointF(pf1: PointF, pf2: PointF): Float {
        val disX = pf2.x - pf1.x
        val disY = pf2.y - pf1.y
        return sqrt((disX * disX + disY * disY).toDouble()).toFloat()
    }

    /**
     * 获取裁剪框的最大矩形，即左上角和右下角坐标，结果写入mRect
     */
    fun toMaxRect(mCropPoints:  Array<PointF>, mRect: RectF) {
        // Expects four corners ordered upper-left, upper-right, lower-right, lower-left; fewer
        // than four throws.
        val point1 = mCropPoints[0]
        val point2 = mCropPoints[1]
        val point3 = mCropPoints[2]
        val point4 = mCropPoints[3]
        // Indexed assignment calls RectF.set(left, top, right, bottom): the smaller x of corners 0
        // and 3, the smaller y of 0 and 1, the larger x of 1 and 2, the larger y of 2 and 3.
        mRect[
                Math.min(point1.x, point4.x), Math.min(point1.y, point2.y), Math.max(point2.x, point3.x)] =
            Math.max(point3.y, point4.y)
    }

    /**
     * 根据Path与itemRect判断(x,y)是否在Path内
     * @param path Path
     * @param x x
     * @param y y
     * @return Boolean
     */
    fun pointInPath(path: Path, x: Int, y: Int): Boolean {
        val r = RectF()
        path.computeBounds(r, true)
        val mRegion = Region()
        // Clipping to the path bounds, truncated to ints, gives a region shaped like the path, so
        // contains() tells whether pixel (x, y) lies inside it.
        mRegion.setPath(
            path,
            Region(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt())
        )
        return mRegion.contains(x, y)
    }

    /**
     * 查找bitmap中最大矩形封闭空间的四个角
     */
    fun findMaxPoint(bitmap: Bitmap): Array<org.opencv.core.Point> {
        val mat = Mat()
        Utils.bitmapToMat(bitmap, mat)
        val gray = Mat(mat.size(), mat.type())
        val edges = Mat(mat.size(), mat.type())
        Imgproc.cvtColor(mat, gray, Imgproc.COLOR_RGBA2GRAY)
        Imgproc.threshold(gray, gray, 150.0, 255.0, Imgproc.THRESH_BINARY);// 整幅图像二值化(只能处理已经由原图转灰度处理后的图像，否则效果会很差）
        Imgproc.Canny(gray, edges, 100.0, 200.0, 3);//canny边缘检测
        val kernel = Imgproc.getStructuringElement(Imgproc.CV_SHAPE_RECT, org.opencv.core.Size(3.0, 3.0))
        Imgproc.dilate(
            edges,
            edges,
            kernel
        )//图像膨胀
        val binary = Mat()
        val contours: List<MatOfPoint> = ArrayList() //找出所有外轮廓
        Imgproc.findContours(
            edges, contours, binary,
            Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_NONE
        )
        var maxRect = Rect()
        var maxFlag = 0
        // Keeps the contour with the largest bounding-box area; the strict comparison keeps the
        // first on ties, and maxFlag stays 0 when no box has positive area.
        for (i in contours.indices) {
            val rect = Imgproc.boundingRect(contours[i])
            if (rect.width * rect.height > maxRect.width * maxRect.height) {
                maxRect = rect
                maxFlag = i
            }
        }
        val dst = Mat()
        mat.copyTo(dst)
        Imgproc.drawContours(
            dst,
            contours,
            maxFlag,
            Scalar(255.0, 0.0, 0.0, 255.0),
            10,
            8
        )
        // If no contour was found, this lookup at index 0 throws.
        val square_contour = contours[maxFlag]
        var top: org.opencv.core.Point? = null
        var bottom: org.opencv.core.Point? = null
        var left: org.opencv.core.Point? = null
        var right: org.opencv.core.Point? = null
        // Each corner is the point extreme in one score: top has the largest x/y, bottom the
        // largest x+y, left the smallest x+y, right the smallest x/y. In a box from (10,10) to
        // (100,200), (100,10) has the largest x/y, 10, so top is the upper-right corner.
        for (point in square_contour.toList()) {
            top = top ?: point
            if (top!!.x / top.y < point.x / point.y) {
                top = point
            }
            bottom = bottom ?: point
            if (bottom!!.x + bottom.y < point.x + point.y) {
                bottom = point
            }
            left = left ?: point
            if (left!!.x + left.y > point.x + point.y) {
                left = point
            }
            right = right ?: point
            if (right!!.x / right.y > point.x / point.y) {
                right = point
            }
        }
        // Releases the native Mats; the returned points were copied out by toList, so they stay
        // valid.
        gray.release()
        edges.release()
        mat.release()
        dst.release()
        binary.release()
        kernel.release()
        contours.forEach { it.release() }
        // The !! holds whenever the chosen contour has at least one point, since the first point
        // sets all four.
        return arrayOf(left!!, top!!, bottom!!, right!!)
    }
}
