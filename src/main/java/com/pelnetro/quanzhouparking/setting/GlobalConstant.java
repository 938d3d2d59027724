/*
 * Folder paths on external storage, built once when the class loads: a qzpark root with download,
 * file and photo subfolders. Each path ends in the separator, so a file name can be appended
 * directly.
 */
package com.pelnetro.quanzhouparking.setting;

import android.os.Environment;

import java.io.File;

/**
 * 应用在存储卡上的目录，都以分隔符结尾
 */
public class GlobalConstant {
    public static final String QZPARK_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "qzpark" + File.separator;
    public static final String PRAK_DOWNLOAD = QZPARK_FOLDER + "download" + File.separator;
    public static final String PRAK_FILE = QZPARK_FOLDER + "file" + File.separator;
    public static final String PRAK_PHOTO = QZPARK_FOLDER + "photo" + File.separator;
}
