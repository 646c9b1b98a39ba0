package edu.miridex.srb.monitor;

import edu.sdsc.grid.io.srb.SRBFile;
import edu.sdsc.grid.io.srb.SRBFileSystem;
import edu.miridex.srb.monitor.hibernate.ActivityLogEntryFacade;
import edu.miridex.srb.monitor.hibernate.HibernateUtil;
import edu.miridex.srb.monitor.hibernate.MasterFiles;
import edu.miridex.srb.monitor.hibernate.MasterFilesFacade;
import edu.miridex.srb.monitor.hibernate.MonitoredDirectory;
import edu.miridex.srb.monitor.hibernate.MonitoredDirectoryFacade;
import edu.miridex.srb.monitor.hibernate.ReplicaFile;
import edu.miridex.srb.monitor.hibernate.ReplicaFileFacade;
import edu.miridex.srb.monitor.hibernate.ReplicaMap;
import edu.miridex.srb.monitor.hibernate.ReplicaMapFacade;
import edu.miridex.util.StringUtil;
import edu.miridex.util.Timer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Action class for replica synchronization/registration
 * 
 */
public class SyncAction
{
	private static final Logger LOG = Logger.getLogger( SyncAction.class );

	/**
	 * Per-thread caches, cleared at the start of every directory. srbCache holds the file names
	 * listed on each replica site for the current directory. hibCache maps master file id to
	 * replica file id for each replica site.
	 */
	private static final ThreadLocal<Map<WorkingReplica, List<String>>> srbCache = new ThreadLocal<Map<WorkingReplica, List<String>>>();
	private static final ThreadLocal<java.util.Date> date = new ThreadLocal<java.util.Date>();
	private static final ThreadLocal<Map<WorkingReplica, Map<Long, Long>>> hibCache = new ThreadLocal<Map<WorkingReplica, Map<Long, Long>>>();

