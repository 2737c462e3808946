/*
 * Requires an email-like account: a word character first, then word characters, dots or hyphens,
 * an '@', and a domain of word characters and dots ending in a word character. The hint is HTML
 * with an indent and a red line.
 */
package com.jaltarel.gamecharge.validation;

public final class NetEaseAccountValidator extends DefaultAccountValidator {

    @Override
    public final String getHint() {
        return "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;网易游戏充值帐号格式有误。  <br>"
                + "<font color='red'>网易游戏充值账号必须为邮箱地址格式。</font>";
    }

    @Override
    public final boolean isValid(final String account) {
        return account.matches("^[\\w][\\w.\\-_]*@[\\w[.]]+[\\w]$");
    }

}
