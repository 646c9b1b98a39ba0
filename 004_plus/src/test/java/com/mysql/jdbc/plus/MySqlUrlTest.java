/*
 * Fixes how the URL builder parses and rebuilds a MySQL JDBC URL: the prefix and path are kept,
 * query pairs keep their order, malformed pairs are dropped, and typed setters append after the
 * parsed pairs.
 */
package com.mysql.jdbc.plus;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MySqlUrlTest {

    @Test
    void isValidNeedsPrefixAndPath() {
        assertTrue(MySqlUrl.isValid("jdbc:mysql://localhost:3306/db"));
        assertFalse(MySqlUrl.isValid("jdbc:postgresql://localhost/db"));
        assertFalse(MySqlUrl.isValid("jdbc:mysql:"));
    }

    @Test
    void builderKeepsPathAndOrderedPairs() {
        String url = MySqlUrl.builder("jdbc:mysql://h:3306/db?b=2&a=1").build();
        assertEquals("jdbc:mysql://h:3306/db?b=2&a=1", url);
    }

    @Test
    void builderDropsMalformedPairsAndQuestionMarks() {
        // Traced: "a=" has no value, "b=c=d" has two equals signs and "&&" yields an empty pair,
        // so all three go; "?" is stripped from "v?w", leaving y=vw.
        String url = MySqlUrl.builder("jdbc:mysql://h/db?a=&x=1&b=c=d&&y=v?w").build();
        assertEquals("jdbc:mysql://h/db?x=1&y=vw", url);
    }

    @Test
    void repeatedKeyKeepsFirstPlaceAndLastValue() {
        String url = MySqlUrl.builder("jdbc:mysql://h/db?a=1&b=2&a=3").build();
        // The second a replaces the first one's value but not its position.
        assertEquals("jdbc:mysql://h/db?a=3&b=2", url);
    }

    @Test
    void builderRejectsUnparsableUrl() {
        assertThrows(IllegalArgumentException.class, () -> MySqlUrl.builder("mysql://h/db"));
    }

    @Test
    void typedSettersAppendAfterParsedParams() {
        String url = MySqlUrl.builder("jdbc:mysql://h/db?ssl=true")
                .connectTimeout(1000).socketTimeout(2000).useUnicode(true)
                .characterEncoding("UTF-8").zeroDateTimeBehavior("convertToNull").build();
        assertEquals("jdbc:mysql://h/db?ssl=true&connectTimeout=1000&socketTimeout=2000"
                + "&useUnicode=true&characterEncoding=UTF-8&zeroDateTimeBehavior=convertToNull", url);
    }

    @Test
    void buildWithoutParamsHasNoQuery() {
        assertEquals("jdbc:mysql://h/db", MySqlUrl.builder("jdbc:mysql://h/db").build());
        // A trailing "?" with no pairs gives no query part at all.
        assertEquals("jdbc:mysql://h/db", MySqlUrl.builder("jdbc:mysql://h/db?").build());
    }
}
