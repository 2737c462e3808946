package com.jaltarel.gamecharge.device;

public interface PayCallback {
	void onSuccess();
	void onFailure(String error);
	void onStart();
	void onCancel();
}
