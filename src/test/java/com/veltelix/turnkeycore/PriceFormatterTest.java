package com.veltelix.turnkeycore;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The price text of the buyer's map preview. */
public class PriceFormatterTest {

    @Test
    public void wholeDollarsWithGrouping() {
        assertEquals("$325,000", PriceFormatter.formatPrice(325000.4));
        assertEquals("$1,250,000", PriceFormatter.formatPrice(1249999.5));
    }
}
