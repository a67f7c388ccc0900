/*
 * Exposes uni-app JS methods that start a face liveness or face detection capture, cancel it, and
 * shrink a base64 image. liveFace checks its arguments and permissions and writes UI texts and
 * colours into the TipsModel and FaceConfigManager singletons. It then copies quality thresholds
 * into the SDK's FaceConfig and initializes the SDK asynchronously. On success it launches a
 * capture activity and registers a FaceResultHandler, which turns the activity's result code into
 * the JSON sent to the JS callback. The module's shared result object and isLiveFace flag carry
 * state between liveFace, its init callbacks and closeLive.
 */
package com.talvorix.uniplugin_baiduface2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.talvorix.uniplugin_baiduface2.manager.QualityConfigManager;
import com.talvorix.uniplugin_baiduface2.model.CompressResult;
import com.talvorix.uniplugin_baiduface2.model.QualityConfig;
import com.talvorix.uniplugin_baiduface2.utils.ImageUtils;
import com.taobao.weex.WXSDKInstance;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One module instance serves all calls, so its fields hold over from one call to the next.
 */
public class FaceSDKModule extends UniModule {
	/**
	 * Refreshed from mWXSDKInstance at the start of every liveFace; checkPermissions,
	 * setBDSDKConfig and the init callback all dereference it.
	 */
	private Context mContext = null;
	/**
	 * One JSON object reused for every message this module sends, including those from the
	 * asynchronous SDK init callback. Each send overwrites "code" and "msg" in place;
	 * compressBase64Image clears it first.
	 */
	private final JSONObject result = new JSONObject();
	/**
	 * Remembers which activity the last successful init launched, so closeLive knows which one to
	 * stop and finish.
	 */
	private boolean isLiveFace = true;

