/*
 * Exercises Parameters: typed getters with defaults, the errors raised for missing or unparsable
 * values, the copy made by cloneAsProperties, and the pattern DateUtil builds for XML dates.
 */
package edu.miridex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class ParametersTest {

    @Test
    void typedValuesAndDefaults() throws Exception {
        Parameters p = new Parameters();
        p.set("n", "42");
        // Upper-case TRUE still reads as true.
        p.set("b", "TRUE");
        p.set("s", "text");
        assertEquals(42, p.getInt("n", 1));
        assertEquals(7, p.getInt("absent", 7));
        assertTrue(p.getBoolean("b", false));
        assertEquals("text", p.getRequiredString("s"));
        assertEquals("dflt", p.getString("absent", "dflt"));
        // Without a default an absent key gives null rather than an exception.
        assertNull(p.getString("absent"));
    }

    @Test
    void missingAndInvalidValuesThrow() {
        Parameters p = new Parameters();
        p.set("empty", "");
        p.set("n", "x");
        p.set("b", "maybe");
        assertThrows(MissingParameterException.class, () -> p.getRequiredString("absent"));
        // An empty value counts as missing for a required string.
        assertThrows(MissingParameterException.class, () -> p.getRequiredString("empty"));
        InvalidParameterException e = assertThrows(InvalidParameterException.class, () -> p.getInt("n", 0));
        // The message names the parameter in parentheses and ends with the bad value.
        assertEquals("Value for parameter (n) is not a valid integer: x", e.getMessage());
        assertThrows(InvalidParameterException.class, () -> p.getBoolean("b", false));
    }

    @Test
    void cloneAsPropertiesIsACopy() {
        Parameters p = new Parameters();
        p.set("a", "1");
        Properties copy = p.cloneAsProperties();
        copy.setProperty("a", "2");
        assertEquals("1", p.getString("a"));
    }

    @Test
    void xmlDateFormatRepeatsMillisecondPattern() {
        java.text.SimpleDateFormat f = (java.text.SimpleDateFormat)
                DateUtil.createXmlDateFormat(3, DateUtil.WithTimeZone.NO);
        // Three fraction digits give SSS; NO adds nothing for the time zone.
        assertEquals("yyyy-MM-dd'T'HH:mm:ss.SSS", f.toPattern());
    }
}
