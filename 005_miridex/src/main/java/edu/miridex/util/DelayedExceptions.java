package edu.miridex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception used to convey multiple exceptions in a single construct.
 * 
 */
public class DelayedExceptions extends Exception {
    /**
     * Exceptions are kept in the order they were added. None of them is set as the Java cause, so
     * they do not appear in the stack trace.
     */
    private ArrayList<Throwable> exceptions = new ArrayList<Throwable>(); 
    
    /**
     * Initialize an empty instance.
     */
    public DelayedExceptions() {
        // do nothing
    }

    /**
     * Initialize an empty instance with the included message.
     * 
     * @param message
     */
    public DelayedExceptions(String message) {
        super(message);
    }

    /**
     * Initialize and add the provided exception to the list.
     * 
     * @param message   exception message
     * @param cause     child exception
     */
    public DelayedExceptions(String message, Throwable cause) {
        super(message);
        exceptions.add(cause);
    }

    /**
     * Initialize and add the provided exception to the list.  The exception
     * message will be set to that of the child exception.
     * 
     * @param cause     child exception
     */
    public DelayedExceptions(Throwable cause) {
        // The message is copied from the child exception; a null cause throws NullPointerException
        // here.
        super(cause.getMessage());
        exceptions.add(cause);
    }

    /**
     * Add an exception to the list.
     * 
     * @param cause     exception
     */
    public void add(Throwable cause) {
        exceptions.add(cause);
    }

    /**
     * Return the underlying exception list.
     * 
     * @return exception list
     */
    public List<Throwable> getExceptionList() {
        // Returns the live list, so changes the caller makes are seen by this exception.
        return exceptions;
    }
    
    /**
     * Return the number of exceptions.
     * 
     * @return the number of exceptions
     */
    public int getExceptionCount() {
        return exceptions.size();
    }
}
