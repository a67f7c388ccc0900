/*
 * Builds a capture screen in code and feeds every camera preview frame to a FaceCaptureEngine. It
 * then turns the engine's status callbacks into hint text and ring colors, and ends the capture on
 * success, timeout or a close by the user. Settings and tips come from the FaceConfigManager and
 * TipsModel singletons, and the result listener comes from a static map keyed by screen class. A
 * screen registers itself with ActivityLauncher so stopDetect can find the newest open one by
 * class name and stop its engine and camera. Each end path runs stop, then the listener, then
 * finish, and onDestroy runs stop again.
 */
package com.talvorix.uniplugin_baiduface2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceCaptureEngine;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Detection capture screen: feeds the camera preview to the face SDK's engine until a face is in place,
 * then hands the images to the listener. FaceLivenessExpActivity adds the liveness actions.
 */
public class FaceDetectExpActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback, FaceCaptureEngine.Listener {
	// Set by FaceSDKModule, per screen class.
	static final Map<Class<?>, FaceResultListener> listeners = new HashMap<>();
	/**
	 * The same shared instance FaceSDKModule writes to, so its flags are seen by every screen.
	 */
	private final FaceConfigManager settings = FaceConfigManager.getInstance();
	private final TipsModel tips = TipsModel.getInstance();
	/**
	 * Built last in onCreate, with the liveness flag true only for FaceLivenessExpActivity.
	 */
	private FaceCaptureEngine engine;
	/**
	 * Read once when the camera opens; onFrame is given this width and height for every NV21
	 * buffer.
	 */
	private Camera.Size previewSize;
	private SurfaceHolder holder;
	private boolean front;
	/**
	 * camera, root, round and hint are package-visible and are read directly by FaceSDKModuleTest.
	 */
	Camera camera;
	FrameLayout root;
	GradientDrawable round;
	TextView hint;

	public static void setFaceResultListener(FaceResultListener listener) {
		listeners.put(FaceDetectExpActivity.class, listener);
	}

	public static void stopDetect() {
		stopDetect(FaceDetectExpActivity.class);
	}