	/**
	 * @param mdId
	 * @return List<Long> of child directories
	 */
	static List<Long> syncMasterDirectory( final Long mdId )
	{
		List<Long> foundDirectories = null;


		String cwdName = MonitoredDirectoryFacade.getDirectory(
				mdId.longValue() ).getReplicaMap().getPath()
				+ MonitoredDirectoryFacade.getDirectory(mdId.longValue())
						.getPath();
		ReplicaSiteBean rsb = ( ReplicaSiteBean ) ReplicaMapFacade
				.getReplicaMasterOverview().get(
						MonitoredDirectoryFacade.getDirectory( mdId )
								.getReplicaMap().getId() );
		boolean brokenConnection = false;

		// rebuild the cache
		if ( srbCache.get() == null )
		{
			srbCache.set( new HashMap<WorkingReplica, List<String>>() );
		}
		if ( hibCache.get() == null )
		{
			hibCache.set( new HashMap<WorkingReplica, Map<Long, Long>>() );
		}

		// One timestamp for the whole directory pass. Every file seen gets this date, and
		// setFilesInactiveBefore uses the same value, so it must be set before any file is
		// touched.
		date.set( new java.util.Date() );

		srbCache.get().clear();
		hibCache.get().clear();
		LOG.debug( "Processing: "
				+ MonitoredDirectoryFacade.getDirectory( mdId.longValue() )
						.getPath() + " srbFile: " + cwdName );
		SyncThreadContext.getReplicaSiteBean().setStatusMessage(
				"Entering directory: " + cwdName );


		foundDirectories = new ArrayList<Long>();


		boolean listed = false;
		List<String> dirList = Collections.emptyList();
		// Makes up to getMaxRetry() attempts. If every attempt fails, dirList stays empty and no
		// subdirectories are returned for this directory.
		for ( int i = 0; i < MonitorContext.getMaxRetry() && !listed; i++ )
		{
			try
			{

				dirList = SrbAction.listDirectoriesInDirectory(
						SyncThreadContext.getMasterFileSystem(), cwdName );
				listed = true;
			}
			catch ( Exception e )
			{
				LOG.error( "Could not list files in SRB, attempt " + i, e );
				ActivityLogEntryFacade.addEntry(
						LogEnum.SYSTEM_ERROR,
						null,
						MonitoredDirectoryFacade.getDirectory(
								mdId.longValue() ).getReplicaMap(),
						"Count list master SRB site"
								+ StringUtil.exceptionAsString( e ) );

				brokenConnection = true;
				// Only the master connection is reset here, because the listing goes through the
				// master file system.
				resetConnections( null );
			}
		}
		for ( String subDir : dirList )
		{
			LOG.debug( "SRB Found Sub Directory: " + subDir );
			if ( SyncThreadContext.getReplicaSiteBean().isAbort() )
			{
				LOG.debug( "Aborting thread..." );
				return Collections.emptyList();
			}


			// convert subDir to a path relative to the replica map
			 String newPath =
				  subDir.substring(MonitoredDirectoryFacade.getDirectory(
					  mdId.longValue() ).getReplicaMap().getPath().length()) + "/";

			MonitoredDirectory newDir = MonitoredDirectoryFacade
					.lookupDirectory(
							MonitoredDirectoryFacade.getDirectory( mdId )
									.getReplicaMap(), newPath );
            if (newDir == null) {
				LOG.debug( "Lookup failed, adding directory" );
				newDir = MonitoredDirectoryFacade.addDirectory( MonitoredDirectoryFacade.getDirectory( mdId )
												.getReplicaMap(),
										MonitoredDirectoryFacade.getDirectory( mdId ),
				newPath );
				// Counted only when the directory had no entry yet.
				rsb.setNewDirectoriesFound( rsb.getNewDirectoriesFound() + 1 );
			}

			// double check
			if ( newDir == null )
			{
				ActivityLogEntryFacade.addEntry(
						LogEnum.SYSTEM_ERROR,
						date.get(),
						MonitoredDirectoryFacade.getDirectory(
								mdId.longValue() ).getReplicaMap(),
						"Could not get directory from hibernate: " + subDir );
				LOG.error( "Cannot get directory from hibernate, not processing: "
						+ subDir );
				continue;
			}

			// Ids, not entities, are returned, because the caller closes the Hibernate session
			// after each directory.
			foundDirectories.add( newDir.getId() );

		}
		dirList = null;

		listed = false;
		List<String> fileList = Collections.emptyList();
		for ( int i = 0; i < MonitorContext.getMaxRetry() && !listed; i++ )
		{
			try
			{

				fileList = SrbAction.listFilesInDirectory(
						SyncThreadContext.getMasterFileSystem(), cwdName );
				listed = true;
			}
			catch ( Exception e )
			{
				LOG.error( "Could not list files in SRB, attempt " + i, e );
				ActivityLogEntryFacade.addEntry(
						LogEnum.SYSTEM_ERROR,
						null,
						MonitoredDirectoryFacade.getDirectory(
								mdId.longValue() ).getReplicaMap(),
						"Count list master SRB site"
								+ StringUtil.exceptionAsString( e ) );

				brokenConnection = true;
				resetConnections( null );
			}
		}

		// create a cached list of files located in the working set in srb
		checkAndInitializeCache( MonitoredDirectoryFacade.getDirectory( mdId ) );

		// create cached list of already registered files
		Map<String, Long> fileMap = new HashMap<String, Long>();
		LOG.debug("null:  " + (MonitoredDirectoryFacade.getDirectory( mdId.longValue() )==null ));
		for (Object o : MonitoredDirectoryFacade.getDirectory(mdId).getFiles()) {
			MasterFiles mf = ( MasterFiles ) o;
			fileMap.put( mf.getName(), mf.getId() );
		}
		


		for ( String subFile : fileList )
		{
			SyncThreadContext.getReplicaSiteBean().setStatusMessage(
					"Checking status of master file: " + cwdName + "/"
							+ subFile );
			// A known file only gets its last-seen date moved to this pass; an unknown file is
			// added with this pass's date.
			if ( fileMap.containsKey( subFile ) )
			{
				MasterFilesFacade.updateDate(
						MasterFilesFacade.getFile( fileMap.get( subFile ) ),
						date.get() );
			}
			else
			{
				fileMap.put(
						subFile,
						MasterFilesFacade.addFile(
								MonitoredDirectoryFacade.getDirectory( mdId ),
								subFile, null, date.get() ).getId() );
			}
			MasterFiles mf = MasterFilesFacade.getFile( fileMap.get( subFile ) );
			if ( mf == null )
			{
				ActivityLogEntryFacade.addEntry(
						LogEnum.SYSTEM_ERROR,
						date.get(),
						MonitoredDirectoryFacade.getDirectory(
								mdId.longValue() ).getReplicaMap(),
						"Cannot get MasterFiles from hibernate" );
			}
			else
			{
				// check if this is a new file and set the rsb.newFilesFound if
				// so
				if ( mf.getFirstSeen().equals( mf.getLastSeen() ) )
				{
					rsb.setNewFilesFound( rsb.getNewFilesFound() + 1 );
				}

				checkForReplicaFile( mf );


			}


			// clear the session after every file
			HibernateUtil.currentSession().clear();

			rsb.setCurrentFilesProcessed( rsb.getCurrentFilesProcessed() + 1 );
		}


		// On abort this returns before setFilesInactiveBefore, so no file is marked inactive, and
		// no children are returned, so the caller does not descend further.
		if ( SyncThreadContext.getReplicaSiteBean().isAbort() )
		{
			LOG.debug( "checkAbort is true, returning empty child list" );
			return Collections.emptyList();
		}

		SyncThreadContext.getReplicaSiteBean().setStatusMessage(
				"Setting status on unseen files in directory: "
						+ MonitoredDirectoryFacade.getDirectory(
								mdId.longValue() ).getPath() );
		// Files in this directory whose last-seen date is older than this pass were not in the
		// listing. A listing that failed on every attempt saw no file, so none is marked.
		if ( listed )
		{
			MasterFilesFacade.setFilesInactiveBefore( MonitoredDirectoryFacade
					.getDirectory( mdId ), date.get() );
		}

		if ( foundDirectories == null )
		{
			foundDirectories = Collections.emptyList();
		}
		LOG.debug( "returning from syncdirectory" );
		return foundDirectories;
	}

