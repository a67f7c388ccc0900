/*
 * Holds one process-wide set of capture-screen settings plus two capture flags. The instance is
 * created lazily by getInstance and shared by reference with every FaceDetectExpActivity. The
 * color strings go to Color.parseColor, so they must be in a form it accepts, such as "#RRGGBB".
 * Most values are read once in a screen's onCreate, but the ring colors are read on every status
 * change and resultBackEnable only when the capture ends. A screen clears completed in onCreate
 * and sets it on success or timeout, while a user close sets canceled; onPreviewFrame drops frames
 * while either is true.
 */
package com.talvorix.uniplugin_baiduface2;

/**
 * Screen settings that FaceSDKModule writes and the capture screens read, with the capture's state.
 * camera: 0 the front camera, any other value the back one.
 */
public class FaceConfigManager {
	private static FaceConfigManager instance;
	private String backgroundColor = "#FFFFFF";
	private String roundColor = "#CCCCCC";
	private String roundSelectColor = "#00BAF2";
	private String hintTextColor = "#000000";
	private String copyright = "";
	private String copyrightColor = "#999999";
	/**
	 * False by default, so the colored bar under the ring is added only when this is turned on.
	 */
	private boolean showBottomImage;
	private int camera;
	private boolean switchCameraEnable;
	/**
	 * True by default, so a close by the user reports code -2 to the listener unless this is
	 * switched off.
	 */
	private boolean resultBackEnable = true;
	/**
	 * FaceDetectExpActivity only ever sets this to true, in cancel, and unlike completed it does
	 * not clear it in onCreate.
	 */
	private boolean canceled;
	private boolean completed;

	/**
	 * Creation happens under the class lock, so two first calls on different threads still share
	 * one instance.
	 */
	public static synchronized FaceConfigManager getInstance() {
		if (instance == null) {
			instance = new FaceConfigManager();
		}
		return instance;
	}

	public String getBackgroundColor() { return backgroundColor; }
	public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
	public String getRoundColor() { return roundColor; }
	public void setRoundColor(String roundColor) { this.roundColor = roundColor; }
	public String getRoundSelectColor() { return roundSelectColor; }
	public void setRoundSelectColor(String roundSelectColor) { this.roundSelectColor = roundSelectColor; }
	public String getHintTextColor() { return hintTextColor; }
	public void setHintTextColor(String hintTextColor) { this.hintTextColor = hintTextColor; }
	public String getCopyright() { return copyright; }
	public void setCopyright(String copyright) { this.copyright = copyright; }
	public String getCopyrightColor() { return copyrightColor; }
	public void setCopyrightColor(String copyrightColor) { this.copyrightColor = copyrightColor; }
	public boolean isShowBottomImage() { return showBottomImage; }
	public void setShowBottomImage(boolean showBottomImage) { this.showBottomImage = showBottomImage; }
	public int getCamera() { return camera; }
	public void setCamera(int camera) { this.camera = camera; }
	public boolean isSwitchCameraEnable() { return switchCameraEnable; }
	public void setSwitchCameraEnable(boolean switchCameraEnable) { this.switchCameraEnable = switchCameraEnable; }
	public boolean isResultBackEnable() { return resultBackEnable; }
	public void setResultBackEnable(boolean resultBackEnable) { this.resultBackEnable = resultBackEnable; }
	public boolean isCanceled() { return canceled; }
	public void setCanceled(boolean canceled) { this.canceled = canceled; }
	public boolean isCompleted() { return completed; }
	public void setCompleted(boolean completed) { this.completed = completed; }
}
