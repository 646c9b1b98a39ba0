package edu.miridex.pawn.shared.udt;

/**
 * @table package
 */
public abstract class PACKAGE
{
	/**
	 * The object is undergoing ingestion into the system.
	 *
	 * @value I
	 */
	public static final String STATUS_INGESTING = "I";

	/**
	 * The object is fully ingested and in the READY state.
	 *
	 * @value R
	 */
	public static final String STATUS_READY = "R";

	/**
	 * The object has been removed from the system.
	 *
	 * @value D
	 */
	public static final String STATUS_REMOVED = "D";

	/**
	 * The is an error processing the object.
	 *
	 * @value E
	 */
	public static final String STATUS_ERROR = "E";

	/**
	 * The package is locked for modifications but is not being modified.
	 *
	 * @value L
	 */
	public static final String STATUS_LOCK = "L";

	/**
	 * The resource is busy processing a package.
	 *
	 * @value BUSY
	 */
	public static final String STATUS_RES_BUSY = "BUSY";

	/**
	 * The resource is available for processing.
	 *
	 * @value AVAILABLE
	 */
	public static final String STATUS_RES_AVAILABLE = "AVAILABLE";

	/**
	 * The resource has encountered an error.
	 *
	 * @value ERROR
	 */
	public static final String STATUS_RES_ERROR = "ERROR";

	/**
	 * The resource is no longer in use.
	 *
	 * @value REMOVED
	 */
	public static final String STATUS_RES_REMOVED = "REMOVED";

	/**
	 * The package item has been successfully archived.
	 *
	 * @value ARCHIVED
	 */
	public static final String STATUS_ITEM_ARCHIVED = "ARCHIVED";

	/**
	 * The package item has been rejected from the repository.
	 *
	 * @value REJECTED
	 */
	public static final String STATUS_ITEM_REJECTED = "REJECTED";

	/**
	 * The package item has been ingested, but not yet archived, into the
	 * repository.
	 *
	 * @value INGESTED
	 */
	public static final String STATUS_ITEM_INGESTED = "INGESTED";

	private PACKAGE()
	{
        // prevent subclassing
	}
}
