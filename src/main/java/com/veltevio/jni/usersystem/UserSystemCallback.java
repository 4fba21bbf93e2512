package com.veltevio.jni.usersystem;

/**
 * Hands the result of each user system action to the game.
 */
public class UserSystemCallback implements UserSystemConfig {
	private static UserSystemCallback sInstance = null;

	public static UserSystemCallback getInstance() {
		if (sInstance == null) {
			sInstance = new UserSystemCallback();
		}
		return sInstance;
	}

	public native void nativeCallback(USAction action, USStatusCode code, String result);
}
