// Stand-in for the face SDK's liveness actions (the SDK is not served).
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
	Eye, Mouth, HeadLeft, HeadRight, HeadUp, HeadDown
}
