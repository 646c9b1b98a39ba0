package edu.miridex.util;

import java.util.Properties;

/**
 * A set of named string parameters with typed accessors.
 */
public class Parameters {
    private Properties values = new Properties();

    /**
     * Set a parameter; a null value removes it.
     *
     * @param name  name
     * @param value value
     */
    public void set(String name, String value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.setProperty(name, value);
        }
    }

    /**
     * @return a copy of the parameters as properties
     */
    public Properties cloneAsProperties() {
        Properties copy = new Properties();
        copy.putAll(values);
        return copy;
    }

    /**
     * @param name name
     * @return the value, or null when it is not set
     */
    public String getString(String name) {
        return values.getProperty(name);
    }

    /**
     * @param name         name
     * @param defaultValue returned when the value is missing or empty
     * @return the value
     */
    public String getString(String name, String defaultValue) {
        String value = getString(name);
        return StringUtil.isEmpty(value) ? defaultValue : value;
    }

    /**
     * @param name name
     * @return the value
     * @throws MissingParameterException when the value is missing or empty
     */
    public String getRequiredString(String name) throws MissingParameterException {
        String value = getString(name);
        if (StringUtil.isEmpty(value)) {
            throw new MissingParameterException(name);
        }
        return value;
    }

    /**
     * @param name         name
     * @param defaultValue returned when the value is missing or empty
     * @return the value as an integer
     * @throws InvalidParameterException when the value is not an integer
     */
    public int getInt(String name, int defaultValue) throws InvalidParameterException {
        String value = getString(name);
        if (StringUtil.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new InvalidParameterException(name, value, "integer");
        }
    }

    /**
     * @param name         name
     * @param defaultValue returned when the value is missing or empty
     * @return the value as a boolean ("true" or "false", any case)
     * @throws InvalidParameterException when the value is neither
     */
    public boolean getBoolean(String name, boolean defaultValue) throws InvalidParameterException {
        String value = getString(name);
        if (StringUtil.isEmpty(value)) {
            return defaultValue;
        }
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        } else if ("false".equalsIgnoreCase(value.trim())) {
            return false;
        }
        throw new InvalidParameterException(name, value, "boolean");
    }
}
