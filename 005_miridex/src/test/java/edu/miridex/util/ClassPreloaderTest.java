/*
 * Checks that the preloader reads class names from a text stream, loads them when load() is
 * called, and tells a listener about each class and about the end of the run, failures included.
 */
package edu.miridex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ClassPreloaderTest {

    @Test
    void loadsListedClassesAndReportsFailures() throws Exception {
        ClassPreloader preloader = new ClassPreloader();
        preloader.addClassesFromStream(new StringReader(
                "# comment\njava.util.ArrayList\nno.such.Clazz\njava.util.ArrayList\n"));
        Map<String, String> seen = new ConcurrentHashMap<>();
        CountDownLatch done = new CountDownLatch(1);
        // Holds total and loaded as written by preloadComplete; the test reads them only after the
        // latch releases.
        int[] counts = new int[2];
        preloader.addPreloadListener(new PreloadListener() {
            public void classLoaded(String className, Throwable error) {
                seen.put(className, error == null ? "ok" : error.getClass().getSimpleName());
            }

            public void preloadComplete(int total, int loaded) {
                counts[0] = total;
                counts[1] = loaded;
                done.countDown();
            }
        });
        // Four lines give two names: the comment line is skipped and the repeated ArrayList is
        // counted once.
        assertEquals(2, preloader.getClassCount());
        preloader.load();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("ok", seen.get("java.util.ArrayList"));
        assertEquals("ClassNotFoundException", seen.get("no.such.Clazz"));
        assertArrayEquals(new int[] {2, 2}, counts);
    }
}
