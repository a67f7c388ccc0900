// Stand-in for the face SDK's detection engine (the SDK is not served). Plain: a frame whose mean brightness
// is within FaceConfig's limits counts as a face in place and as the current action done. Images are real JPEGs.
package com.baidu.idl.face.platform;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceCaptureEngine {
	public enum Status { PoorIllumination, NoFace, Action, Timeout }

	public interface Listener {
		// action: the liveness action to do next, with Status.Action
		void onStatus(Status status, LivenessTypeEnum action);

		void onCompleted(String bestImage, Map<String, String> otherImages, Map<String, String> originalImages);
	}

	private final FaceConfig config;
	private final Listener listener;
	private final List<LivenessTypeEnum> actions = new ArrayList<>();
	private final List<Bitmap> frames = new ArrayList<>();
	private final List<Float> brightness = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int next = -1;

	public FaceCaptureEngine(FaceConfig config, boolean liveness, Listener listener) {
		this.config = config;
		this.listener = listener;
		if (liveness) {
			actions.addAll(config.getLivenessTypeList());
			if (config.isLivenessRandom()) {
				Collections.shuffle(actions);
			}
		}
		handler.postDelayed(() -> listener.onStatus(Status.Timeout, null), config.getTimeDetectModule());
	}

	public void onFrame(byte[] nv21, int width, int height) {
		long sum = 0;
		for (int i = 0; i < width * height; i++) {
			sum += nv21[i] & 0xff;
		}
		float mean = (float) sum / (width * height);
		if (mean < config.getBrightnessValue()) {
			listener.onStatus(Status.PoorIllumination, null);
			return;
		}
		if (mean > config.getBrightnessMaxValue()) {
			listener.onStatus(Status.NoFace, null);
			return;
		}
		if (frames.size() == config.getCacheImageNum()) {
			frames.remove(0);
			brightness.remove(0);
		}
		frames.add(Bitmap.createBitmap(toArgb(nv21, width, height), width, height, Bitmap.Config.ARGB_8888));
		brightness.add(mean);
		if (++next < actions.size()) {
			listener.onStatus(Status.Action, actions.get(next));
			return;
		}
		stop();
		// The best frame is the one whose brightness is nearest the middle of the limits.
		float middle = (config.getBrightnessValue() + config.getBrightnessMaxValue()) / 2;
		int best = 0;
		for (int i = 1; i < frames.size(); i++) {
			if (Math.abs(brightness.get(i) - middle) < Math.abs(brightness.get(best) - middle)) {
				best = i;
			}
		}
		Map<String, String> others = new HashMap<>(), originals = new HashMap<>();
		for (int i = 0; i < frames.size(); i++) {
			originals.put("image" + i, toBase64(frames.get(i)));
			if (i != best) {
				others.put("image" + i, toBase64(crop(frames.get(i))));
			}
		}
		listener.onCompleted(toBase64(crop(frames.get(best))), others, originals);
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	// The middle of the frame in the crop's proportions, scaled to the crop size.
	private Bitmap crop(Bitmap frame) {
		int cropWidth = config.getCropWidth(), cropHeight = config.getCropHeight();
		int w = Math.min(frame.getWidth(), frame.getHeight() * cropWidth / cropHeight), h = w * cropHeight / cropWidth;
		Bitmap middle = Bitmap.createBitmap(frame, (frame.getWidth() - w) / 2, (frame.getHeight() - h) / 2, w, h);
		return Bitmap.createScaledBitmap(middle, cropWidth, cropHeight, true);
	}

	private static String toBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	private static int[] toArgb(byte[] nv21, int width, int height) {
		int[] argb = new int[width * height];
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int y = nv21[j * width + i] & 0xff, uv = width * height + (j / 2) * width + (i & ~1);
				int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
				argb[j * width + i] = 0xff000000 | clamp(y + 1.402f * v) << 16
						| clamp(y - 0.344f * u - 0.714f * v) << 8 | clamp(y + 1.772f * u);
			}
		}
		return argb;
	}

	private static int clamp(float value) {
		return Math.max(0, Math.min(255, (int) value));
	}
}