	/**
	 * The callback is kept alive and can receive several messages per call: 100001 before SDK
	 * init, 100002 when init ends, then either -1 or the capture result from FaceResultHandler.
	 */
	@UniJSMethod (uiThread = false)
	public void liveFace(JSONObject obj, UniJSCallback callback) {
		// Unlike the later branches, this one calls callback without a null check.
		if (obj == null) {
			result.put("code", -1);
			result.put("msg", "请填写参数配置，参数类型为Object，Object里面licenseID为必填项，其他可不填");
			callback.invokeAndKeepAlive(result);
			return;
		}
		List<LivenessTypeEnum> livenessList = new ArrayList<>();
		if (mWXSDKInstance != null) {
			mContext = mWXSDKInstance.getContext();
		}
		try {
			// Checked before any parameter is read; on API levels below 23 both checks pass at
			// once (see checkPermissions).
			if (!checkPermissions(Manifest.permission.CAMERA)) {
				if (callback != null) {
					result.put("code", -1);
					result.put("msg", "插件需要[Manifest.permission.CAMERA]权限，请申请！");
					callback.invokeAndKeepAlive(result);
				}
				return;
			}
			if (!checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				if (callback != null) {
					result.put("code", -1);
					result.put("msg", "插件需要[Manifest.permission.WRITE_EXTERNAL_STORAGE]权限，请申请！");
					callback.invokeAndKeepAlive(result);
				}
				return;
			}
			String licenseID = obj.getString("licenseID");
			if (TextUtils.isEmpty(licenseID)) {
				if (callback != null) {
					result.put("code", -1);
					result.put("msg", "请填写您的licenseID");
					callback.invokeAndKeepAlive(result);
				}
				return;
			}
			// liveArray does two jobs: it picks the actions, and its emptiness later picks which
			// activity to launch.
			JSONArray liveArray = obj.getJSONArray("liveArray");
			boolean liveRandom = obj.getBooleanValue("liveRandom");
			int sound = obj.getIntValue("sound");
			int camera = obj.getIntValue("camera");
			boolean openMask = obj.getBooleanValue("openMask");
			String hintTextColor = obj.getString("hintTextColor");
			String backgroundColor = obj.getString("backgroundColor");
			String roundColor = obj.getString("roundColor");
			String roundSelectColor = obj.getString("roundSelectColor");
			boolean otherImage = obj.getBooleanValue("otherImage");
			boolean originalImage = obj.getBooleanValue("originalImage");
			int qualityLevel = obj.getIntValue("qualityLevel");
			// detectTimeOut is given in seconds and converted to milliseconds; absent or 0 gives
			// 15000 ms, and 20 gives 20000 ms.
			int time = obj.getIntValue("detectTimeOut");
			if (time == 0) {
				time = 15000;
			} else {
				time = time * 1000;
			}
			String copyright = obj.getString("copyright");
			String copyrightColor = obj.getString("copyrightColor");
			boolean showBottomImage = obj.getBooleanValue("showBottomImage");
			boolean switchCameraEnable = obj.getBooleanValue("switchCameraEnable");
			// Read as a boxed Boolean so an absent key stays null, which setFaceSDKConfig turns
			// into true.
			Boolean resultBackEnable = obj.getBoolean("resultBackEnable");
			JSONObject tipsModel = obj.getJSONObject("tipsModel");
			// The tips and UI singletons are filled before SDK init so they are already set when
			// the activity starts.
			setTipsModel(tipsModel);
			setFaceSDKConfig(backgroundColor, roundColor, roundSelectColor, camera, hintTextColor, copyright, copyrightColor, showBottomImage, switchCameraEnable, resultBackEnable);
			if (livenessList.size() > 0) {
				livenessList.clear();
			}
			// The checks run in a fixed order, so the action list always follows Eye, Mouth,
			// HeadLeft, HeadRight, HeadUp, HeadDown whatever order liveArray uses. For example
			// ["HeadUp","Eye"] gives [Eye, HeadUp]. Unknown names are ignored, and a repeated name
			// is added once.
			if (liveArray != null && liveArray.size() > 0) {
				if (liveArray.contains("Eye")) {
					livenessList.add(LivenessTypeEnum.Eye);
				}
				if (liveArray.contains("Mouth")) {
					livenessList.add(LivenessTypeEnum.Mouth);
				}
				if (liveArray.contains("HeadLeft")) {
					livenessList.add(LivenessTypeEnum.HeadLeft);
				}
				if (liveArray.contains("HeadRight")) {
					livenessList.add(LivenessTypeEnum.HeadRight);
				}
				if (liveArray.contains("HeadUp")) {
					livenessList.add(LivenessTypeEnum.HeadUp);
				}
				if (liveArray.contains("HeadDown")) {
					livenessList.add(LivenessTypeEnum.HeadDown);
				}
			} else {
				livenessList.add(LivenessTypeEnum.Eye);
				livenessList.add(LivenessTypeEnum.Mouth);
				livenessList.add(LivenessTypeEnum.HeadLeft);
				livenessList.add(LivenessTypeEnum.HeadRight);
				livenessList.add(LivenessTypeEnum.HeadUp);
				livenessList.add(LivenessTypeEnum.HeadDown);
			}
			// sound == 0 means prompts are on; any other value mutes them. On false,
			// setBDSDKConfig has already sent its -1 message, so this only returns.
			if (!setBDSDKConfig(livenessList, (sound == 0), liveRandom, openMask, qualityLevel, time, callback)) {
				return;
			}
			if (mContext != null) {
				if (callback != null) {
					result.put("code", 100001);
					result.put("msg", "开始初始化人脸采集SDK，如果用户网络不好可能会非常耗时，建议显示弹窗");
					callback.invokeAndKeepAlive(result);
				}

				// The license file name passed here must match the license asset shipped with the
				// app. Initialization completes later through the callback below, not before this
				// call returns.
				FaceSDKManager.getInstance().initialize(mContext, licenseID, "idl-license.face-android", new IInitCallback() {
					@Override
					public void initFailure(int errCode, String errMsg) {
						// The failure path also sends 100002 first so a waiting dialog on the JS
						// side is closed. The -1 message with the SDK's errMsg follows after a 5
						// ms pause.
						if (callback != null) {
							result.put("code", 100002);
							result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
							callback.invokeAndKeepAlive(result);
						}
						SystemClock.sleep(5);
						if (callback != null) {
							result.put("code", -1);
							result.put("msg", "SDK初始化失败, " + errMsg);
							callback.invokeAndKeepAlive(result);
						}
					}

					@Override
					public void initSuccess() {
						if (callback != null) {
							result.put("code", 100002);
							result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
							callback.invokeAndKeepAlive(result);
						}
						Intent intent;
						// Uses the liveArray captured from the enclosing call. A non-empty array
						// launches the liveness activity; otherwise the detect activity is
						// launched.
						if (liveArray != null && liveArray.size() > 0) {
							isLiveFace = true;
							intent = new Intent(mContext, FaceLivenessExpActivity.class);
						} else {
							isLiveFace = false;
							intent = new Intent(mContext, FaceDetectExpActivity.class);
						}
						mContext.startActivity(intent);
						// The listener is set through a static setter on the activity class, after
						// startActivity has been called.
						setResultListener(isLiveFace, otherImage, originalImage, callback);
					}
				});
			} else {
				if (callback != null) {
					result.put("code", -1);
					result.put("msg", "SDK初始化失败！");
					callback.invokeAndKeepAlive(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				result.put("code", -1);
				result.put("msg", "参数错误，请检查参数数据类型是否正确，并确保SDK的licenseID正确且license文件名没有被修改！");
				callback.invokeAndKeepAlive(result);
			}
		}
	}

	/**
	 * Returns without invoking the callback when the capture has already completed. Otherwise it
	 * marks the session canceled and stops and finishes the activity that isLiveFace points to. It
	 * then replies with code 1 in a fresh object, not the shared result.
	 */
	@UniJSMethod(uiThread = false)
	public void closeLive(UniJSCallback callback) {
		FaceConfigManager configManager = FaceConfigManager.getInstance();
		if (configManager.isCompleted()) {
			return;
		}
		// The canceled flag stays set until the next liveFace, where setFaceSDKConfig resets it to
		// false.
		configManager.setCanceled(true);
		if (isLiveFace) {
			FaceLivenessExpActivity.stopDetect();
			ActivityLauncher.finishActivity(FaceLivenessExpActivity.class.getName());
		} else {
			FaceDetectExpActivity.stopDetect();
			ActivityLauncher.finishActivity(FaceDetectExpActivity.class.getName());
		}
		JSONObject obj = new JSONObject();
		obj.put("code", 1);
		obj.put("msg", "操作成功");
		callback.invokeAndKeepAlive(obj);
	}

	/**
	 * Replies with code 1 and a map of the compressed base64 plus both sizes as strings, or code
	 * -1 when no source is given.
	 */
	@UniJSMethod(uiThread = false)
	public void compressBase64Image(JSONObject obj, UniJSCallback callback) {
		// Clears keys left in the shared result by earlier calls so they do not leak into this
		// reply.
		if (result.size() > 0) {
			result.clear();
		}
		if (obj == null) {
			result.put("code", -1);
			result.put("msg", "请配置需压缩的base64数据源");
			callback.invokeAndKeepAlive(result);
			return;
		}
		String base64 = obj.getString("base64");
		if (TextUtils.isEmpty(base64)) {
			result.put("code", -1);
			result.put("msg", "请配置需压缩的base64数据源");
			callback.invokeAndKeepAlive(result);
			return;
		}
		// The second argument is passed to ImageUtils as is; its meaning is defined there.
		CompressResult compressResult = ImageUtils.compressBase64(base64, 150);
		Map<String, String> map = new HashMap<>();
		map.put("base64", compressResult.getBase64());
		map.put("originalSize", String.valueOf(compressResult.getOriginalSize()));
		map.put("compressedSize", String.valueOf(compressResult.getCompressedSize()));
		result.put("code", 1);
		result.put("result", map);
		result.put("msg", "压缩成功");
		callback.invokeAndKeepAlive(result);
	}

	/**
	 * Runtime permissions exist only from API 23 (M) on. Below that the check short-circuits to
	 * true without touching mContext.
	 */
	private boolean checkPermissions(String permission) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Loads the quality thresholds for qualityLevel and copies them into the SDK's current
	 * FaceConfig. It adds fixed detection, crop and liveness settings, then writes the config
	 * back. It returns false, after sending -1 to the callback, only when no quality config could
	 * be read.
	 */
	private boolean setBDSDKConfig(List<LivenessTypeEnum> livenessList, boolean sound, boolean livenessRandom, boolean openMask,
								int qualityLevel, int time, UniJSCallback callback) {
		// 获取人脸配置信息类
		FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
		// 按质量等级读取质量阈值配置
		QualityConfigManager configManager = QualityConfigManager.getInstance();
		// qualityLevel is 0 when the key is absent, since getIntValue defaults to 0.
		configManager.readQualityFile(mContext.getApplicationContext(), qualityLevel);
		QualityConfig qualityConfig = configManager.getConfig();
		if (qualityConfig == null) {
			if (callback != null) {
				result.put("code", -1);
				result.put("msg", "quality_config.json文件参数配置有误，请检查！");
				callback.invokeAndKeepAlive(result);
			}
			return false;
		}
		// Thirteen threshold values are copied one to one from the file-based config: blur,
		// brightness range, seven occlusion areas and three head angles.
		config.setBlurnessValue(qualityConfig.getBlurness());
		config.setBrightnessValue(qualityConfig.getBrightness());
		config.setBrightnessMaxValue(qualityConfig.getBrightnessMax());
		config.setOcclusionLeftEyeValue(qualityConfig.getOcclusionLeftEye());
		config.setOcclusionRightEyeValue(qualityConfig.getOcclusionRightEye());
		config.setOcclusionNoseValue(qualityConfig.getOcclusionNose());
		config.setOcclusionMouthValue(qualityConfig.getOcclusionMouth());
		config.setOcclusionLeftContourValue(qualityConfig.getOcclusionLeftContour());
		config.setOcclusionRightContourValue(qualityConfig.getOcclusionRightContour());
		config.setOcclusionChinValue(qualityConfig.getOcclusionChin());
		config.setHeadPitchValue(qualityConfig.getHeadPitch());
		config.setHeadYawValue(qualityConfig.getHeadYaw());
		config.setHeadRollValue(qualityConfig.getHeadRoll());
		// 设置可检测的最小人脸阈值
		config.setMinFaceSize(200);
		config.setNotFaceValue(0.6f);

		// 闭眼阈值
		config.setEyeClosedValue(0.7f);

		// 设置人脸检测图片缓存数量
		config.setCacheImageNum(3);

		// 设置是否开启活体人脸蒙层
		config.setOpenMask(openMask);

		// Only used when openMask is enabled above.
		config.setMaskValue(0.7f);

		// 设置活体检测参数
		config.setLivenessTypeList(livenessList);
		config.setLivenessRandom(livenessRandom);
		// 设置开启提示音
		config.setSound(sound);
		config.setScale(1.0f);
		// 设置要采集的人脸大小
		config.setCropHeight(640);
		config.setCropWidth(480);
		// 截取人脸照片的边框比例
		config.setEnlargeRatio(1.5f);
		config.setSecType(0);
		// 设置检测时间
		config.setTimeDetectModule(time);
		// 人离屏幕的远近比率
		config.setFaceFarRatio(0.4f);
		config.setFaceClosedRatio(1f);
		// Written back explicitly so the SDK uses the updated object.
		FaceSDKManager.getInstance().setFaceConfig(config);
		return true;
	}



	private void setFaceSDKConfig(String backgroundColor, String roundColor, String roundSelectColor,
								  int camera, String hintTextColor, String copyright, String copyrightColor, boolean showBottomImage, boolean switchCameraEnable,
								  Boolean resultBackEnable) {
		FaceConfigManager faceManager = FaceConfigManager.getInstance();
		if (!TextUtils.isEmpty(backgroundColor)) {
			faceManager.setBackgroundColor(backgroundColor);
		}
		if (!TextUtils.isEmpty(roundColor)) {
			faceManager.setRoundColor(roundColor);
		}
		if (!TextUtils.isEmpty(roundSelectColor)) {
			faceManager.setRoundSelectColor(roundSelectColor);
		}
		if (TextUtils.isEmpty(copyright)) {
			faceManager.setCopyright("");
		} else {
			faceManager.setCopyright(copyright);
		}
		if (!TextUtils.isEmpty(hintTextColor)) {
			faceManager.setHintTextColor(hintTextColor);
		}
		if (!TextUtils.isEmpty(copyrightColor)) {
			faceManager.setCopyrightColor(copyrightColor);
		}
		// An absent resultBackEnable defaults to true.
		if (resultBackEnable == null) {
			faceManager.setResultBackEnable(true);
		} else {
			faceManager.setResultBackEnable(resultBackEnable);
		}
		faceManager.setShowBottomImage(showBottomImage);
		faceManager.setCamera(camera);
		faceManager.setSwitchCameraEnable(switchCameraEnable);
		// Clears any cancel left by a previous closeLive so the new session starts uncanceled.
		faceManager.setCanceled(false);
	}

	/**
	 * Builds a new handler for each launch, tied to this call's callback and image flags. It
	 * registers the handler on the activity class that matches isLiveFace.
	 */
	private void setResultListener(boolean isLiveFace, boolean otherImage, boolean originalImage, UniJSCallback callback) {
		if (isLiveFace) {
			FaceLivenessExpActivity.setFaceResultListener(new FaceResultHandler(callback, otherImage, originalImage));
		} else {
			FaceDetectExpActivity.setFaceResultListener(new FaceResultHandler(callback, otherImage, originalImage));
		}
	}

	/**
	 * 设置活体检测提示消息
	 */
	private void setTipsModel(JSONObject obj) {
		// When tipsModel is null nothing is written, so earlier custom or default texts stay. When
		// it is present, every one of the 26 fields is written: the given text if non-empty,
		// otherwise the built-in default.
		TipsModel model = TipsModel.getInstance();
		if (obj != null) {
			String detect_face_in = obj.getString("detect_face_in");
			String detect_zoom_in = obj.getString("detect_zoom_in");
			String detect_zoom_out = obj.getString("detect_zoom_out");
			String detect_head_up = obj.getString("detect_head_up");
			String detect_head_down = obj.getString("detect_head_down");
			String detect_head_left = obj.getString("detect_head_left");
			String detect_head_right = obj.getString("detect_head_right");
			String detect_occ_left_eye = obj.getString("detect_occ_left_eye");
			String detect_occ_right_eye = obj.getString("detect_occ_right_eye");
			String detect_occ_nose = obj.getString("detect_occ_nose");
			String detect_occ_mouth = obj.getString("detect_occ_mouth");
			String detect_occ_left_check = obj.getString("detect_occ_left_check");
			String detect_occ_right_check = obj.getString("detect_occ_right_check");
			String detect_occ_chin = obj.getString("detect_occ_chin");
			String detect_low_light = obj.getString("detect_low_light");
			String detect_keep = obj.getString("detect_keep");
			String detect_timeout = obj.getString("detect_timeout");
			String detect_left_eye_close = obj.getString("detect_left_eye_close");
			String detect_right_eye_close = obj.getString("detect_right_eye_close");
			String liveness_eye = obj.getString("liveness_eye");
			String liveness_mouth = obj.getString("liveness_mouth");
			String liveness_head_left = obj.getString("liveness_head_left");
			String liveness_head_right = obj.getString("liveness_head_right");
			String liveness_head_up = obj.getString("liveness_head_up");
			String liveness_head_down = obj.getString("liveness_head_down");
			String liveness_good = obj.getString("liveness_good");
			if (!TextUtils.isEmpty(detect_face_in)) {
				model.setDetectFaceIn(detect_face_in);
			} else {
				model.setDetectFaceIn("请把脸移入框内");
			}
			if (!TextUtils.isEmpty(detect_zoom_in)) {
				model.setDetectZoomIn(detect_zoom_in);
			} else {
				model.setDetectZoomIn("请将脸部靠近一点");
			}
			if (!TextUtils.isEmpty(detect_zoom_out)) {
				model.setDetectZoomOut(detect_zoom_out);
			} else {
				model.setDetectZoomOut("请将脸部离远一点");
			}
			if (!TextUtils.isEmpty(detect_head_up)) {
				model.setDetectHeadUp(detect_head_up);
			} else {
				model.setDetectHeadUp("请略微抬头");
			}
			if (!TextUtils.isEmpty(detect_head_down)) {
				model.setDetectHeadDown(detect_head_down);
			} else {
				model.setDetectHeadDown("请略微低头");
			}
			if (!TextUtils.isEmpty(detect_head_left)) {
				model.setDetectHeadLeft(detect_head_left);
			} else {
				model.setDetectHeadLeft("请略微向左转头");
			}
			if (!TextUtils.isEmpty(detect_head_right)) {
				model.setDetectHeadRight(detect_head_right);
			} else {
				model.setDetectHeadRight("请略微向右转头");
			}
			if (!TextUtils.isEmpty(detect_occ_left_eye)) {
				model.setDetectOccLeftEye(detect_occ_left_eye);
			} else {
				model.setDetectOccLeftEye("左眼有遮挡");
			}
			if (!TextUtils.isEmpty(detect_occ_right_eye)) {
				model.setDetectOccRightEye(detect_occ_right_eye);
			} else {
				model.setDetectOccRightEye("右眼有遮挡");
			}
			if (!TextUtils.isEmpty(detect_occ_nose)) {
				model.setDetectOccNose(detect_occ_nose);
			} else {
				model.setDetectOccNose("鼻子有遮挡");
			}
			if (!TextUtils.isEmpty(detect_occ_mouth)) {
				model.setDetectOccMouth(detect_occ_mouth);
			} else {
				model.setDetectOccMouth("嘴部有遮挡");
			}
			if (!TextUtils.isEmpty(detect_occ_left_check)) {
				model.setDetectOccLeftCheck(detect_occ_left_check);
			} else {
				model.setDetectOccLeftCheck("左脸颊有遮挡");
			}
			if (!TextUtils.isEmpty(detect_occ_right_check)) {
				model.setDetectOccRightCheck(detect_occ_right_check);
			} else {
				model.setDetectOccRightCheck("右脸颊有遮挡");
			}
			if (!TextUtils.isEmpty(detect_occ_chin)) {
				model.setDetectOccChin(detect_occ_chin);
			} else {
				model.setDetectOccChin("下巴有遮挡");
			}
			if (!TextUtils.isEmpty(detect_low_light)) {
				model.setDetectLowLight(detect_low_light);
			} else {
				model.setDetectLowLight("请使环境光线再亮些");
			}
			if (!TextUtils.isEmpty(detect_keep)) {
				model.setDetectKeep(detect_keep);
			} else {
				model.setDetectKeep("请握稳手机，视线正对屏幕");
			}
			if (!TextUtils.isEmpty(detect_timeout)) {
				model.setDetectTimeout(detect_timeout);
			} else {
				model.setDetectTimeout("检测超时");
			}
			if (!TextUtils.isEmpty(detect_left_eye_close)) {
				model.setDetectLeftEyeClose(detect_left_eye_close);
			} else {
				model.setDetectLeftEyeClose("左眼未睁开");
			}
			if (!TextUtils.isEmpty(detect_right_eye_close)) {
				model.setDetectRightEyeClose(detect_right_eye_close);
			} else {
				model.setDetectRightEyeClose("右眼未睁开");
			}

			if (!TextUtils.isEmpty(liveness_eye)) {
				model.setLivenessEye(liveness_eye);
			} else {
				model.setLivenessEye("眨眨眼");
			}
			if (!TextUtils.isEmpty(liveness_mouth)) {
				model.setLivenessMouth(liveness_mouth);
			} else {
				model.setLivenessMouth("张张嘴");
			}
			if (!TextUtils.isEmpty(liveness_head_left)) {
				model.setLivenessHeadLeft(liveness_head_left);
			} else {
				model.setLivenessHeadLeft("向左缓慢转头");
			}
			if (!TextUtils.isEmpty(liveness_head_right)) {
				model.setLivenessHeadRight(liveness_head_right);
			} else {
				model.setLivenessHeadRight("向右缓慢转头");
			}
			if (!TextUtils.isEmpty(liveness_head_up)) {
				model.setLivenessHeadUp(liveness_head_up);
			} else {
				model.setLivenessHeadUp("缓慢抬头");
			}
			if (!TextUtils.isEmpty(liveness_head_down)) {
				model.setLivenessHeadDown(liveness_head_down);
			} else {
				model.setLivenessHeadDown("缓慢低头");
			}
			if (!TextUtils.isEmpty(liveness_good)) {
				model.setLivenessGood(liveness_good);
			} else {
				model.setLivenessGood("非常好");
			}
		}
	}

	/**
	 * Keeps its own result object, separate from the module's shared one, so capture results are
	 * not mixed with init messages.
	 */
	private static class FaceResultHandler implements FaceResultListener {
		private final JSONObject result = new JSONObject();
		private UniJSCallback callback;
		private boolean otherImage;
		private boolean originalImage;

		// 1=成功，-1=检测超时，-2=用户主动关闭
		@Override
		public void onResult(int code, String base64ImageResult, Map<String, String> otherBase64Image, Map<String, String> originalBase64Image) {
			// Cleared on each result so image keys from a previous success do not remain in a
			// failure reply.
			if (result.size() > 0) {
				result.clear();
			}
			// Maps activity codes to JS codes: -2 (user closed) gives -4, -1 (timeout) gives -2,
			// and 1 gives 1, or -3 when the image is empty. Any other code matches no case, so an
			// empty object is sent.
			switch (code) {
				case -2:
					result.put("code", -4);
					result.put("msg", "提取失败，用户主动关闭！");
					break;
				case -1:
					result.put("code", -2);
					result.put("msg", "提取失败，检测超时");
					break;
				case 1:
					if (TextUtils.isEmpty(base64ImageResult)) {
						result.put("code", -3);
						result.put("msg", "提取失败，没有取到人脸信息");
					} else {
						result.put("code", 1);
						result.put("msg", "提取人像成功");
						result.put("base64ImageResult", base64ImageResult);
						// The extra image maps are included only when the caller asked for them
						// through otherImage or originalImage.
						if (otherImage) {
							result.put("otherBase64Image", otherBase64Image);
						}
						if (originalImage) {
							result.put("originalBase64Image", originalBase64Image);
						}
					}
					break;
			}
			// Uses invokeAndKeepAlive, so the same callback can still receive later messages.
			if (callback != null) {
				callback.invokeAndKeepAlive(result);
			}
		}

		/**
		 * Private, so handlers are created only through setResultListener.
		 */
		private FaceResultHandler(UniJSCallback callback, boolean otherImage, boolean originalImage) {
			this.callback = callback;
			this.otherImage = otherImage;
			this.originalImage = originalImage;
		}
	}
}
