/*
 * Plain JUnit checks of ValidatorRegistry, which accepts or rejects an account and gives a hint by
 * game name, and of PriceUtils, which orders a game's prices. The price test builds Price objects
 * whose face and sale values are equal and compares only the face values. It shows that the list
 * is sorted numerically once, and that entries added afterwards are appended unsorted.
 */
package com.jaltarel.gamecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltarel.gamecharge.lds.api.model.Price;
import com.jaltarel.gamecharge.lds.api.model.PriceUtils;
import com.jaltarel.gamecharge.validation.ValidatorRegistry;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The account rules per game, and the price order the order screen relies on. */
public class ValidationAndPricesTest {

    @Test
    public void warcraftNeedsTheGameAccountAfterTheEmailAndOtherGamesTakeAnyAccount() {
        // For this game an e-mail alone fails; it passes only with the +WOW1 suffix, which the
        // hint mentions.
        assertFalse(ValidatorRegistry.validate("魔兽世界(点卡)", "player@battle.net"));
        assertTrue(ValidatorRegistry.validate("魔兽世界(点卡)", "player@battle.net+WOW1"));
        assertTrue(ValidatorRegistry.getHint("魔兽世界(点卡)").contains("WOW1"));
        // Both NetEase cards share the e-mail rule.
        assertFalse(ValidatorRegistry.validate("网易(寄售)", "player"));
        assertTrue(ValidatorRegistry.validate("网易(寄售)", "player.one@163.com"));
        // A game without a rule accepts any text and has an empty hint.
        assertTrue(ValidatorRegistry.validate("征途(点卡)", "any account 123"));
        assertEquals("", ValidatorRegistry.getHint("征途(点卡)"));
    }

    @Test
    public void mailAccountsMayHoldHyphens() {
        assertTrue(ValidatorRegistry.validate("网易(寄售)", "first-last@163.com"));
        assertTrue(ValidatorRegistry.validate("魔兽世界(点卡)", "first-last@battle.net+WOW1"));
    }

    private static Price price(String facevalue) {
        Price price = new Price();
        price.setFacevalue(facevalue);
        price.setSaleprice(facevalue);
        return price;
    }

    private static List<String> faceValues(List<Price> prices) {
        List<String> values = new ArrayList<>();
        for (Price price : prices) {
            values.add(price.getFacevalue());
        }
        return values;
    }

    @Test
    public void pricesSortByNumericFaceValueOnceAndKeepTheFirstAsBest() {
        PriceUtils prices = new PriceUtils();
        prices.addAll(Arrays.asList(price("50"), price("100"), price("9.5"), price("30")));
        // Sorted as numbers, 9.5 comes first and 100 last; a string sort would put "100" before
        // "30".
        assertEquals(Arrays.asList("9.5", "30", "50", "100"), faceValues(prices.getSortedPriceslist()));
        // The best position is 2, the index of 50 in the sorted list.
        assertEquals(2, prices.getBestPosition());

        // "1" added after the sort stays last rather than moving to the front, and the best
        // position is still 2.
        prices.add(price("1"));
        assertEquals(Arrays.asList("9.5", "30", "50", "100", "1"), faceValues(prices.getSortedPriceslist()));
        assertEquals(2, prices.getBestPosition());
    }
}
