/*
 * Two file helpers for external storage. getApkFile resolves a folder under the external storage
 * root and creates it when missing; it returns null if storage is not mounted. saveBytesToFile
 * writes a byte array to a file in 1024-byte chunks through a buffered stream. It reports the
 * outcome as a boolean and closes both streams in finally.
 */
package com.brarolor.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件的存取
 */
public class FileUtils {
    /**
     * path is appended directly to the root, so it should start with "/". For example, "/x/" gives
     * "<root>/x/".
     */
    public static String getApkFile(String path) {
        String pathRoot = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            pathRoot = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + path;
            File pathFile = new File(pathRoot);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
        }
        // pathRoot stays null only when storage is not mounted, and isEmpty covers that case.
        return TextUtils.isEmpty(pathRoot) ? null : pathRoot;
    }

    public static final boolean saveBytesToFile(byte[] input, File output) {
        boolean success = false;
        BufferedOutputStream bos = null;
        ByteArrayInputStream bais = null;
        // Null input skips all work and returns false without touching the file.
        if (input != null) {
            try {
                // Parent folders and the file are created first. FileOutputStream then truncates
                // any existing content, so an existing file is overwritten.
                output.getParentFile().mkdirs();
                output.createNewFile(); // 创建
                bais = new ByteArrayInputStream(input);
                bos = new BufferedOutputStream(new FileOutputStream(output));
                byte[] s = new byte[1024];
                int size;
                // Copies chunk by chunk. 2500 bytes are read as 1024, 1024 and 452, then -1 ends
                // the loop. An empty array ends at once and leaves an empty file with success
                // true.
                while ((size = bais.read(s, 0, s.length)) != -1) {
                    bos.write(s, 0, size);
                }
                bos.flush();
                // success is set only after flush. Any earlier IOException leaves it false, and
                // errors while closing are printed without changing it.
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bais != null) {
                    try {
                        bais.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }
}
