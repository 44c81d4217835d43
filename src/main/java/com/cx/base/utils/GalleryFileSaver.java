/*
 * Writes bitmaps and videos into the device's shared media collections and returns the MediaStore
 * content Uri of the new row, or null when that fails. Images are registered with a MediaStore
 * insert first, and their PNG bytes are then streamed into the returned Uri. Videos are first
 * copied as a file into a folder under the public Pictures directory. They are then measured with
 * MediaMetadataRetriever, registered, and announced with a media-scanner broadcast. saveFile is
 * the stream-to-file copier used by the video path.
 */
package com.cx.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GalleryFileSaver {
    /**
     * Parsed into the Uri that the video row is inserted under.
     */
    private static final String VIDEO_BASE_URI = "content://media/external/video/media";

    public static final String Video_DIR_NAME = "old_photo_video";
    /**
     * Target folder for copied videos; both directory fields resolve under the public Pictures
     * directory when the class is loaded.
     */
    public static final File mVideoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Video_DIR_NAME);

    public static final String PIC_DIR_NAME = "DCIM";
    private static final File mPicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PIC_DIR_NAME);

    /**
     * Returns null when the insert yields no row or any exception is thrown along the way; once
     * opened, the output stream is flushed and closed in the finally block.
     */
    public static Uri saveBitmapToGallery(Context mContext , String fileName, Bitmap bitmap){
        //输出流必须初始为null
        OutputStream imageOut = null;
        try {
            //先按JPEG压缩一次，估算图片大小
            ByteArrayOutputStream sizeStream = new ByteArrayOutputStream(3686400);
            // The JPEG encoding at quality 100 is only measured: its byte count becomes the SIZE
            // column and the buffer is then discarded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, sizeStream);
            long size = sizeStream.size();
            sizeStream.close();

            FileUtil.INSTANCE.createFileD(mPicDir);
            // This absolute path is only used below Android 10, where it is written into the DATA
            // column.
            final String filePath = new File(mPicDir, fileName).getAbsolutePath();

            //1.获取ContentResolver对象
            final ContentResolver resolver = mContext.getContentResolver();
            //2.新建一个插入图片信息的ContentValues对象
            final ContentValues values = new ContentValues();

            //3.设置属性settings
            // Android 10 and later place the file themselves and refuse a given _data.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) values.put(MediaStore.Images.Media.DATA, filePath);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            final long now = System.currentTimeMillis();
            values.put(MediaStore.Images.Media.DATE_ADDED, now);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, now);
            values.put(MediaStore.Images.Media.DATE_TAKEN, now);
            values.put(MediaStore.Images.Media.SIZE, size);
            values.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
            values.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());

            //4.调用ContentResolver的insert()方法，在MediaStore对应的数据库中插入图片来保存图片
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means the provider created no row, so nothing is written.
            if (uri == null) {
                return null;

            }
            //5.设置图片保存路径和保存格式settings，并加入到系统图库中
            imageOut = resolver.openOutputStream(uri);
            // The PNG encoding goes straight into the content Uri's stream; PNG is lossless, so
            // the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageOut);
            return uri;

        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            //6.关闭OutputStream
            if (imageOut != null) {
                try {
                    imageOut.flush();
                    imageOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /*** 保存视频至相册*/
    public static Uri saveVideoToGallery(Context mContext, String fileName, InputStream fromStream) {
        //复制到相册video目录
        FileUtil.INSTANCE.createFileD(mVideoDir);
        File videoFile = new File(mVideoDir,fileName);
        // The stream is copied to disk first because the metadata reads below need a real file
        // path; saveFile also closes fromStream.
        saveFile(videoFile,fromStream);

        String savePath = videoFile.getAbsolutePath();
        LogUtils.d("导出视频路径：" + savePath);

        ContentValues values = new ContentValues();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(savePath);

        // extractMetadata returns strings, so width, height and duration in milliseconds are
        // parsed here; a missing value makes parseInt throw NumberFormatException out of this
        // method.
        int videoWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));     //时长/毫秒
        long nowTime = System.currentTimeMillis();

        String videoName = videoFile.getName();
        String videoTitle = videoFile.getName();

        values.put(MediaStore.Video.Media.TITLE, videoName);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoTitle);
        values.put(MediaStore.Video.Media.DATE_TAKEN, nowTime);
        // DATE_TAKEN keeps milliseconds while DATE_MODIFIED is stored in seconds, so the division
        // by 1000 drops the millisecond part.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, nowTime / 1000L);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // Unlike the image path, the file path is put into DATA on every Android version.
        values.put(MediaStore.Video.Media.DATA, savePath);
        values.put(MediaStore.Video.Media.WIDTH, videoWidth);
        values.put(MediaStore.Video.Media.HEIGHT, videoHeight);
        values.put(MediaStore.Video.Media.RESOLUTION, videoWidth + "x" + videoHeight);
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        values.put(MediaStore.Video.Media.DURATION, duration);

        Uri external = Uri.parse(VIDEO_BASE_URI);
        Uri uri = mContext.getContentResolver().insert(external, values);

        //发送广播，通知刷新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast carries the inserted content Uri, which is null if the insert returned no
        // row.
        intent.setData(uri);
        mContext.sendBroadcast(intent);
        return uri;
    }


    /**
     * Copies sourceStream into targetFile in 2048-byte chunks, overwriting any existing file.
     * Returns true when done, and false for a null argument or an IOException.
     */
    public static Boolean saveFile(File targetFile , InputStream  sourceStream){
        try {
            //目标文件和输入流都不能为空
            if(sourceStream == null || targetFile == null)
                return false ;

            FileOutputStream fos = new FileOutputStream(targetFile);
            BufferedInputStream bis = new BufferedInputStream(sourceStream);
            byte[] buffer = new byte[2048];
            int readCount = 0 ;
            while((readCount=bis.read(buffer))!=-1)
            {
                fos.write(buffer,0,readCount);
            }
            fos.close();
            bis.close();
            // The source stream is closed here too, so callers cannot reuse it after this call.
            sourceStream.close();
            return true ;
        } catch (IOException e) {
            e.printStackTrace();
            return false ;
        }

    }

}
