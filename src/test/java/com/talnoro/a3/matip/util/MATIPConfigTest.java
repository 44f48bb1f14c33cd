/*
 * Checks how MATIPConfig's setters parse text. An empty flow ID reads as 63 and a non-numeric one
 * as 0, a B flag of xx10 reads as 2, and a trailing comma in the ASCU list adds no entry.
 */
package com.talnoro.a3.matip.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MATIPConfigTest {

    @Test
    public void settersParseTheirText() {
        MATIPConfig config = new MATIPConfig();
        config.setFlowID("");
        assertEquals(63, config.getFlowID());
        config.setFlowID("abc");
        assertEquals(0, config.getFlowID());
        config.setBFlag("xx10");
        assertEquals(2, config.getBFlag());
        config.setASCU("A,B,");
        assertEquals(2, config.getNumOfASCU());
    }
}
