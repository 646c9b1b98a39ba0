package edu.miridex.srb.monitor;

import edu.sdsc.grid.io.MetaDataCondition;
import edu.sdsc.grid.io.MetaDataRecordList;
import edu.sdsc.grid.io.MetaDataSelect;
import edu.sdsc.grid.io.MetaDataSet;
import edu.sdsc.grid.io.srb.SRBAccount;
import edu.sdsc.grid.io.srb.SRBFile;
import edu.sdsc.grid.io.srb.SRBFileSystem;
import edu.miridex.srb.monitor.hibernate.HibernateUtil;
import edu.miridex.srb.monitor.hibernate.ReplicaLocation;
import edu.miridex.srb.monitor.hibernate.SrbResource;
import edu.miridex.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.LockMode;

/**
 * This class performs most (if not all) SRB operations via Jargon. It should
 * currently be treated as a singleton in as much as it has no instance data.
 * 
 * 
 */
public class SrbAction {

  /**
   * Connect to a SRB server via Jargon.
   * 
   * @param sr
   * @return a SRBFileSystem based upon the information in the sr
   * parameter.
   * @throws IOException
   */
  public static SRBFileSystem connect(SrbResource sr) throws IOException {
    // Home directory is "/zone/". The resource argument is the four-letter string "null", not a
    // null reference.
    SRBAccount srbAccount = new SRBAccount(sr.getMcat(), sr.getPort(),
            sr.getUser(), sr.getPassword(), "/" + sr.getZone() + "/", sr.getDomain(),
            "null", sr.getZone());
    return new SRBFileSystem(srbAccount);
  }


  /**
   * Variant for a replica location. The home is the root and the resource is the location's own.
   */
  public static SRBFileSystem connect(ReplicaLocation rl) throws IOException {
    // reattach the replica location to the current session if needed
    if (!HibernateUtil.currentSession().contains(rl)) {
      HibernateUtil.currentSession().lock(rl, LockMode.NONE);
    }
    SrbResource sr = rl.getSrbResource();
    SRBAccount srbAccount = new SRBAccount(sr.getMcat(), sr.getPort(),
            sr.getUser(), sr.getPassword(), "/",
            sr.getDomain(), rl.getResource(), sr.getZone());
    return new SRBFileSystem(srbAccount);
  }


  /**
   * List the resource name strings for the resources in the SRB mcat.
   * 
   * @param fs
   * @return a list of resource name Strings.
   * @throws IOException
   */
  public static String[] getResourceList(SRBFileSystem fs) throws IOException {
    // Stays null, not an empty array, when the query returns no resources.
    String[] retList = null;
    MetaDataRecordList[] rl = null;
    MetaDataCondition[] conditions = {MetaDataSet.newCondition(
            "resource name", 1, " ")};
    MetaDataSelect[] selects = {MetaDataSet.newSelection("resource name")};

    rl = fs.query(conditions, selects);
    if (rl != null && rl.length > 0) {
      retList = new String[rl.length];
      int i = 0;
      for (MetaDataRecordList r : rl) {
        retList[i] = r.getValue("resource name").toString();
        i++;
      }
    }

    return retList;
  }


