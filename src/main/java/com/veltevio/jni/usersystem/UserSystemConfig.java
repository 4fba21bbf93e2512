package com.veltevio.jni.usersystem;

/**
 * The names the game and the Java side share; the game reads each action and status by ordinal.
 */
public interface UserSystemConfig {
	enum USAction {
		kActionLogin, kActionLogout, kActionOpenUserCenter, kActionPurchase, kActionUpdate, kActionExtraApi
	}

	enum USStatusCode {
		kStatusSuccess, kStatusFail
	}

	/** kPayTypeMaxCount counts the pay types before it. */
	enum USPayType {
		kPayTypeDefault, kPayTypeMaxCount
	}

	enum USPayResult {
		SUCCESS
	}
}