	/**
	 * Checks for the existence of the masterFile registered at all replication
	 * sites. Registers this replica at all those sites where registration has
	 * not taken place and performs the actual replication if the replica needs
	 * to be rebuilt
	 * 
	 * @param mf
	 *            master file in question
	 */
	private static void checkForReplicaFile( final MasterFiles mf )
	{

		// check each site from the session
		// "download" from the master site (or recicpro) or reg new replicas
		SRBFileSystem sfs = SyncThreadContext.getMasterFileSystem();
		Collection<WorkingReplica> repSites = SyncThreadContext
				.listWorkingReplica();


		for ( WorkingReplica wr : repSites )
		{
			if ( SyncThreadContext.getReplicaSiteBean().isAbort() )
			{
				return;
			}
			SyncThreadContext.getReplicaSiteBean().setStatusMessage(
					"Checking status of replica on: "
							+ wr.getReplicaLocation().getResource() );
			// A replica directory that could not be listed is not judged
			if ( srbCache.get().get( wr ) == null )
			{
				continue;
			}
			// If the file is not even assumed to be there (ie: not registered
			// in the local cat)

			boolean replicaExists = srbCache.get().get( wr ).contains(
					mf.getName() );
			ReplicaFile repFile = ReplicaFileFacade
					.getReplicaFile( hibCache.get().get( wr ).get( mf.getId() ) );
			if ( replicaExists )
			{
				if ( repFile == null )
				{
					LOG.debug( "Registering new, existing replica: "
							+ mf.getName() );
					ReplicaFileFacade.addReplicaFile( mf, wr
							.getReplicaLocation() );
				}
				else
				{
					LOG.debug( "Updating timestamp on existing, registered replica: "
							+ mf.getName() );
					ReplicaFileFacade.updateReplicaFileLastSeen( repFile, date
							.get() );
				}
			}
			else
			{

				// register first and let the session handle the rest
				if ( repFile == null )
				{
					LOG.debug( "Registering new replica: " + mf.getName() );
					repFile = ReplicaFileFacade.addReplicaFile( mf, wr
							.getReplicaLocation() );
				}
				
				LOG.debug( "Creating new replica copy" );
				// The replica is marked offline before copying; its last-seen date is updated only
				// after a successful copy.
				ReplicaFileFacade.setReplicaFileOffline( repFile );
				try {

					copyAndLogFile( repFile, getSRBFile( sfs, mf ), getSRBFile(
							mf, wr ) );
					
				} catch (CopyException ce) {
					LOG.error( "Resetting master and slave srb connections" );
					
					resetConnections(wr);
				}
			}

		}


	}