  /**
   * Count the files found by querying the directory.
   * 
   * @param sf
   * @return the number of files
   * @throws IOException
   */
  public static long getFileCount(SRBFile sf) throws IOException {
    if (sf == null || !sf.isDirectory()) {
      throw new IllegalArgumentException(
              "file is null or is not a directory");
    }
    long size = 0;
    long totalFiles = 0;
    MetaDataRecordList[] rl = null;
    SRBFileSystem sfs = (SRBFileSystem) sf.getFileSystem();
    // A trailing slash is stripped, so "a/b/" and "a/b" build the same conditions.
    String path = sf.getPath().endsWith("/") ? sf.getPath().substring(0,
            sf.getPath().length() - 1) : sf.getPath();
    System.out.println("path: " + path);
    // First query matches on path plus "/" and requests 300 records per page. The second query
    // matches the directory itself, and their counts are added.
    MetaDataCondition[] conditions = {MetaDataSet.newCondition(
            "directory name", 10, path + "/")};
    String[] selectStrings = {"size", "path name"};
    MetaDataSelect[] selects = MetaDataSet.newSelection(selectStrings);
    rl = sfs.query(conditions, selects, 300);
    // Follows getMoreResults from the last record of each page until it reports the query
    // complete.
    while (rl != null && rl.length > 0) {
      size += sumQuerySize(rl);
      totalFiles += rl.length;
      if (!rl[rl.length - 1].isQueryComplete()) {
        rl = rl[rl.length - 1].getMoreResults();
      }
      else {
        rl = null;
      }
    }
    MetaDataCondition[] conditions2 = {MetaDataSet.newCondition(
            "directory name", 0, path)};
    String[] selectStrings2 = {"size", "path name"};
    selects = MetaDataSet.newSelection(selectStrings2);
    // No page size is given here, unlike the first query.
    rl = sfs.query(conditions2, selects);
    while (rl != null && rl.length > 0) {
      size += sumQuerySize(rl);
      totalFiles += rl.length;
      if (!rl[rl.length - 1].isQueryComplete()) {
        rl = rl[rl.length - 1].getMoreResults();
      }
      else {
        rl = null;
      }
    }
    System.out.println("files: " + totalFiles);
    return totalFiles;
  }


  /**
   * List all files in a specific directory. This does not list directories.
   * 
   * @param sfs
   * @param directory
   * @return a list of path Strings for all files in the specific directory.
   * @throws IOException
   */
  public static List<String> listFilesInDirectory(SRBFileSystem sfs,
          String directory) throws IOException {
    // Throws NullPointerException, not IllegalArgumentException, for a null file system or an
    // empty directory.
    if (sfs == null || StringUtil.isEmpty(directory)) {
      throw new NullPointerException("SRBFile or directory is null or empty");
    }
    String path = directory.endsWith("/") ? directory.substring(0,
            directory.length() - 1) : directory;
    return queryForOneItem(sfs, "directory name",
            0, path, "file name");
  }


  /**
   * List all sub-directories in a specific directory. This does not list
   * files.
   * 
   * @param sfs
   * @param directory
   * @return a list of path Strings for all sub-directories in the specific
   * directory.
   * @throws IOException
   */
  public static List<String> listDirectoriesInDirectory(SRBFileSystem sfs,
          String directory) throws IOException {
    if (sfs == null || StringUtil.isEmpty(directory)) {
      throw new NullPointerException("SRBFile or directory is null or empty");
    }
    String path = directory.endsWith("/") ? directory.substring(0,
            directory.length() - 1) : directory;
    // Matches directories whose parent equals the normalised path.
    return queryForOneItem(sfs, "parent directory name",
            0, path, "directory name");
  }


  /**
   * Method for performing a query for one result (not name + result value
   * pairs).
   * 
   * @param sfs
   * @param queryItem
   * @param test
   * @param query
   * @param selectItem
   * @return the values of selectItem from all result pages
   * @throws IOException
   */
  private static List<String> queryForOneItem(SRBFileSystem sfs,
          String queryItem, int test, String query, String selectItem)
          throws IOException {
    if (sfs == null) {
      throw new NullPointerException("SRBFile is null");
    }
    MetaDataCondition[] conditions = {MetaDataSet.newCondition(queryItem,
            test, query)};
    String[] selectStrings = {selectItem};
    MetaDataSelect[] selects = MetaDataSet.newSelection(selectStrings);
    // Requests 300 records per page and drains every page before returning. No matches give an
    // empty list, not null.
    MetaDataRecordList[] rl = sfs.query(conditions, selects, 300);
    ArrayList<String> results = new ArrayList<String>();
    while (rl != null && rl.length > 0) {
      for (MetaDataRecordList r : rl) {
        results.add(r.getValue(selectItem).toString());
      }
      if (!rl[rl.length - 1].isQueryComplete()) {
        rl = rl[rl.length - 1].getMoreResults();
      }
      else {
        rl = null;
      }
    }
    return results;
  }


  /**
   * Sum the size column of one page of query results.
   * 
   * @param rlList
   * @return the total size
   */
  private static long sumQuerySize(MetaDataRecordList[] rlList) {
    long size = 0;
    for (MetaDataRecordList r : rlList) {
      // Every size value must parse as a long, or NumberFormatException propagates.
      size += Long.parseLong(r.getValue("size").toString());
    }
    return size;
  }
}
