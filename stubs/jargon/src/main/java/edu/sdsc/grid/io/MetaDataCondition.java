// Stand-in for Jargon's MetaDataCondition (outside code no registry serves).
package edu.sdsc.grid.io;

/**
 * A test on one metadata field: EQUAL (0), NOT_EQUAL (1) or LIKE (10). LIKE takes % as a wildcard; a
 * value without one matches as a prefix.
 */
public class MetaDataCondition {
	public static final int EQUAL = 0;
	public static final int NOT_EQUAL = 1;
	public static final int LIKE = 10;

	private final String fieldName;
	private final int operator;
	private final String value;

	MetaDataCondition(String fieldName, int operator, String value) {
		if (operator != EQUAL && operator != NOT_EQUAL && operator != LIKE) {
			throw new IllegalArgumentException("Unsupported operator: " + operator);
		}
		this.fieldName = fieldName;
		this.operator = operator;
		this.value = value;
	}

	public String getFieldName() {
		return fieldName;
	}

	/** Whether a record's value of this field passes the test. */
	public boolean matches(Object recordValue) {
		String v = String.valueOf(recordValue);
		switch (operator) {
			case EQUAL:
				return v.equals(value);
			case NOT_EQUAL:
				return !v.equals(value);
			default:
				if (!value.contains("%")) {
					return v.startsWith(value);
				}
				StringBuilder regex = new StringBuilder();
				for (String part : value.split("%", -1)) {
					regex.append(java.util.regex.Pattern.quote(part)).append(".*");
				}
				return v.matches(regex.substring(0, regex.length() - 2));
		}
	}
}
