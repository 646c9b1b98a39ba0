package edu.miridex.util;

/**
 * Stopwatch.
 */
public class Timer {
    private long startTime;
    private long stopTime;
    private boolean running;

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
        running = false;
    }

    /**
     * @return milliseconds from start to stop, or to now while running
     */
    public long getElapsedTime() {
        return (running ? System.currentTimeMillis() : stopTime) - startTime;
    }
}
