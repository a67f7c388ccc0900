/*
 * Holds the hint texts shown by the capture screens in one lazily created shared instance.
 * FaceDetectExpActivity reads a tip each time it sets a hint, so a change made while a screen is
 * open shows up on its next status. The defaults are the Chinese strings below. A null tip shows
 * as empty text, since TextView.setText treats null as an empty string.
 */
package com.talvorix.uniplugin_baiduface2;

/**
 * Tip texts of the capture screens, set by FaceSDKModule.setTipsModel; the defaults are its defaults.
 */
public class TipsModel {
	private static TipsModel instance;
	/**
	 * The hint shown when a screen opens and again on each NoFace status; the closeLive test
	 * expects this exact default to stay on screen after a canceled capture.
	 */
	private String detectFaceIn = "请把脸移入框内";
	private String detectZoomIn = "请将脸部靠近一点";
	private String detectZoomOut = "请将脸部离远一点";
	private String detectHeadUp = "请略微抬头";
	private String detectHeadDown = "请略微低头";
	private String detectHeadLeft = "请略微向左转头";
	private String detectHeadRight = "请略微向右转头";
	private String detectOccLeftEye = "左眼有遮挡";
	private String detectOccRightEye = "右眼有遮挡";
	private String detectOccNose = "鼻子有遮挡";
	private String detectOccMouth = "嘴部有遮挡";
	private String detectOccLeftCheck = "左脸颊有遮挡";
	private String detectOccRightCheck = "右脸颊有遮挡";
	private String detectOccChin = "下巴有遮挡";
	/**
	 * Shown on PoorIllumination; the liveness test replaces it with "dark" through the tipsModel
	 * option key detect_low_light.
	 */
	private String detectLowLight = "请使环境光线再亮些";
	private String detectKeep = "请握稳手机，视线正对屏幕";
	/**
	 * Shown when the engine reports Timeout, just before the screen reports -1 and finishes.
	 */
	private String detectTimeout = "检测超时";
	private String detectLeftEyeClose = "左眼未睁开";
	private String detectRightEyeClose = "右眼未睁开";
	/**
	 * The six liveness tips from here down are placed into an array in this order and picked by
	 * LivenessTypeEnum ordinal, so Eye takes this tip and Mouth the next.
	 */
	private String livenessEye = "眨眨眼";
	private String livenessMouth = "张张嘴";
	private String livenessHeadLeft = "向左缓慢转头";
	private String livenessHeadRight = "向右缓慢转头";
	private String livenessHeadUp = "缓慢抬头";
	private String livenessHeadDown = "缓慢低头";
	/**
	 * Shown once the engine delivers the images, replacing the last action prompt.
	 */
	private String livenessGood = "非常好";

	/**
	 * Created under the class lock, so FaceSDKModule and the screens always share one instance.
	 */
	public static synchronized TipsModel getInstance() {
		if (instance == null) {
			instance = new TipsModel();
		}
		return instance;
	}

	public String getDetectFaceIn() { return detectFaceIn; }
	public void setDetectFaceIn(String detectFaceIn) { this.detectFaceIn = detectFaceIn; }
	public void setDetectZoomIn(String detectZoomIn) { this.detectZoomIn = detectZoomIn; }
	public void setDetectZoomOut(String detectZoomOut) { this.detectZoomOut = detectZoomOut; }
	public void setDetectHeadUp(String detectHeadUp) { this.detectHeadUp = detectHeadUp; }
	public void setDetectHeadDown(String detectHeadDown) { this.detectHeadDown = detectHeadDown; }
	public void setDetectHeadLeft(String detectHeadLeft) { this.detectHeadLeft = detectHeadLeft; }
	public void setDetectHeadRight(String detectHeadRight) { this.detectHeadRight = detectHeadRight; }
	public void setDetectOccLeftEye(String detectOccLeftEye) { this.detectOccLeftEye = detectOccLeftEye; }
	public void setDetectOccRightEye(String detectOccRightEye) { this.detectOccRightEye = detectOccRightEye; }
	public void setDetectOccNose(String detectOccNose) { this.detectOccNose = detectOccNose; }
	public void setDetectOccMouth(String detectOccMouth) { this.detectOccMouth = detectOccMouth; }
	public void setDetectOccLeftCheck(String detectOccLeftCheck) { this.detectOccLeftCheck = detectOccLeftCheck; }
	public void setDetectOccRightCheck(String detectOccRightCheck) { this.detectOccRightCheck = detectOccRightCheck; }
	public void setDetectOccChin(String detectOccChin) { this.detectOccChin = detectOccChin; }
	public String getDetectLowLight() { return detectLowLight; }
	public void setDetectLowLight(String detectLowLight) { this.detectLowLight = detectLowLight; }
	public void setDetectKeep(String detectKeep) { this.detectKeep = detectKeep; }
	public String getDetectTimeout() { return detectTimeout; }
	public void setDetectTimeout(String detectTimeout) { this.detectTimeout = detectTimeout; }
	public void setDetectLeftEyeClose(String detectLeftEyeClose) { this.detectLeftEyeClose = detectLeftEyeClose; }
	public void setDetectRightEyeClose(String detectRightEyeClose) { this.detectRightEyeClose = detectRightEyeClose; }
	public String getLivenessEye() { return livenessEye; }
	public void setLivenessEye(String livenessEye) { this.livenessEye = livenessEye; }
	public String getLivenessMouth() { return livenessMouth; }
	public void setLivenessMouth(String livenessMouth) { this.livenessMouth = livenessMouth; }
	public String getLivenessHeadLeft() { return livenessHeadLeft; }
	public void setLivenessHeadLeft(String livenessHeadLeft) { this.livenessHeadLeft = livenessHeadLeft; }
	public String getLivenessHeadRight() { return livenessHeadRight; }
	public void setLivenessHeadRight(String livenessHeadRight) { this.livenessHeadRight = livenessHeadRight; }
	public String getLivenessHeadUp() { return livenessHeadUp; }
	public void setLivenessHeadUp(String livenessHeadUp) { this.livenessHeadUp = livenessHeadUp; }
	public String getLivenessHeadDown() { return livenessHeadDown; }
	public void setLivenessHeadDown(String livenessHeadDown) { this.livenessHeadDown = livenessHeadDown; }
	public String getLivenessGood() { return livenessGood; }
	public void setLivenessGood(String livenessGood) { this.livenessGood = livenessGood; }
}
