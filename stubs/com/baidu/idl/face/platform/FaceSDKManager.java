// Stand-in for the face SDK's entry point (the SDK and its licence service are not served and not rebuilt).
// It holds the FaceConfig; its licence check always refuses.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
	private static FaceSDKManager instance;
	private FaceConfig faceConfig = new FaceConfig();

	public static synchronized FaceSDKManager getInstance() {
		if (instance == null) {
			instance = new FaceSDKManager();
		}
		return instance;
	}

	public FaceConfig getFaceConfig() {
		return faceConfig;
	}

	public void setFaceConfig(FaceConfig config) {
		faceConfig = config;
	}

	public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
		callback.initFailure(-1, "licence refused: no licence service here");
	}
}
