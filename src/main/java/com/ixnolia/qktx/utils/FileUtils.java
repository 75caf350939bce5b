package com.ixnolia.qktx.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * 往文件中追加文件内容
     *
     * @param content
     */
    public static void writeFile(String content) {
        // Always appends to test.txt at the external storage root. Nothing here truncates it.
        // Bytes use the platform default charset.
        File file = new File(Environment.getExternalStorageDirectory(), "test.txt");
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file, true);
            out.write(content.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取文件内容
     *
     * @return
     */
    public static String getFileContent() {
        // A missing file or a read error gives whatever was read so far, often an empty string.
        File file = new File(Environment.getExternalStorageDirectory(), "test.txt");
        FileInputStream is = null;
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sb.append(bos.toString());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
