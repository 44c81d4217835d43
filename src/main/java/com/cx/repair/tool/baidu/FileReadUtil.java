/*
 * Reads a local file whole into memory, either as text or as raw bytes, as the image upload code
 * needs. Both methods throw FileNotFoundException for a path that does not exist, and both close
 * their input stream on every exit path.
 */
package com.cx.repair.tool.baidu;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 本地文件读取帮助类
 */
public class FileReadUtil {
    /**
     * 读取文件到字符串
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    public static String readFileAsString(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        // The 1 GiB cap (1,073,741,824 bytes) keeps the (int) cast below within range when sizing
        // the builder.
        if (file.length() > 1024 * 1024 * 1024) {
            throw new IOException("File is too large");
        }
        StringBuilder fileData = new StringBuilder((int) file.length());
        // The reader decodes the whole stream with the platform default charset, so a character
        // split across two chunks stays whole; it is closed on a read error too.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(filePath))) {
            char[] buf = new char[10240];
            int numRead;
            while ((numRead = in.read(buf)) > 0) {
                fileData.append(buf, 0, numRead);
            }
        }
        return fileData.toString();
    }

    /**
     * 根据文件路径读取byte[] 数组
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    public static byte[] readFileByBytes(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        // Sizing the buffer to the file length lets an unchanged file be copied without the buffer
        // growing.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            // read returns -1 only at end of file, so an empty file leaves the loop at once and
            // yields a zero-length array.
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } finally {
            // A failed close is printed and swallowed so that it never replaces the returned array
            // or an exception already in flight.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }
}
