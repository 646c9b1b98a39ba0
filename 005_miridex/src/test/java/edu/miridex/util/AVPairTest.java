/*
 * Sorting uses the pairs' natural order by attribute, so b, c, a become a, b, c whatever their
 * values.
 */
package edu.miridex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class AVPairTest {

    @Test
    void pairsSortByAttribute() {
        List<AVPair<String, Integer>> pairs = new ArrayList<>();
        pairs.add(new AVPair<>("b", 1));
        pairs.add(new AVPair<>("c", 2));
        pairs.add(new AVPair<>("a", 3));
        Collections.sort(pairs);
        assertEquals("a", pairs.get(0).getAttribute());
        assertEquals("c", pairs.get(2).getAttribute());
    }
}
