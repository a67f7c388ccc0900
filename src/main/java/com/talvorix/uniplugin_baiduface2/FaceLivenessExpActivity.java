package com.talvorix.uniplugin_baiduface2;

/**
 * Liveness capture screen: the detection screen with the liveness actions of the SDK's FaceConfig.
 */
public class FaceLivenessExpActivity extends FaceDetectExpActivity {
	public static void setFaceResultListener(FaceResultListener listener) {
		listeners.put(FaceLivenessExpActivity.class, listener);
	}

	public static void stopDetect() {
		stopDetect(FaceLivenessExpActivity.class);
	}
}
