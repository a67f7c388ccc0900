/*
 * Acts as the uni-app runtime from the command line: it builds a plain Activity as the page,
 * grants the camera and storage permissions and gives the module a WXSDKInstance. It then calls
 * the FaceSDKModule method named by -Dmethod and prints each reply as JSON.
 */
package com.talvorix.uniplugin_baiduface2;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

// The uni-app runtime's part: calls the JS method -Dmethod with the JSON -Darg (inline or a file's path) and
// prints every reply. See README.
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		FaceSDKModule module = new FaceSDKModule();
		module.mWXSDKInstance = new WXSDKInstance(page);
		UniJSCallback callback = data -> System.out.println(JSON.toJSONString(data));
		String arg = System.getProperty("arg", "{}");
		// If -Darg names an existing file, its contents replace it; otherwise the text itself is
		// parsed.
		if (new File(arg).isFile()) {
			arg = Files.readString(new File(arg).toPath());
		}
		// Only public methods annotated with UniJSMethod run; without -Dmethod the name never
		// matches, so nothing runs.
		for (Method method : FaceSDKModule.class.getMethods()) {
			if (method.getName().equals(System.getProperty("method")) && method.isAnnotationPresent(UniJSMethod.class)) {
				// Two-parameter methods get the parsed options and the callback; all others get
				// the callback alone.
				if (method.getParameterCount() == 2) {
					method.invoke(module, JSON.parseObject(arg), callback);
				} else {
					method.invoke(module, callback);
				}
			}
		}
	}
}
