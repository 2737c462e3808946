/*
 * Accepts every account and has an empty hint; it is the fallback for game types without their own
 * rule, and the stricter validators extend it.
 */
package com.jaltarel.gamecharge.validation;

public class DefaultAccountValidator implements AccountValidator{

    @Override
    public String getHint() {
        return "";
    }

    @Override
    public boolean isValid(String account) {
        return true;
    }

}
