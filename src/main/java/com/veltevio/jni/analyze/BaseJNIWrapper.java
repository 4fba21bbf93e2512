package com.veltevio.jni.analyze;

/**
 * Base of the wrappers whose statics the game calls through JNI.
 */
public class BaseJNIWrapper {
}