	/**
	 * Does nothing when no screen of that class is open, and stop neither finishes the screen nor
	 * sends a result.
	 */
	static void stopDetect(Class<?> screen) {
		FaceDetectExpActivity open = (FaceDetectExpActivity) ActivityLauncher.getActivity(screen.getName());
		if (open != null) {
			open.stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared for each new screen so frames reach the engine; canceled is left as it is.
		settings.setCompleted(false);
		ActivityLauncher.addActivity(this);
		root = new FrameLayout(this);
		root.setBackgroundColor(Color.parseColor(settings.getBackgroundColor()));
		// The preview, the ring and the offsets below all scale from this side length, e.g. a
		// 1080-pixel-wide display gives 810, a hint padding of 202 and a bottom bar of 405 by 101
		// raised by 135.
		int size = getResources().getDisplayMetrics().widthPixels * 3 / 4;
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		root.addView(preview, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		round = new GradientDrawable();
		round.setShape(GradientDrawable.OVAL);
		View frame = new View(this);
		frame.setBackground(round);
		root.addView(frame, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		setRound(false);
		hint = add(new TextView(this), tips.getDetectFaceIn(), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		hint.setTextColor(Color.parseColor(settings.getHintTextColor()));
		hint.setPadding(0, size / 4, 0, 0);
		add(new TextView(this), settings.getCopyright(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
				.setTextColor(Color.parseColor(settings.getCopyrightColor()));
		if (settings.isShowBottomImage()) {
			ImageView image = new ImageView(this);
			image.setBackgroundColor(Color.parseColor(settings.getRoundSelectColor()));
			root.addView(image, new FrameLayout.LayoutParams(size / 2, size / 8, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
			image.setTranslationY(-size / 6f);
		}
		// The close button is always the first touchable view; the switch button, when enabled, is
		// the second.
		add(new Button(this), "关闭", Gravity.TOP | Gravity.START).setOnClickListener(v -> cancel());
		if (settings.isSwitchCameraEnable()) {
			add(new Button(this), "切换", Gravity.TOP | Gravity.END).setOnClickListener(v -> {
				front = !front;
				// The old camera is released before the other is opened, since Camera.open fails
				// while the device is held.
				releaseCamera();
				openCamera();
			});
		}
		setContentView(root);
		// Set before openCamera, which matches cameras against it.
		front = settings.getCamera() == 0;
		openCamera();
		engine = new FaceCaptureEngine(FaceSDKManager.getInstance().getFaceConfig(), this instanceof FaceLivenessExpActivity, this);
	}

	private TextView add(TextView view, String text, int gravity) {
		view.setText(text);
		root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
		return view;
	}

	private void setRound(boolean faceRight) {
		round.setStroke(8, Color.parseColor(faceRight ? settings.getRoundSelectColor() : settings.getRoundColor()));
	}

	private void openCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		int id = 0;
		// Keeps the last camera whose facing matches; if none matches, id stays 0. E.g. camera 0
		// back and camera 1 front with front true gives id 1.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
				id = i;
			}
		}
		camera = Camera.open(id);
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		startPreview();
	}

	private void startPreview() {
		// Called both from openCamera and from surfaceCreated, so the preview starts on whichever
		// of the two comes second.
		if (holder != null && camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is removed first so no frame reaches onPreviewFrame while the camera is
			// being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * May run twice (end, then onDestroy); the second releaseCamera finds camera null and does
	 * nothing.
	 */
	void stop() {
		engine.stop();
		releaseCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so a later openCamera does not bind to a destroyed surface.
		this.holder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames that arrive after success, timeout or close are dropped here, even if the camera
		// is still delivering them.
		if (!settings.isCompleted() && !settings.isCanceled()) {
			engine.onFrame(data, previewSize.width, previewSize.height);
		}
	}

	@Override
	public void onStatus(FaceCaptureEngine.Status status, LivenessTypeEnum action) {
		// The ring takes the select color only while an action is asked for, and falls back to the
		// plain color on any other status.
		setRound(status == FaceCaptureEngine.Status.Action);
		switch (status) {
			case PoorIllumination:
				hint.setText(tips.getDetectLowLight());
				break;
			case NoFace:
				hint.setText(tips.getDetectFaceIn());
				break;
			case Timeout:
				hint.setText(tips.getDetectTimeout());
				// Set before end so any frame still queued is ignored.
				settings.setCompleted(true);
				end(-1, null, null, null);
				break;
			default:
				// In LivenessTypeEnum's order.
				String[] actionTips = {tips.getLivenessEye(), tips.getLivenessMouth(), tips.getLivenessHeadLeft(),
						tips.getLivenessHeadRight(), tips.getLivenessHeadUp(), tips.getLivenessHeadDown()};
				// Any status not listed above is read as an action prompt, so action must not be
				// null here.
				hint.setText(actionTips[action.ordinal()]);
		}
	}

	@Override
	public void onCompleted(String bestImage, Map<String, String> otherImages, Map<String, String> originalImages) {
		// The ring is set to the select color explicitly, since the last status may have been a
		// non-action one.
		setRound(true);
		hint.setText(tips.getLivenessGood());
		settings.setCompleted(true);
		end(1, bestImage, otherImages, originalImages);
	}

	private void cancel() {
		settings.setCanceled(true);
		end(-2, null, null, null);
	}

	// Stops, sends the result (-2 only when resultBackEnable) and finishes.
	private void end(int code, String bestImage, Map<String, String> otherImages, Map<String, String> originalImages) {
		stop();
		// Looked up by the runtime class, so a FaceLivenessExpActivity reports to the listener
		// registered for that class, not to the base one.
		FaceResultListener listener = listeners.get(getClass());
		if (listener != null && (code != -2 || settings.isResultBackEnable())) {
			listener.onResult(code, bestImage, otherImages, originalImages);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// super is not called; end finishes the screen itself after reporting.
		cancel();
	}

	@Override
	protected void onDestroy() {
		// Stops the engine and frees the camera even when the screen closes without end, before it
		// leaves ActivityLauncher's list.
		stop();
		ActivityLauncher.removeActivity(this);
		super.onDestroy();
	}
}
