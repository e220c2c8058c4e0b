/*
 * Gives folder paths inside the app's own storage and new file names built from the clock.
 */
package com.brivalin.cloudhouse.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 文件及目录操作
 */
public class FileOperateUtil {
    /** 缓存（如待上传的图片） */
    public static final int TYPE_CACHE = 1;
    /** 下载文件（如更新安装包） */
    public static final int TYPE_DOWNLOAD = 4;

    /**
     * 应用外部存储下的目录（不存在时创建）：类型1在缓存目录下，其他在文件目录下
     */
    public static String getFolderPath(Context context, int type, String name) {
        // Type 1 goes to the cache folder; every other type, including TYPE_DOWNLOAD, goes to the
        // files folder.
        File root = type == TYPE_CACHE ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
        // External folders are null when shared storage is unavailable, so internal storage is
        // used instead.
        if (root == null) root = type == TYPE_CACHE ? context.getCacheDir() : context.getFilesDir();
        File folder = new File(root, name);
        // Creates missing parent folders as well and does nothing when the folder already exists.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * 生成不重复的文件名（时间加随机数）
     */
    public static String createFileName() {
        // Seventeen digits of time to the millisecond plus an unpadded random 0 to 9999, so names
        // are 18 to 21 characters long.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + new Random().nextInt(10000);
    }
}
