package com.torlatix.lib_util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * The app's external files folder of that name, created if missing. Without external storage
     * the folder is made under the internal files dir instead.
     */
    public static File getExternalFilesDir(Context context, String dir) {
        File file = context.getExternalFilesDir(dir);
        if (file == null) {
            file = new File(context.getFilesDir(), dir);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The extension without the dot, e.g. "mp4" for "/a/b.c/clip.mp4"; "" when the name has none.
     */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot <= slash + 1) {
            return "";
        }
        return path.substring(dot + 1);
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return delete(new File(path));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
