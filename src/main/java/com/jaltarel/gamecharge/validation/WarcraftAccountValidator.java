package com.jaltarel.gamecharge.validation;

public final class WarcraftAccountValidator extends DefaultAccountValidator {

    @Override
    public final String getHint() {
        return "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;魔兽世界游戏充值帐户格式有误。  <br>"
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;战网账户  <font color='red'>(xxx@##.com)</font>  魔兽世界下有两个游戏账号  <font color='red'>WOW1</font>  和  <font color='red'>WOW2</font>,  "
                + "为  <font color='red'>WOW1</font>  充值时请填  <font color='red'>xxx@##.com+WOW1</font>,  "
                + "为  <font color='red'>WOW2</font>  充值时填  <font color='red'>xxx@##.com+WOW2</font>。  ";
    }

    @Override
    public final boolean isValid(final String account) {
        // Same email shape, then '+' and a word suffix such as WOW1. The suffix is not limited to
        // WOW1 or WOW2, and a null account throws.
        return account.matches("^[\\w][\\w.\\-_]*@[\\w[.]]+[\\w][+][\\w]+$");
    }

}
