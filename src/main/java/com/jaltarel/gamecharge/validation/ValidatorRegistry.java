/*
 * Maps game type names to validators, with one shared instance per kind. getHint and validate both
 * fall back to the accept-all default when the key is unknown or null, since HashMap.get returns
 * null for both.
 */
package com.jaltarel.gamecharge.validation;

import java.util.HashMap;

public final class ValidatorRegistry {
    private static HashMap<String,AccountValidator> validators = new HashMap<String, AccountValidator>(2);
    private static AccountValidator defaultValidator = new DefaultAccountValidator();
    private static AccountValidator netEaseValidator = new NetEaseAccountValidator();
    private static AccountValidator warcraftValidator = new WarcraftAccountValidator();


    static {
        // Validators hold no fields, so one instance serves both keys.
        validators.put("网易(点卡)",netEaseValidator);
        validators.put("网易(寄售)",netEaseValidator);
        validators.put("魔兽世界(点卡)",warcraftValidator);
    }

    public static String getHint(final String gameType){
        AccountValidator accountValidator = validators.get(gameType);
        if(accountValidator == null){
            accountValidator = defaultValidator;
        }
        return accountValidator.getHint();
    }

    /**
     * Example: an unregistered game type uses the default validator, so validate returns true for
     * any account.
     */
    public static boolean validate(final String gameType, final String account){
        AccountValidator accountValidator = validators.get(gameType);
        if(accountValidator == null){
            accountValidator = defaultValidator;
        }
        return accountValidator.isValid(account);
    }


}
