package edu.miridex.util;

/**
 * Missing parameter exception.
 *
 */
public class MissingParameterException extends ParameterException 
{
    /**
     * Create an empty exception.
     */
    MissingParameterException()
    {
        super();
    }
    
    /**
     * Create a basic exception indicating a parameter is missing.
     * 
     * @param parameterName    missing parameter
     */
    public MissingParameterException(String parameterName)
    {
        // Covers both absent and empty values. Example: "name" gives "Value for parameter (name)
        // is missing or empty".
        super("Value for parameter (" +parameterName +") is missing or " +
            "empty");
    }
}
