package edu.miridex.util;

/**
 * Indicates a failure that occurred regarding one or more parameters.
 */
public class ParameterException extends Exception
{
    /**
     * Basic constructor.
     */
    public ParameterException()
    {
        super();
    }

    /**
     * Construct an exception using the provided message.
     *
     * @param message
     */
    public ParameterException(String message)
    {
        super(message);
    }

    /**
     * Construct an exception using the provided cause.
     *
     * @param cause cause
     */
    public ParameterException(Throwable cause)
    {
        // As with Exception(Throwable), the message becomes cause.toString(), or null when the
        // cause is null.
        super(cause);
    }

    /**
     * Construct an exception using the provided message and cause.
     *
     * @param message message
     * @param cause cause
     */
    public ParameterException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
