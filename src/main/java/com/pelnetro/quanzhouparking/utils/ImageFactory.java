/*
 * Loads, downsamples, re-encodes and writes JPEG images on Android. Decoding goes through
 * BitmapFactory: the ratio methods and compressImageFromId first read only the image bounds,
 * derive an integer sample size from the longer side, then decode again with it. Writing goes
 * through JPEG compression, either at full quality or in a loop that lowers quality until the
 * encoded size fits a KB limit. The path-based variants chain these: compressAndGenImage decodes
 * with getBitmap before compressing, ratioAndGenThumb downsamples with ratio before storeImage,
 * and both can then delete the source file.
 */
package com.pelnetro.quanzhouparking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFactory {

	/**
	 * 将文件转换成Bitmap
	 * 
	 * @param path
	 * @return
	 */
	public Bitmap getBitmap(String path) {
		// Decodes at full resolution (sample size 1) in RGB_565, which stores no alpha and uses
		// two bytes per pixel.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 存储图片回文件
	 * 
	 * @param bm
	 * @param path
	 * @throws FileNotFoundException
	 */
	public void storeImage(Bitmap bm, String path) throws FileNotFoundException {
		// An unopenable path makes the FileOutputStream constructor throw FileNotFoundException
		// before anything is compressed.
		FileOutputStream out = new FileOutputStream(path);
		bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
	}

	/**
	 * 按比例无视大小模式生成缩略图
	 * 
	 * @param path
	 * @param scaleWidth
	 *            缩略图宽度
	 * @param scaleHeight
	 *            缩略图高度
	 * @return
	 */
	public Bitmap ratio(String path, float scaleWidth, float scaleHeight) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the first decode only fills outWidth and outHeight; the
		// second decode, after the flag is cleared, produces the pixels.
		op.inJustDecodeBounds = true;
		op.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bmp = BitmapFactory.decodeFile(path, op);
		op.inJustDecodeBounds = false;
		int w = op.outWidth;
		int h = op.outHeight;

		// 缩放
		int times = 0;
		// Only the longer side is compared with its own limit, and the ratio is truncated: a
		// 4000x3000 file with scaleWidth 800 gives times 5, while with scaleWidth 3000 it gives 1.
		// Images with equal sides go to the else branch and keep sample size 1.
		if (w > h && w > scaleWidth) {
			times = (int) (op.outWidth / scaleWidth);
		} else if (w < h && h > scaleHeight) {
			times = (int) (op.outHeight / scaleHeight);
		} else {
			times = 1;
		}
		// Keeps the sample size at least 1, e.g. when a negative limit makes the quotient
		// negative.
		if (times <= 0)
			times = 1;
		op.inSampleSize = times;
		bmp = BitmapFactory.decodeFile(path, op);

		return bmp;
	}

	/**
	 * 按比例无视大小模式生成缩略图
	 * 
	 * @param bm
	 * @param scaleWidth
	 *            缩略图宽度
	 * @param scaleHeight
	 *            缩略图高度
	 * @return
	 */
	public Bitmap ratio(Bitmap bm, float scaleWidth, float scaleHeight) {
		// The bitmap is first encoded to JPEG in memory so its bytes can be decoded again with a
		// sample size, the same bounds-then-pixels approach as the path overload.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
		if (os.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩
			os.reset();// 清空os
			bm.compress(Bitmap.CompressFormat.JPEG, 50, os);// 以50的质量重新压缩，把压缩后的数据存放到os中
		}
		ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		op.inPreferredConfig = Bitmap.Config.RGB_565;

		bm = BitmapFactory.decodeStream(is, null, op);
		op.inJustDecodeBounds = false;
		int w = op.outWidth;
		int h = op.outHeight;

		// 缩放
		int times = 0;
		if (w > h && w > scaleWidth) {
			times = (int) (op.outWidth / scaleWidth);
		} else if (w < h && h > scaleHeight) {
			times = (int) (op.outHeight / scaleHeight);
		} else {
			times = 1;
		}
		if (times <= 0)
			times = 1;
		op.inSampleSize = times;
		// A fresh ByteArrayInputStream over the same bytes is needed because the bounds pass has
		// already read the first stream.
		bm = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, op);
		return bm;
	}

	/**
	 * 按指定大小(KB)压缩并生成
	 * 
	 * @param bm
	 * @param path
	 * @param ppi
	 *            最大文件大小(KB)
	 */
	public void compressAndGenImage(Bitmap bm, String path, int ppi) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Quality starts at 100 and drops by 10 per pass while the size in whole KB (bytes / 1024,
		// truncated) exceeds ppi; with ppi 200, a 205000-byte encode counts as 200 KB and ends the
		// loop.
		int options = 100;
		// Store the bitmap into output stream (quality 100)
		bm.compress(Bitmap.CompressFormat.JPEG, options, os);
		// Compress by loop
		while (os.toByteArray().length / 1024 > ppi) {
			// Clean up os
			os.reset();
			// interval 10
			options -= 10;
			bm.compress(Bitmap.CompressFormat.JPEG, options, os);
		}

		// Generate compressed image file
		FileOutputStream fos = null;
		// Write failures are only printed; the finally block flushes and closes the stream
		// whenever it was opened.
		try {
			fos = new FileOutputStream(path);
			fos.write(os.toByteArray());

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 按指定大小(KB)压缩并生成
	 * 
	 * @param oldPath
	 * @param newPath
	 * @param pix
	 *            最大文件大小(KB)
	 * @param isDeleteOldFile
	 */
	public void compressAndGenImage(String oldPath, String newPath, int pix, boolean isDeleteOldFile) throws IOException {
		// The source is decoded at full size in RGB_565 by getBitmap, so the output is only
		// re-encoded at lower quality, not downsampled.
		Bitmap bm = getBitmap(oldPath);

		compressAndGenImage(bm, newPath, pix);

		// Auto delete origin image file
		if (isDeleteOldFile) {

			// The old file is removed only after compressAndGenImage returns; the boolean result
			// of delete is ignored.
			File oldFile = new File(oldPath);
			if (oldFile.exists()) {
				oldFile.delete();
			}
		}
	}

	/**
	 * 按比例无视大小模式存储为缩略图
	 * 
	 * @param bitmap
	 * @param thumbPath
	 * @param scaleWidth
	 *            缩略图宽度
	 * @param scaleHeight
	 *            缩略图高度
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(Bitmap bitmap, String thumbPath, float scaleWidth, float scaleHeight)
			throws FileNotFoundException {
		// The bitmap is JPEG-encoded and downsampled by ratio, then written at full JPEG quality
		// to thumbPath.
		Bitmap bitmapScale = ratio(bitmap, scaleWidth, scaleHeight);
		storeImage(bitmapScale, thumbPath);
	}

	/**
	 * 按比例无视大小模式存储为缩略图
	 * 
	 * @param oldPath
	 * @param newPath
	 * @param scaleWidth
	 *            缩略图宽度
	 * @param scaleHeight
	 *            缩略图高度
	 * @param isDeleteOldFile
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(String oldPath, String newPath, float scaleWidth, float scaleHeight,
			boolean isDeleteOldFile) throws FileNotFoundException {
		Bitmap bitmap = ratio(oldPath, scaleWidth, scaleHeight);
		storeImage(bitmap, newPath);
		// Auto delete origin image file
		if (isDeleteOldFile) {
			// Deletion happens only after storeImage returns without throwing, so a failed open of
			// newPath leaves the source in place.
			File oldFile = new File(oldPath);
			if (oldFile.exists()) {
				oldFile.delete();
			}
		}
	}

	/**
	 * 从Resources中加载图片
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public Bitmap compressImageFromId(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(context.getResources(), resId, options);
		options.inJustDecodeBounds = false;

		int origW = options.outWidth;
		int origH = options.outHeight;

		// Fixed limit of 1000 pixels on the longer side: a 2500x1200 resource gives sampleSize 2
		// (2.5 truncated). This path decodes in ARGB_8888, unlike the file and bitmap paths.
		float w = 1000f;
		int sampleSize = 1;

		if (origW > origH && origW > w) {
			sampleSize = (int) (options.outWidth / w);

		} else if (origW < origH && origH > w) {
			sampleSize = (int) (options.outHeight / w);

		}
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	/**
	 * Bitmap转File
	 * 
	 * @param bitmap
	 * @param path
	 */
	public void bitmap2File(Bitmap bitmap, String path) {
		File f = new File(path);

		try {
			// Buffered full-quality JPEG write; any IOException, including FileNotFoundException
			// for a missing directory, is printed rather than thrown.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
