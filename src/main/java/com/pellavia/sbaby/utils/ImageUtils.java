/*
 * Provides external-storage folders for photos, voice and video, decodes images scaled down to fit
 * a box, writes JPEG thumbnails and turns picker Uris into file paths. The file-based
 * loadImgThumbnail does the decoding for revitionImage, which turns a failed decode into an
 * IOException, and for createImageThumbnail, which saves the result through saveJpeg. getImagePath
 * tries the file scheme first and falls back to a media store query.
 */
package com.pellavia.sbaby.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：拍照与缩略图目录、按尺寸解码、缩略图生成、相册路径
 */
public class ImageUtils {

	/** 外部存储下的拍照、缩略图目录 */
	private static final String CAMERA_FOLDER = "obbelor/Camera";
	/** 外部存储下的语音、视频下载目录 */
	private static final String VOICE_FOLDER = "obbelor/Voice";
	private static final String VIDEO_FOLDER = "obbelor/Video";
	/** revitionImage 的最长边 */
	private static final int REVITION_SIZE = 1000;

	/** 拍照与缩略图的保存目录（绝对路径，以 / 结尾），不存在时建好 */
	public static String getCamerPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), CAMERA_FOLDER);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The trailing separator lets callers append a file name directly.
		return dir.getAbsolutePath() + File.separator;
	}

	/** 语音下载目录，相对外部存储 */
	public static String getVoicePath() {
		// Unlike getCamerPath these paths are relative and create no folder; FileUtil.writeFile
		// resolves such a folder under external storage and creates it.
		return VOICE_FOLDER;
	}

	/** 视频下载目录，相对外部存储 */
	public static String getVideoPath() {
		return VIDEO_FOLDER;
	}

	public static Bitmap getBitmapByPath(String filePath) {
		if (filePath == null) {
			return null;
		}
		return BitmapFactory.decodeFile(filePath);
	}

	/** 解码图片，缩到不超过 width x height（保持比例，不放大）；读不出为 null */
	public static Bitmap loadImgThumbnail(String filePath, int width, int height) {
		if (filePath == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without allocating pixels; they are
		// not positive when the file is missing or not an image.
		BitmapFactory.decodeFile(filePath, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the power-of-two sample while halving again would still reach the box on either
		// side: 4000x3000 into 1000x1000 gives 4, decoding about 1000x750. width and height must
		// be positive.
		while (opts.outWidth / (sample * 2) >= width || opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap == null) {
			return null;
		}
		// The sampled image can still exceed the box, so one uniform scale fits it without
		// distortion: 1500x1200 into 1000x1000 decodes at sample 1 and scales by 0.667 to
		// 1000x800.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		// Math.max keeps each side at least one pixel for very thin images.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/** 系统媒体库中名为 imgName 的图片的缩略图（kind 为 MediaStore.Images.Thumbnails 的类别）；没有为 null */
	public static Bitmap loadImgThumbnail(Context context, String imgName, int kind) {
		ContentResolver cr = context.getContentResolver();
		// Matches on display name; with several matches the first row's id is used.
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DISPLAY_NAME + "=?",
				new String[] { imgName }, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return MediaStore.Images.Thumbnails.getThumbnail(cr, cursor.getLong(0), kind, null);
		} finally {
			cursor.close();
		}
	}

	/** 压缩大图供显示和上传：最长边不超过 1000 */
	public static Bitmap revitionImage(String path) throws IOException {
		Bitmap bitmap = loadImgThumbnail(path, REVITION_SIZE, REVITION_SIZE);
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}

	/**
	 * 由大图生成缩略图：最长边不超过 squareSize，按 quality 存为 JPEG 到 thumbPath
	 * 
	 * @return 缩略图；大图读不出时为 null
	 */
	public static Bitmap createImageThumbnail(Context context, String largeImagePath, String thumbPath,
			int squareSize, int quality) throws IOException {
		Bitmap bitmap = loadImgThumbnail(largeImagePath, squareSize, squareSize);
		if (bitmap != null) {
			// The thumbnail's folder must already exist because saveJpeg only opens the file; an
			// existing file is replaced.
			saveJpeg(new File(thumbPath), bitmap, quality);
		}
		return bitmap;
	}

	/** file:// 的地址直接得出文件路径，其他地址为 null */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** content:// 的地址向媒体库查出文件路径；查不到为 null */
	public static String getAbsoluteImagePath(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Column 0 is the DATA path asked for in the projection; an empty result gives null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 相册返回的图片地址对应的文件路径 */
	public static String getImagePath(Uri uri, Context context) {
		String path = getAbsolutePathFromNoStandardUri(uri);
		return path != null ? path : getAbsoluteImagePath(context, uri);
	}

	private static void saveJpeg(File file, Bitmap bitmap, int quality) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}
}
