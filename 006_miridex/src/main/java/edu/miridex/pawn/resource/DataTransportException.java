package edu.miridex.pawn.resource;

/**
 *
 * In the context of the PAWN project, this exception is thrown by DataMover
 * instances and is caught and handled by the DataTransferDriver
 * implementation
 *
 *
 * @see DataMover
 * @see DataTransferDriver
 */
public class DataTransportException extends Exception {
    /**
     * No message or cause, so getMessage returns null.
     */
    public DataTransportException() {
    }
    public DataTransportException(String msg) {
        super(msg);
    }
    /**
     * Wraps a lower-level failure; with no message given, getMessage returns the cause's toString,
     * as Exception(Throwable) does.
     */
    public DataTransportException(Throwable t) {
        super(t);
    }
    public DataTransportException(String msg, Throwable t) {
        super(msg,t);
    }
}
