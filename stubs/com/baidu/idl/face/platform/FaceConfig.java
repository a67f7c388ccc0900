// Stand-in for the face SDK's settings (the SDK is not served): keeps what its setters get for the engine.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds face-detection and liveness settings as plain fields, with defaults of 255 for maximum
 * brightness, 3 cached images, a 640 by 480 crop and a 15000 detect timeout. Setters store values
 * unchecked, and only the brightness, cache count, liveness list and random flag, crop size and
 * timeout can be read back; the liveness list is returned as the stored object itself.
 */
public class FaceConfig {
	private float blurnessValue, brightnessValue, brightnessMaxValue = 255, occlusionLeftEyeValue, occlusionRightEyeValue,
			occlusionNoseValue, occlusionMouthValue, occlusionLeftContourValue, occlusionRightContourValue,
			occlusionChinValue, headPitchValue, headYawValue, headRollValue, notFaceValue, eyeClosedValue, maskValue,
			scale, enlargeRatio, faceFarRatio, faceClosedRatio;
	private int minFaceSize, cacheImageNum = 3, cropHeight = 640, cropWidth = 480, secType;
	private long timeDetectModule = 15000;
	private boolean openMask, livenessRandom, sound;
	private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();

	public void setBlurnessValue(float value) { blurnessValue = value; }
	public float getBrightnessValue() { return brightnessValue; }
	public void setBrightnessValue(float value) { brightnessValue = value; }
	public float getBrightnessMaxValue() { return brightnessMaxValue; }
	public void setBrightnessMaxValue(float value) { brightnessMaxValue = value; }
	public void setOcclusionLeftEyeValue(float value) { occlusionLeftEyeValue = value; }
	public void setOcclusionRightEyeValue(float value) { occlusionRightEyeValue = value; }
	public void setOcclusionNoseValue(float value) { occlusionNoseValue = value; }
	public void setOcclusionMouthValue(float value) { occlusionMouthValue = value; }
	public void setOcclusionLeftContourValue(float value) { occlusionLeftContourValue = value; }
	public void setOcclusionRightContourValue(float value) { occlusionRightContourValue = value; }
	public void setOcclusionChinValue(float value) { occlusionChinValue = value; }
	public void setHeadPitchValue(float value) { headPitchValue = value; }
	public void setHeadYawValue(float value) { headYawValue = value; }
	public void setHeadRollValue(float value) { headRollValue = value; }
	public void setMinFaceSize(int value) { minFaceSize = value; }
	public void setNotFaceValue(float value) { notFaceValue = value; }
	public void setEyeClosedValue(float value) { eyeClosedValue = value; }
	public int getCacheImageNum() { return cacheImageNum; }
	public void setCacheImageNum(int value) { cacheImageNum = value; }
	public void setOpenMask(boolean value) { openMask = value; }
	public void setMaskValue(float value) { maskValue = value; }
	public List<LivenessTypeEnum> getLivenessTypeList() { return livenessTypeList; }
	public void setLivenessTypeList(List<LivenessTypeEnum> value) { livenessTypeList = value; }
	public boolean isLivenessRandom() { return livenessRandom; }
	public void setLivenessRandom(boolean value) { livenessRandom = value; }
	public void setSound(boolean value) { sound = value; }
	public void setScale(float value) { scale = value; }
	public int getCropHeight() { return cropHeight; }
	public void setCropHeight(int value) { cropHeight = value; }
	public int getCropWidth() { return cropWidth; }
	public void setCropWidth(int value) { cropWidth = value; }
	public void setEnlargeRatio(float value) { enlargeRatio = value; }
	public void setSecType(int value) { secType = value; }
	public long getTimeDetectModule() { return timeDetectModule; }
	public void setTimeDetectModule(long value) { timeDetectModule = value; }
	public void setFaceFarRatio(float value) { faceFarRatio = value; }
	public void setFaceClosedRatio(float value) { faceClosedRatio = value; }
}
