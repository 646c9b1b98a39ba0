// Stand-in for Jargon's MetaDataRecordList (outside code no registry serves).
package edu.sdsc.grid.io;

import java.util.List;
import java.util.Map;

/**
 * One record of a query result. Results come in pages: the last record of a page tells whether the
 * query is complete and fetches the next page.
 */
public class MetaDataRecordList {
	private final Map<String, Object> values;
	private final List<Map<String, Object>> allRecords;
	private final int next;
	private final int pageSize;

	MetaDataRecordList(Map<String, Object> values, List<Map<String, Object>> allRecords, int next, int pageSize) {
		this.values = values;
		this.allRecords = allRecords;
		this.next = next;
		this.pageSize = pageSize;
	}

	public Object getValue(String fieldName) {
		return values.get(fieldName);
	}

	public boolean isQueryComplete() {
		return next >= allRecords.size();
	}

	public MetaDataRecordList[] getMoreResults() {
		return page(allRecords, next, pageSize);
	}

	/** The records from index start, at most pageSize of them (pageSize 0: all). */
	public static MetaDataRecordList[] page(List<Map<String, Object>> records, int start, int pageSize) {
		int end = pageSize > 0 ? Math.min(records.size(), start + pageSize) : records.size();
		MetaDataRecordList[] page = new MetaDataRecordList[Math.max(0, end - start)];
		for (int i = start; i < end; i++) {
			page[i - start] = new MetaDataRecordList(records.get(i), records, end, pageSize);
		}
		return page;
	}
}
