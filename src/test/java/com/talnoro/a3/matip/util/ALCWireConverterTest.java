/*
 * Checks ALCWireConverter in both directions. Upper-case letters, digits, space and newline
 * survive a round trip, and a byte outside either encoding raises a GHException naming its value
 * and position.
 */
package com.talnoro.a3.matip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talnoro.utils.throwable.GHException;

import org.junit.Test;

public class ALCWireConverterTest {

    @Test
    public void textRoundTripsUnchanged() throws GHException {
        String text = "BSM\nZUSER 0123456789\nABCDEFGHIJKLMNOPQRSTUVWXYZ";
        assertEquals(text, new String(ALCWireConverter.ALCtoASCII(ALCWireConverter.ASCIItoALC(text.getBytes()))));
    }

    @Test
    public void unencodableBytesAreRejected() {
        try {
            ALCWireConverter.ASCIItoALC("AB a".getBytes());
            fail("lower case accepted");
        } catch (GHException e) {
            // 'a' is 97, at index 3 of "AB a", after the space.
            assertEquals("Cannot convert ASCII value of 97 at position 3", e.getMessage());
        }
        try {
            ALCWireConverter.ALCtoASCII(new byte[] {0x5c, 63});
            fail("byte below 64 accepted");
        } catch (GHException e) {
            // 0x5c at index 0 is accepted, so the error names 63 at index 1.
            assertTrue(e.getMessage().startsWith("Invalid encoded ALC value of 63 at position 1"));
        }
    }
}
