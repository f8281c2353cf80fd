/*
 * Checks two model rules. A Comment with no written text reports a label chosen by its score. Two
 * ProductAttrs are equal when either their joined first values or their joined second values
 * match, in the same order.
 */
package com.ixdelin.mobile.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdelin.mobile.module.product.models.Comment;
import com.ixdelin.mobile.module.product.models.ProductAttrs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductModelsTest {

    private String content(String text, float score) {
        Comment comment = new Comment();
        comment.setContent(text);
        comment.setScore(score);
        return comment.getContent();
    }

    @Test
    public void reviewTextIsWrittenTextElseByScore() {
        assertEquals("很好", content("很好", 1));
        // Empty and null text both fall back to a label; the scores 3.5, 3 and 2.9 probe where the
        // three labels change.
        assertEquals("好评", content("", 3.5f));
        assertEquals("中评", content(null, 3));
        assertEquals("差评", content("", 2.9f));
    }

    private ProductAttrs attrs(String... pairs) {
        ProductAttrs attrs = new ProductAttrs();
        for (int i = 0; i < pairs.length; i += 2) {
            attrs.addAttr(pairs[i], pairs[i + 1]);
        }
        return attrs;
    }

    @Test
    public void attrsMatchByJoinedIdsOrJoinedValues() {
        ProductAttrs red = attrs("红", "3", "大", "7");
        assertTrue(red.equals(attrs("蓝", "3", "小", "7")));
        assertTrue(red.equals(attrs("红", "1", "大", "2")));
        // Swapping the pairs changes both joined strings, so neither matches. A plain String is
        // never equal, even when it reads like the joined values.
        assertFalse(red.equals(attrs("大", "7", "红", "3")));
        assertFalse(red.equals("红,大"));
    }
}