	/**
	 * Resets the master srb connection and, if a working replica is given,
	 * its srb connection as well
	 */
	static void resetConnections( WorkingReplica wr )
	{
		// recreate the connections
		ReplicaMap rm = ReplicaMapFacade
				.getReplicaMap( SyncThreadContext.getReplicaMap()
						.getId() );
		// A failed close is only logged, so the reconnect is still attempted.
		try
		{
			SyncThreadContext.getMasterFileSystem().close();
		}
		catch ( IOException ex )
		{
			LOG.error( "Error closing master srb connection for reset", ex );
		}
		try
		{
			SyncThreadContext.setMasterFileSystem( SrbAction.connect( rm
					.getSrbResource() ) );
		}
		catch ( IOException ioe )
		{
			LOG.error( "Could not open SRB", ioe );
			ActivityLogEntryFacade.addEntry(
					LogEnum.MASTER_SITE_UNACCESSABLE, null, rm,
					"Count not open SRB"
							+ StringUtil.exceptionAsString( ioe ) );
		}
		
		// recreate the connection
		if(wr != null) {
			
			// The replica connection is reset only when a working replica is given.
			try
			{
				wr.getSrbFileSystem().close();
			}
			catch ( IOException ex )
			{
				LOG.error( "Error closing slave srb connection for reset", ex );
			}
			try
			{
				wr.setSrbFileSystem( SrbAction.connect( wr.getReplicaLocation() ) );
				
			}
			catch ( IOException ioe )
			{
				LOG.error( "Could not open SRB", ioe );
				ActivityLogEntryFacade.addEntry(
						LogEnum.REPLICA_SITE_UNACCESSABLE, null, wr.getReplicaLocation(),
						"Count not open SRB"
								+ StringUtil.exceptionAsString( ioe ) );
			}			
		}
	}

	/**
	 * Copies the file from the master srb to the replica site. This method is
	 * responsible for logging the start, errors and finish of the copy
	 * 
	 * @param repFile
	 * @param sourceFile
	 * @param destinationFile
	 * 
	 * @throws CopyException
	 */
	private static void copyAndLogFile( ReplicaFile repFile, SRBFile sourceFile,
			SRBFile destinationFile ) throws CopyException
	{

		// Paired with the REPLICA_FILE_FINISH_COPY entry in the finally block, so every start
		// entry gets a finish entry, even when CopyException is thrown.
		ActivityLogEntryFacade.addEntry( LogEnum.REPLICA_FILE_START_COPY,
				date.get(), repFile, null );

		// create local copy..the working files can be changed if 
		// a retry is necessary
		SRBFile workingSourceFile = sourceFile;
		SRBFile workingDestinationFile = destinationFile;
		
		try
		{

			ReplicaSiteBean rsb = ( ReplicaSiteBean ) ReplicaMapFacade
					.getReplicaMasterOverview().get(
							repFile.getMasterFile().getDirectory()
									.getReplicaMap().getId() );


			LOG.debug( "Calling mkdirs: " + workingDestinationFile.getParent() );
			workingDestinationFile.getParentFile().mkdirs();
			int retries = 0;
			int maxRetry = MonitorContext.getMaxRetry();
			
			boolean successfulTransfer = false;
			// At least one attempt is made and at most max(maxRetry, 1). With maxRetry 3, attempts
			// 1 to 3 run, and the third failure throws. With 0, a single failure throws.
			while ( !successfulTransfer && retries <= maxRetry )
			{
				retries++;
				try
				{
					LOG.debug( "Attempting copy " + retries + " of "
							+ maxRetry );
					Timer t = new Timer();
					t.start();
					// Set on every attempt because the destination object is rebuilt after a
					// failure.
					workingDestinationFile.setResource( repFile
							.getLocation().getResource() );
					
					
					LOG.debug( "Source: " + workingSourceFile );
					LOG.debug( "Destination: "
							+ workingDestinationFile + " resource: "
							+ workingDestinationFile.getResource() );
					SyncThreadContext.getReplicaSiteBean().setStatusMessage(
							"Creating new replica on site: "
									+ workingDestinationFile );
					//release local connection
					
					HibernateUtil.closeSession();
					workingSourceFile.copyTo( workingDestinationFile);
					
					t.stop();
					LOG.debug( "Finished SRB copyFrom: "
							+ t.getElapsedTime() );
					successfulTransfer = true;
					rsb.setReplicasCreated( rsb.getReplicasCreated() + 1 );
					ReplicaFileFacade.updateReplicaFileLastSeen( repFile,
							date.get() );
					
				}
				catch ( IOException ioe )
				{
					LOG.error( "Exception on copy: ", ioe );
					ActivityLogEntryFacade.addEntry(
							LogEnum.REPLICA_FILE_COPY_ERROR, new Date(),
							repFile, StringUtil.exceptionAsString( ioe ) );
					rsb.setReplicaErrors( rsb.getReplicaErrors() + 1 );
					resetConnections(null);
					//reset working files on the new connection
					workingSourceFile = new SRBFile( SyncThreadContext.getMasterFileSystem() , workingSourceFile.getPath());
					workingDestinationFile = new SRBFile(SyncThreadContext.getMasterFileSystem(),
							workingDestinationFile.getPath());
					// Throwing leaves the loop; the finally block still logs the finish entry.
					if(retries >= maxRetry){
						throw new CopyException(ioe);
					}                                       
					
				}
			}
		}
		finally
		{
			ActivityLogEntryFacade.addEntry(
					LogEnum.REPLICA_FILE_FINISH_COPY, new Date(), repFile,
					null );
		}
	}

