/*
 * The contract a channel's user system meets: activity binding, pay types, user center, SDK start,
 * login, logout and purchase.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

public interface UserSystemInterface extends UserSystemConfig {
	Activity getActivity();

	void setActivity(Activity act);

	USPayType[] getSupportPayType();

	boolean hasUserCenter();

	void initSDK();

	void login();

	void logout();

	void openUserCenter();

	void purchase(ProductInfo info, USPayType type);
}
