/*
 * Two outcomes, success or failure, and neither carries any data.
 */
package com.veltevio.jni.usersystem.implement;

/**
 * Answer of UserSystem.initJunhai.
 */
public interface InitCallback {
    void onSuccess();

    void onFailed();
}