	/**
	 * Returns the file that appears at the replica site
	 * 
	 * @param mf
	 *            master file
	 * @param wr
	 *            working replica
	 * @return srb file
	 */
	private static SRBFile getSRBFile( MasterFiles mf, WorkingReplica wr )
	{
		// Replica-site path, addressed through the master file system with the resource set at
		// copy time.
		String path = wr.getReplicaLocation().getPath() + "/" 
				+ mf.getDirectory().getPath() + mf.getName();
		return new SRBFile( SyncThreadContext.getMasterFileSystem(), path );
	}

	/**
	 * Returns the file that appears at the master site
	 * 
	 * @param sfs
	 * @param mf
	 *            master file
	 * @return srb file
	 */
	private static SRBFile getSRBFile( SRBFileSystem sfs, MasterFiles mf )
	{
		// Master-site path, rooted at the replica map path.
		String path = mf.getDirectory().getReplicaMap().getPath() + "/" 
				+ mf.getDirectory().getPath() + mf.getName();
		return new SRBFile( sfs, path );
	}


	/**
	 * Builds a map of all the replica files that live in the given
	 * MonitoredDirectory and also a list of all the files in the directory on
	 * the replica sites.
	 * 
	 * @param md
	 *            MonitoredDirectory to be cached
	 */
	private static void checkAndInitializeCache( MonitoredDirectory md )
	{
		Collection<WorkingReplica> repSites = SyncThreadContext
				.listWorkingReplica();
		LOG.debug("updating cache");
		for ( WorkingReplica wr : repSites )
		{
			// Replica directory listed through the master connection. Location path plus directory
			// path, with no separator added.
			String path = wr.getReplicaLocation().getPath() + md.getPath();

			LOG.debug("cache " + path);
			boolean listed = false;
			// Same retry limit as the master listings. Each failure resets only the master
			// connection.
			for ( int i = 0; i < MonitorContext.getMaxRetry() && !listed; i++ )
			{
				try
				{
					srbCache.get().put(
							wr,
							SrbAction.listFilesInDirectory(SyncThreadContext
									.getMasterFileSystem(), path ) );
					listed = true;
				}
				catch ( Exception e )
				{
					LOG.error( "Could not list files in SRB, attempt " + i, e );
					ActivityLogEntryFacade.addEntry( LogEnum.SYSTEM_ERROR,
							null, md.getReplicaMap(),
							"Count list master SRB site"
									+ StringUtil.exceptionAsString( e ) );
					resetConnections(null);
				}
			}
			// Replaced on every call, so registrations from the previous directory never leak in.
			hibCache.get().put( wr, new HashMap<Long, Long>() );
			Map<Long, Long> wrMap = hibCache.get().get( wr );
			for ( Object o1 : ReplicaFileFacade.getReplicasForDirectory( md, wr
					.getReplicaLocation() ) )
			{
				ReplicaFile rf = ( ReplicaFile ) o1;
				wrMap.put( rf.getMasterFile().getId(), rf.getId() );
			}

		}
	}

}
