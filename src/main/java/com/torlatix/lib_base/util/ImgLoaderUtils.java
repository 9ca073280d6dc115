package com.torlatix.lib_base.util;

import java.io.File;

public final class ImgLoaderUtils {

    private ImgLoaderUtils() {
    }

    /**
     * Total bytes of the files under the folder (a plain file counts its own length; a missing
     * one counts 0).
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
