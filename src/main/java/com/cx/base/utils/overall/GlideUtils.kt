/*
 * Extension functions on ImageView that start a Glide load into the view. The source can be a
 * path, Uri, resource id, Bitmap or stream. A load can also be resized, cut to a circle or a
 * rounded rectangle, kept out of the caches, or decoded as a GIF. Each call goes through
 * Glide.with(context) of the view, so the request follows that context's lifecycle. A later load
 * on the same view, or clearImageCache, replaces or cancels the earlier one.
 */
package com.cx.base.utils.overall

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cx.base.R

import java.io.InputStream

/**
 * Drawable shown when a load that sets error() fails; the rounded, GIF and clear helpers don't set
 * it.
 */
val errorBmpId = R.mipmap.image_load_no_ic
/**
 * Placeholder shown only by loadMoreImage while its request is still running.
 */
val loadingBmpId = R.mipmap.image_load_ok_ic

fun ImageView.setImage(uriStr: String?) {
    Glide.with(context).load(uriStr).error(errorBmpId)
        .into(this)
}

fun ImageView.setImage(uri: Uri?) {
    Glide.with(context).load(uri).error(errorBmpId)
        .into(this)
}

fun ImageView.setImage(resourceId:Int) {
    Glide.with(context).load(resourceId).error(errorBmpId)
        .into(this)
}

fun ImageView.setImage(bitmap: Bitmap?) {
    Glide.with(context).load(bitmap).error(errorBmpId)
        .into(this)
}

fun ImageView.setImage(stream: InputStream?) {
    Glide.with(context).load(stream).error(errorBmpId)
        .into(this)
}

/**
 * CenterCrop runs first so the image fills the view's bounds, then RoundedCorners rounds that
 * result with a radius of size pixels.
 */
fun ImageView.setImageRoundedCorners(uri: Uri?,size:Int){
    Glide.with(context).load(uri)
        .transform(MultiTransformation(CenterCrop(),RoundedCorners(size)))
        .into(this)
}

fun ImageView.setImageRounded(path: String?) {
    Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(this)
}

/**
 * override(w, h) makes Glide decode at w by h before CircleCrop, so the circle follows the smaller
 * side: 200 by 100 gives a 100-pixel circle.
 */
fun ImageView.setImageRounded(path: String?,w:Int,h:Int) {
    Glide.with(context).load(path).override(w,h).apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(this)
}

fun ImageView.clearImageCache(){
    Glide.with(context).clear(this)
}

fun ImageView.loadSpecificSizeImage(path: String?, w:Int, h:Int){
    Glide.with(context).load(path).error(errorBmpId).override(w,h).into(this)
}

fun ImageView.loadSpecificSizeImageSkipMemoryCache(path: String?, w:Int, h:Int){
    // Neither cache is read or written, so each call fetches and decodes the source again and a
    // file rewritten at the same path shows its new content.
    Glide.with(context).load(path).error(errorBmpId).override(w,h).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this)
}

fun ImageView.loadImage(uri: Uri?){
    Glide.with(context)
        .load(uri)
        .error(errorBmpId)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE).into(this)
}

fun ImageView.loadMoreImage(path: String?, w:Int, h:Int){
    Glide.with(context).load(path).error(errorBmpId).placeholder(loadingBmpId).override(w,h).into(this)
}

fun ImageView.loadMoreImage(uri: Uri?, w:Int, h:Int){
    Glide.with(context).load(uri).error(errorBmpId).placeholder(loadingBmpId).override(w,h).into(this)
}

fun ImageView.loadGif(url: String){
    Glide.with(context).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.NONE).into(this)
}

// Top-level forms of the helpers above, as several callers write them.
@JvmName("setImageOfPath")
fun setImage(iv: ImageView, uriStr: String?) = iv.setImage(uriStr)

@JvmName("setImageOfBitmap")
fun setImage(iv: ImageView, bitmap: Bitmap?) = iv.setImage(bitmap)

@JvmName("setImageRoundedCornersOf")
fun setImageRoundedCorners(iv: ImageView, uri: Uri?, size: Int) = iv.setImageRoundedCorners(uri, size)

@JvmName("setImageRoundedOf")
fun setImageRounded(iv: ImageView, path: String?, w: Int, h: Int) = iv.setImageRounded(path, w, h)

@JvmName("loadSpecificSizeImageOf")
fun loadSpecificSizeImage(iv: ImageView, path: String?, w: Int, h: Int) = iv.loadSpecificSizeImage(path, w, h)

@JvmName("loadGifOf")
fun loadGif(iv: ImageView, url: String) = iv.loadGif(url)

@JvmName("loadMoreImageOf")
fun loadMoreImage(iv: ImageView, path: String?, w: Int, h: Int) = iv.loadMoreImage(path, w, h)
