/*
 * No-op PayCallback whose methods do nothing, so subclasses override only the events they need.
 */
package com.jaltarel.gamecharge.util;

public class ChargeCallback implements PayCallback {

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure(String error) {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onCancel() {

	}

	public void onPayTimeout() {

	}

}
