package com.talvorix.uniplugin_baiduface2.model;

/**
 * A compressed image as base64, with its sizes in KB before and after.
 */
public class CompressResult {
	private final String base64;
	private final int originalSize;
	private final int compressedSize;

	public CompressResult(String base64, int originalSize, int compressedSize) {
		this.base64 = base64;
		this.originalSize = originalSize;
		this.compressedSize = compressedSize;
	}

	public String getBase64() {
		return base64;
	}

	public int getOriginalSize() {
		return originalSize;
	}

	public int getCompressedSize() {
		return compressedSize;
	}
}
