/*
 * Checked exception thrown by ApiClient.doRequest when reply content cannot be parsed into the
 * requested class.
 */
package com.jaltarel.gamecharge.network.api;

public final class ApiException extends Exception {
    public ApiException() {
        super();
    }

    public ApiException(String str) {
        super(str);
    }
}
