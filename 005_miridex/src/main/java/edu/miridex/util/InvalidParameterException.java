package edu.miridex.util;

/**
 * Invalid parameter exception.
 *
 */
public class InvalidParameterException extends ParameterException 
{
    /**
     * Create an empty exception.
     */
    InvalidParameterException()
    {
        // Package-private, so code outside this package must give a message.
        super();
    }
    
    /**
     * Create an exception with a message.
     * 
     * @param error     message
     */
    public InvalidParameterException(String error)
    {
        super(error);
    }
    
    /**
     * Create a basic exception indicating the invalid parameter, 
     * the value and the expected type.
     * 
     * @param parameterName    bad parameter
     * @param value     value that is wrong
     * @param type      expected type
     */
    public InvalidParameterException(String parameterName, String value,
        String type)
    {
        // Example: ("age", "x", "integer") gives "Value for parameter (age) is not a valid
        // integer: x".
        super("Value for parameter (" +parameterName +") is not a valid " +
            type +": " +value);
    }
}
