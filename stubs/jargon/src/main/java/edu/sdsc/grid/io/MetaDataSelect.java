// Stand-in for Jargon's MetaDataSelect (outside code no registry serves).
package edu.sdsc.grid.io;

/**
 * A metadata field a query returns.
 */
public class MetaDataSelect {
	private final String fieldName;

	MetaDataSelect(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}
}
