package com.veltevio.jni.usersystem;

import com.veltevio.jni.usersystem.implement.UserSystem;

/**
 * The user system of this build's channel.
 */
public class UserSystemFactory {
	public static UserSystemBase create() {
		return new UserSystem();
	}
}
