package com.talvorix.uniplugin_baiduface2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.talvorix.uniplugin_baiduface2.model.CompressResult;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
	/**
	 * Decodes the image and encodes it as JPEG, lowering the quality until it is at most maxKb
	 * (or the quality reaches 10). Sizes are in KB.
	 */
	public static CompressResult compressBase64(String base64, int maxKb) {
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		do {
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			quality -= 10;
		} while (out.size() > maxKb * 1024 && quality > 0);
		return new CompressResult(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), data.length / 1024, out.size() / 1024);
	}
}
