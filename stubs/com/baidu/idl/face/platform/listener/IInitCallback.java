// Stand-in for the face SDK's initialization callback (the SDK is not served).
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
	void initSuccess();

	void initFailure(int errCode, String errMsg);
}
