// Stand-in for the uni-app runtime's module base class (the runtime is not served): the host sets mWXSDKInstance.
package io.dcloud.feature.uniapp.common;

import com.taobao.weex.WXSDKInstance;

public class UniModule {
	public WXSDKInstance mWXSDKInstance;
}
