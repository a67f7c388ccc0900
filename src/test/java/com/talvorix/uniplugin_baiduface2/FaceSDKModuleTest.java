/*
 * Runs FaceSDKModule under Robolectric and checks its replies, its effect on the SDK's FaceConfig
 * and the capture screens it drives. Each reply is round-tripped through JSON into the replies
 * list, and codes joins their code fields for one-line assertions. Screens are opened by calling
 * liveFace, then invoking the private setResultListener by reflection, then building the activity.
 * Frames are synthetic NV21 buffers of one uniform brightness.
 */
package com.talvorix.uniplugin_baiduface2;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.taobao.weex.WXSDKInstance;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceSDKModuleTest {
	final List<JSONObject> replies = new ArrayList<>();
	/**
	 * The JSON round trip turns whatever object the module replies with into a JSONObject, so
	 * fields are read the same way in every test.
	 */
	final UniJSCallback callback = data -> replies.add(JSON.parseObject(JSON.toJSONString(data)));
	final FaceSDKModule module = new FaceSDKModule();
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Both permissions are granted up front so liveFace passes its permission check;
		// liveFaceRefusesBadCalls denies CAMERA to test the refusal.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		module.mWXSDKInstance = new WXSDKInstance(app);
	}

	String codes() {
		StringBuilder codes = new StringBuilder();
		// E.g. replies with codes 100001, 100002 and -1 give "100001 100002 -1"; no replies give
		// "".
		replies.forEach(reply -> codes.append(reply.getIntValue("code")).append(' '));
		return codes.toString().trim();
	}

	static Bitmap image(String base64) {
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	@Test
	public void liveFaceConfiguresTheSdkAndStopsAtTheLicenceCheck() {
		// With the demo licence, liveFace replies twice with progress codes, then -1, and starts
		// no screen.
		module.liveFace(JSON.parseObject("{'licenseID':'demo','liveArray':['Mouth','Eye'],'detectTimeOut':20,'qualityLevel':1}"), callback);
		assertEquals("100001 100002 -1", codes());
		FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
		// Level 1 of quality_config.json is expected to set the lower brightness limit to 40, and
		// detectTimeOut 20 (seconds) becomes 20000 ms.
		assertEquals(40, config.getBrightnessValue(), 0);
		assertEquals(20000, config.getTimeDetectModule());
		// liveArray ['Mouth','Eye'] is expected back as [Eye, Mouth], in LivenessTypeEnum order
		// rather than input order.
		assertEquals(Arrays.asList(LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth), config.getLivenessTypeList());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void liveFaceRefusesBadCalls() {
		// Null options are refused with code -1; only the later messages are checked.
		module.liveFace(null, callback);
		module.liveFace(JSON.parseObject("{'liveArray':['Eye']}"), callback);
		assertEquals("请填写您的licenseID", replies.get(1).getString("msg"));
		// Level 7 has no entry in quality_config.json, so the quality config stays null and this
		// message is returned.
		module.liveFace(JSON.parseObject("{'licenseID':'demo','qualityLevel':7}"), callback);
		assertEquals("quality_config.json文件参数配置有误，请检查！", replies.get(2).getString("msg"));
		shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
		module.liveFace(JSON.parseObject("{'licenseID':'demo'}"), callback);
		assertTrue(replies.get(3).getString("msg").contains("CAMERA"));
		assertEquals("-1 -1 -1 -1", codes());
	}

	@Test
	public void compressBase64ImageCompressesTo150Kb() {
		// Seeded random noise compresses badly, so an 800 by 600 JPEG at quality 100 exceeds 300
		// KB and forces the quality loop to step down.
		int[] noise = new int[800 * 600];
		Random random = new Random(1);
		Arrays.setAll(noise, i -> 0xff000000 | random.nextInt(0xffffff));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(noise, 800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		module.compressBase64Image(JSON.parseObject("{'base64':'" + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP) + "'}"), callback);
		JSONObject result = replies.get(0).getJSONObject("result");
		int compressed = Base64.decode(result.getString("base64"), Base64.DEFAULT).length;
		assertTrue(jpeg.size() > 300 * 1024 && compressed <= 150 * 1024);
		// The width stays 800, so compression lowers only the JPEG quality and never the size.
		assertEquals(800, image(result.getString("base64")).getWidth());
		// Both sizes are whole KB truncated by integer division, e.g. 350000 bytes gives 341.
		assertEquals(jpeg.size() / 1024 + " " + compressed / 1024, result.getString("originalSize") + " " + result.getString("compressedSize"));
		// An empty base64 string is expected to be answered with code -1.
		module.compressBase64Image(JSON.parseObject("{'base64':''}"), callback);
		assertEquals("1 -1", codes());
	}

	// Each screen is started as initSuccess starts it, with the settings and listener that liveFace sets.
	FaceDetectExpActivity open(Class<? extends FaceDetectExpActivity> screen, String args) throws Exception {
		JSONObject options = JSON.parseObject(args);
		module.liveFace(options, callback);
		// Drops liveFace's own replies so codes shows only what the screen reports.
		replies.clear();
		// The three flags are the liveness choice and the otherImage and originalImage options;
		// missing options read as false.
		Method setResultListener = FaceSDKModule.class.getDeclaredMethod("setResultListener", boolean.class, boolean.class, boolean.class, UniJSCallback.class);
		setResultListener.setAccessible(true);
		setResultListener.invoke(module, screen == FaceLivenessExpActivity.class, options.getBooleanValue("otherImage"), options.getBooleanValue("originalImage"), callback);
		// setup runs onCreate through onResume, so the camera is open and the engine exists when
		// this returns.
		return Robolectric.buildActivity(screen).setup().get();
	}

	static void frame(FaceDetectExpActivity screen, int brightness) {
		// 640 * 480 * 3 / 2 = 460800 bytes, sized for a 640 by 480 preview: a luma plane of the
		// given brightness, then chroma at 128, which adds no color.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, 0, 640 * 480, (byte) brightness);
		Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
		shadowOf(screen.camera).invokePreviewCallback(nv21);
	}

	@Test
	public void livenessScreenAsksEachActionThenDeliversTheFace() throws Exception {
		FaceDetectExpActivity screen = open(FaceLivenessExpActivity.class,
				"{'licenseID':'x','liveArray':['Mouth','Eye'],'otherImage':true,'tipsModel':{'detect_low_light':'dark'}}");
		StringBuilder hints = new StringBuilder();
		// Brightness 10 is below the lower limit and gives the low-light hint; each 128 frame is
		// in range and asks for the next action, Eye first.
		for (int brightness : new int[] {10, 128, 128}) {
			frame(screen, brightness);
			hints.append(screen.hint.getText()).append(' ');
		}
		assertEquals("dark 眨眨眼 张张嘴 ", hints.toString());
		assertEquals("", codes());
		// The third in-range frame follows the last action, so the capture completes with one
		// success reply.
		frame(screen, 128);
		assertEquals("1", codes());
		// The best image is expected 480 wide, narrower than the 640 frame it came from.
		assertEquals(480, image(replies.get(0).getString("base64ImageResult")).getWidth());
		assertEquals(2, replies.get(0).getJSONObject("otherBase64Image").size());
		// originalImage was not requested, so this key is absent.
		assertEquals(null, replies.get(0).get("originalBase64Image"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void timeoutAndCloseEndTheCapture() throws Exception {
		// detectTimeOut 1 arms a one-second timer, and a dark frame keeps the capture from
		// completing; idling the main looper for two seconds fires the timeout, which the module
		// reports as -2.
		frame(open(FaceDetectExpActivity.class, "{'licenseID':'x','detectTimeOut':1}"), 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("-2", codes());
		// Touchable 0 is the close button; the module reports this close as -4.
		open(FaceLivenessExpActivity.class, "{'licenseID':'x','liveArray':['Eye']}").root.getTouchables().get(0).performClick();
		assertEquals("-4", codes());
		// With resultBackEnable false, closing still finishes the screen but sends no reply.
		FaceDetectExpActivity screen = open(FaceLivenessExpActivity.class, "{'licenseID':'x','liveArray':['Eye'],'resultBackEnable':false}");
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals("", codes());
	}

	@Test
	public void closeLiveStopsTheOpenScreenUntilTheCaptureCompletes() throws Exception {
		FaceConfigManager.getInstance().setCompleted(false);
		// With no screen open, closeLive still answers with its success message.
		module.closeLive(callback);
		assertEquals("操作成功", replies.get(0).getString("msg"));
		FaceDetectExpActivity screen = open(FaceLivenessExpActivity.class, "{'licenseID':'x','liveArray':['Eye']}");
		Camera camera = screen.camera;
		// Closing an open liveness screen gives one reply with code 1, finishes the screen,
		// releases its camera and sets canceled.
		module.closeLive(callback);
		assertEquals("1", codes());
		assertTrue(screen.isFinishing() && shadowOf(camera).isReleased() && FaceConfigManager.getInstance().isCanceled());
		// A late frame on the released camera is dropped because canceled is set, so the hint
		// keeps its first text.
		shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		assertEquals("请把脸移入框内", screen.hint.getText().toString());
		// A detection screen has no actions, so one good frame completes it; the single code 1 is
		// that result, and closeLive then adds no reply.
		frame(open(FaceDetectExpActivity.class, "{'licenseID':'x'}"), 128);
		module.closeLive(callback);
		assertEquals("1", codes());
	}

	@Test
	public void detectionScreenFollowsTheSettingsAndDeliversTheFirstGoodFrame() throws Exception {
		FaceDetectExpActivity screen = open(FaceDetectExpActivity.class, "{'licenseID':'x','backgroundColor':'#112233','roundColor':'#445566',"
				+ "'roundSelectColor':'#778899','hintTextColor':'#AABBCC','copyright':'(c) T','copyrightColor':'#DDEEFF','showBottomImage':true,'switchCameraEnable':true,'originalImage':true}");
		TextView copyright = (TextView) screen.root.getChildAt(3);
		assertEquals(Arrays.asList(0xff112233, 0xff445566, 0xffaabbcc, 0xffddeeff), Arrays.asList(((ColorDrawable) screen.root.getBackground()).getColor(),
				shadowOf(screen.round).getStrokeColor(), screen.hint.getCurrentTextColor(), copyright.getCurrentTextColor()));
		assertEquals("(c) T", copyright.getText().toString());
		assertTrue(screen.root.getChildAt(4) instanceof ImageView);
		// Touchable 1 is the switch button, so the capture runs on the reopened camera.
		screen.root.getTouchables().get(1).performClick();
		frame(screen, 128);
		// onCompleted turns the ring to the select color.
		assertEquals(0xff778899, shadowOf(screen.round).getStrokeColor());
		assertEquals("1", codes());
		// The detection screen completes on its first good frame, so one original image is
		// expected.
		assertEquals(1, replies.get(0).getJSONObject("originalBase64Image").size());
	}
}
