// Stand-in for Jargon's SRBFileSystem (outside code no registry serves). Each MCAT host is a local
// directory: <srb.root>/<host> (system property srb.root, default <java.io.tmpdir>/srb); a host whose
// directory does not exist cannot be connected to. The storage resources are the names in the system
// property srb.resources (comma-separated, default demoResc).
package edu.sdsc.grid.io.srb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import edu.sdsc.grid.io.GeneralFileSystem;
import edu.sdsc.grid.io.MetaDataCondition;
import edu.sdsc.grid.io.MetaDataRecordList;
import edu.sdsc.grid.io.MetaDataSelect;

/**
 * A connection to an SRB server; queries are answered from the directory tree under its root.
 */
public class SRBFileSystem extends GeneralFileSystem {
	private final SRBAccount account;
	private final File root;
	private boolean connected;

	public SRBFileSystem(SRBAccount account) throws IOException {
		this.account = account;
		this.root = new File(System.getProperty("srb.root", System.getProperty("java.io.tmpdir") + "/srb"),
				account.host);
		if (!root.isDirectory()) {
			throw new IOException("Cannot connect to SRB server " + account.host + ":" + account.port);
		}
		connected = true;
	}

	File localFile(String path) {
		return new File(root, path);
	}

	String getDefaultStorageResource() {
		return account.defaultStorageResource;
	}

	public boolean isConnected() {
		return connected;
	}

	@Override
	public void close() throws IOException {
		connected = false;
	}

	public MetaDataRecordList[] query(MetaDataCondition[] conditions, MetaDataSelect[] selects) throws IOException {
		return query(conditions, selects, 0);
	}

	/**
	 * Resources, files ("file name", "directory name", "path name", "size") or directories
	 * ("directory name", "parent directory name"), as the selections ask, that pass every condition;
	 * recordsWanted records a page (0: all).
	 */
	public MetaDataRecordList[] query(MetaDataCondition[] conditions, MetaDataSelect[] selects, int recordsWanted)
			throws IOException {
		if (!connected) {
			throw new IOException("Connection closed");
		}
		List<Map<String, Object>> candidates = new ArrayList<>();
		String kind = "directory";
		for (MetaDataSelect s : selects) {
			if (s.getFieldName().equals("resource name")) {
				kind = "resource";
			} else if (!s.getFieldName().equals("directory name")) {
				kind = "file";
			}
		}
		if (kind.equals("resource")) {
			for (String resource : System.getProperty("srb.resources", "demoResc").split(",")) {
				Map<String, Object> record = new LinkedHashMap<>();
				record.put("resource name", resource.trim());
				candidates.add(record);
			}
		} else {
			walk(root, "", kind.equals("file"), candidates);
		}
		List<Map<String, Object>> records = new ArrayList<>();
		for (Map<String, Object> record : candidates) {
			boolean pass = true;
			for (MetaDataCondition c : conditions) {
				pass &= record.containsKey(c.getFieldName()) && c.matches(record.get(c.getFieldName()));
			}
			if (pass) {
				records.add(record);
			}
		}
		return MetaDataRecordList.page(records, 0, recordsWanted);
	}

	private void walk(File dir, String path, boolean files, List<Map<String, Object>> out) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			String childPath = path + "/" + child.getName();
			Map<String, Object> record = new LinkedHashMap<>();
			if (child.isDirectory()) {
				if (!files) {
					record.put("directory name", childPath);
					record.put("parent directory name", path.isEmpty() ? "/" : path);
					out.add(record);
				}
				walk(child, childPath, files, out);
			} else if (files) {
				record.put("file name", child.getName());
				record.put("directory name", path.isEmpty() ? "/" : path);
				record.put("path name", childPath);
				record.put("size", String.valueOf(child.length()));
				out.add(record);
			}
		}
	}
}
