/*
 * Per-game-type rule: isValid checks an account string, and getHint returns HTML hint text for
 * that rule.
 */
package com.jaltarel.gamecharge.validation;

public interface AccountValidator {
    public boolean isValid(String account);

    public String getHint();
}
