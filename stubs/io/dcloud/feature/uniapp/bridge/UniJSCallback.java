// Stand-in for the uni-app runtime's JS callback: the host hands one in with each call.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
	void invokeAndKeepAlive(Object data);
}
