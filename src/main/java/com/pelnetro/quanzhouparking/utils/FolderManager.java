/*
 * Creates the app's folders on external storage in a background thread and stamps each one with a
 * version file. A folder whose stored version differs from its integer resource is deleted and
 * rebuilt. initSystemFolder starts the thread only when storage is mounted, and run passes each
 * folder to checkFolder. checkFolder compares the version from readFolderVer with the resource and
 * calls initFolder to create the folder and write the version.
 */
package com.pelnetro.quanzhouparking.utils;

import android.content.Context;
import android.os.Environment;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;

public class FolderManager {
	/**
	 * 判断SD卡是否可用
	 */
	public static boolean isSDCardAvailable() {
		return (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) ? true : false;
	}
	
	/**
	 * 初始化系统文件夹
	 */
	public static void initSystemFolder(Context context) {
		//判断是否存在SD卡，没有的话就直接返回
		if (!isSDCardAvailable()) return;
		//检查创建系统所需目录
		FolderThread fthread = new FolderThread(context);
		fthread.start();
	}
	
	/**
	 * 线程检查创建目录
	 *
	 */
	static class FolderThread extends Thread {
		private Context context;
		FolderThread(Context context) {
			this.context = context;
		}
		
		@Override
		public void run() {
			checkFolder(context, GlobalConstant.QZPARK_FOLDER, R.integer.come2park_ver);
			// 下载资源目录
			checkFolder(context, GlobalConstant.PRAK_DOWNLOAD, R.integer.park_download);
			checkFolder(context, GlobalConstant.PRAK_PHOTO, R.integer.park_photo);
			//一般文件目录
			checkFolder(context, GlobalConstant.PRAK_FILE, R.integer.park_file);

		}
	}
	
	/**
	 * 遍历检查目录和版本id
	 */
	private static void checkFolder(Context context, String str, int verId) {
		if (!FileUtil.isExist(str)) //判断是否存在此文件夹
			initFolder(context, str, verId);
		else {
			//如果有目录，但是是旧版本的，删除目录及子文件
			if (context.getResources().getInteger(verId)!= readFolderVer(str + ".ver") ) {
				// A missing, empty or unparseable version file reads as 0, so it causes a rebuild
				// unless the resource is also 0.
				FileUtil.deleteFile(str, false);
				initFolder(context, str, verId);
			}
		}
	}
	
	/**
	 * 创建文件夹
	 */
	private static void initFolder(Context context, String str, int verId) {
		//创建文件夹
		FileUtil.createFolder(str, 0);
		//创建标识文件
		byte[] bt = String.valueOf(context.getResources().getInteger(verId)).getBytes();
		// The version is written as decimal text so that readFolderVer can parse it back.
		createVerFile(str + ".ver", bt, 1);
	}
	
	/**
	 * 读取目录版本id号
	 */
	private static int readFolderVer(String str) {
		if (!FileUtil.isExist(str))
			return 0;
		else {
			byte[] bt = FileUtil.getFileData(str);
			if (bt != null && bt.length>0) {
				try {
					// Parses the file's bytes as decimal text, so the bytes of "3" give 3, and
					// non-numeric content falls to the catch and returns 0.
					return Integer.parseInt(new String(bt));
				} catch (Exception e) {
					return 0;
				}
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * 创建标识文件
	 */
	private static void createVerFile(String str, byte[] bt, int mode) {
		FileUtil.createFile(str, mode);
		FileUtil.rewriteData(str, bt);
	}
	
	
}
