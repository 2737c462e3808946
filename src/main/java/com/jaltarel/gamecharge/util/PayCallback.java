/*
 * Payment outcome events, delivered by PaymentResultHandler as payment messages arrive.
 */
package com.jaltarel.gamecharge.util;

public interface PayCallback {
	void onSuccess();
	void onFailure(String error);
	void onStart();
	void onCancel();
}
