package com.cytavel.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public class StorageUtils {

    /**
     * The app's files folder (on external storage when there is one), ending with a separator so
     * a file name can be put after it.
     */
    public static String getDirPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable; the internal files
        // folder is used then.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // For example, ".../files/" followed by "a.jpg".
        return dir.getAbsolutePath() + File.separator;
    }
}
