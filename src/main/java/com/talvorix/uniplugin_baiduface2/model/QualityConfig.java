/*
 * Holds the thresholds of one quality level, filled by fastjson from quality_config.json through
 * QualityConfigManager. The fields are private and have no setters, so parsing relies on
 * Feature.SupportNonPublicField. A threshold missing from the level's entry stays at 0.
 */
package com.talvorix.uniplugin_baiduface2.model;

/**
 * Quality thresholds of one level of quality_config.json.
 */
public class QualityConfig {
	private float blurness, brightness, brightnessMax, occlusionLeftEye, occlusionRightEye, occlusionNose, occlusionMouth,
			occlusionLeftContour, occlusionRightContour, occlusionChin, headPitch, headYaw, headRoll;

	public float getBlurness() { return blurness; }
	public float getBrightness() { return brightness; }
	public float getBrightnessMax() { return brightnessMax; }
	public float getOcclusionLeftEye() { return occlusionLeftEye; }
	public float getOcclusionRightEye() { return occlusionRightEye; }
	public float getOcclusionNose() { return occlusionNose; }
	public float getOcclusionMouth() { return occlusionMouth; }
	public float getOcclusionLeftContour() { return occlusionLeftContour; }
	public float getOcclusionRightContour() { return occlusionRightContour; }
	public float getOcclusionChin() { return occlusionChin; }
	public float getHeadPitch() { return headPitch; }
	public float getHeadYaw() { return headYaw; }
	public float getHeadRoll() { return headRoll; }
}
