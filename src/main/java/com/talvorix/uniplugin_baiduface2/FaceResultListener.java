package com.talvorix.uniplugin_baiduface2;

import java.util.Map;

/**
 * Result of a capture screen: 1 = success, -1 = timeout, -2 = closed by the user.
 */
public interface FaceResultListener {
	void onResult(int code, String base64ImageResult, Map<String, String> otherBase64Image, Map<String, String> originalBase64Image);
}
