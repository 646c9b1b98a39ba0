// Stand-in for Jargon's MetaDataSet (outside code no registry serves).
package edu.sdsc.grid.io;

/**
 * Builds query conditions and selections by field name ("resource name", "file name",
 * "directory name", "parent directory name", "path name", "size").
 */
public class MetaDataSet {

	public static MetaDataCondition newCondition(String fieldName, int operator, String value) {
		return new MetaDataCondition(fieldName, operator, value);
	}

	public static MetaDataSelect newSelection(String fieldName) {
		return new MetaDataSelect(fieldName);
	}

	public static MetaDataSelect[] newSelection(String[] fieldNames) {
		MetaDataSelect[] selects = new MetaDataSelect[fieldNames.length];
		for (int i = 0; i < fieldNames.length; i++) {
			selects[i] = new MetaDataSelect(fieldNames[i]);
		}
		return selects;
	}
}
