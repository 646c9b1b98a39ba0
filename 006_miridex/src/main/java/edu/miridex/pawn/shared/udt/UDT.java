package edu.miridex.pawn.shared.udt;

/**
 * @table NO TABLE JUST CONSTANTS
 */
public abstract class UDT
{

	// User Types
	/**
	 * A standard group with no privelidges is assigned.
	 *
	 * @value 1
	 */
	public static final short USER_GROUP_STANDARD = 1;

	/**
	 * The group will be bound to a specific domain.
	 *
	 * @value 2
	 */
	public static final short USER_GROUP_DOMAIN = 2;

	/**
	 * The group will only use the resources inside of the specified sub-mounts.
	 *
	 * @value 3
	 */
	public static final short USER_GROUP_MANAGER = 3;

	/**
	 * The group will only use the resources inside of the specified sub-mounts.
	 *
	 * @value 4
	 */
	public static final short USER_GROUP_ADMINISTRATOR = 4;

	/**
	 * The first user group will have an id of "1".
	 *
	 * @value 1
	 */
	public static final int ROOT_USER_GROUP_ID = 1;

	/**
	 * The root domain will have an id of "1".
	 *
	 * @value 1
	 */
	public static final int ROOT_DOMAIN_ID = 1;

	/**
	 * The id of the group containing administrators.
	 *
	 * @value 2
	 */
	public static final int ADMINISTRATOR_GROUP_ID = 2;

	// Policy Types
	/**
	 * A policy rule for a domain Id
	 *
	 * @value domain
	 */
	public static final String POLICY_TYPE_DOMAIN = "domain";

	/**
	 * A policy rule for a division Id
	 *
	 * @value division
	 */
	public static final String POLICY_TYPE_DIVISION = "division";

	/**
	 * A policy rule for a user Id
	 *
	 * @value user
	 */
	public static final String POLICY_TYPE_USER = "user";

	/**
	 * A policy rule for a role Id
	 *
	 * @value role
	 */
	public static final String POLICY_TYPE_ROLE = "role";

	/**
	 * A policy rule for a schedule
	 *
	 * @value schedule
	 */
	public static final String POLICY_TYPE_SCHEDULE = "schedule";

	/**
	 * A policy rule for a record set Id
	 *
	 * @value record_set
	 */
	public static final String POLICY_TYPE_RECORD_SET = "record_set";

	/**
	 * A policy rule for a record set permission Id
	 *
	 * @value record_set_permission
	 */
	public static final String POLICY_TYPE_RECORD_SET_PERMISSION =
		"record_set_permission";

	/**
	 * A policy rule for a package item Id
	 *
	 * @value package_item
	 */
	public static final String POLICY_TYPE_PACKAGE_ITEM = "package_item";

	/**
	 * A policy rule for a package approval Id
	 *
	 * @value package_approval
	 */
	public static final String POLICY_TYPE_PACKAGE_APPROVAL =
		"package_approval";

	/**
	 * A policy rule for a package lock Id
	 *
	 * @value package_lock
	 */
	public static final String POLICY_TYPE_PACKAGE_LOCK = "package_lock";

    /**
     * A policy rule for a scope id
     *
     * @value scope
     */
    public static final String POLICY_TYPE_SCOPE ="scope";
    
	/**
	 * A policy rule for a package id
	 *
	 * @value package
	 */
	public static final String POLICY_TYPE_PACKAGE = "package";

	/**
	 * A policy rule for a reservation id
	 *
	 * @value reservation
	 */
	public static final String POLICY_TYPE_RESERVATION = "reservation";

	/**
	 * A policy rule for management server manipulation.
	 *
	 * @value management_servers
	 */
	public static final String POLICY_TYPE_MANAGEMENT_SERVERS =
	    "management_servers";

	/**
	 * A policy rule for certificate authority usage.
	 *
	 * @value ca
	 */
	public static final String POLICY_TYPE_CA = "ca";

	/**
	 * A policy rule for schema viewing.
	 *
	 * @value schema
	 */
	public static final String POLICY_TYPE_SCHEMA = "schema";

	/**
	 * A policy rule for resource viewing.
	 *
	 * @value resource
	 */
	public static final String POLICY_TYPE_RESOURCE = "resource";

	/**
	 * A policy rule for driver viewings.
	 *
	 * @value driver
	 */
	public static final String POLICY_TYPE_DRIVER = "driver";

	/**
	 * A policy rule for server viewings.
	 *
	 * @value servers
	 */
	public static final String POLICY_TYPE_SERVERS = "servers";

	/**
	 * A policy rule for statistics viewings.
	 *
	 * @value statistics
	 */
	public static final String POLICY_TYPE_STATISTICS= "statistics";
	
	/**
	 * A policy rule for a package id
	 *
	 * @value package_id
	 */
	public static final String POLICY_TYPE_PACKAGE_ID = "package_id";

	// Policy Actions
	/**
	 * An action which represents viewing of an object.
	 *
	 * @value view
	 */
	public static final String POLICY_ACTION_VIEW = "view";

	/**
	 * An action which represents creation of an object.
	 *
	 * @value create
	 */
	public static final String POLICY_ACTION_CREATE = "create";

	/**
	 * An action which represents modification of an object.
	 *
	 * @value modify
	 */
	public static final String POLICY_ACTION_MODIFY = "modify";

	/**
	 * An action which represents deletion of an object.
	 *
	 * @value delete
	 */
	public static final String POLICY_ACTION_DELETE = "delete";

	/**
	 * An action which represents rejection of an object.
	 *
	 * @value reject
	 */
	public static final String POLICY_ACTION_REJECT = "reject";

	/**
	 * An action which represents approval of an object.
	 *
	 * @value approve
	 */
	public static final String POLICY_ACTION_APPROVE = "approve";

	/**
	 * An action which represents archiving of an object.
	 *
	 * @value archive
	 */
	public static final String POLICY_ACTION_ARCHIVE = "archive";

	/**
	 * An action which represents an unlock of an object.
	 *
	 * @value unlock
	 */
	public static final String POLICY_ACTION_UNLOCK = "unlock";

	/**
	 * An action which represents a lock of an object.
	 *
	 * @value lock
	 */
	public static final String POLICY_ACTION_LOCK = "lock";
	
	/**
	 * An action which represents a client retrieval of an object.
	 *
	 * @value client
	 */
	public static final String POLICY_ACTION_CLIENT = "client";
	
    /**
     * An action which represents a domain retrieval of an object.
     *
     * @value domain
     */
    public static final String POLICY_ACTION_DOMAIN= "domain";
    
    /**
     * An action which represents a global retrieval of an object.
     *
     * @value global
     */
    public static final String POLICY_ACTION_GLOBAL = "global";
    
    /**
     * An action which represents a reload of an object.
     *
     * @value reload
     */
    public static final String POLICY_ACTION_RELOAD= "reload";
	// Role IDs
	/**
	 * The ID of the no role group.
	 *
	 * @value 2
	 */
	public static final int NO_ROLE_ID = 2;

	/**
	 * The id of the administrator role.
	 *
	 * @value 1
	 */
	public static final int ADMINISTRATOR_ROLE_ID = 1;

	// User IDs
	/**
	 * The id of the root administrator.
	 *
	 * @value 1
	 */
	public static final int ADMINISTRATOR_ID = 1;
	
	/**
	 * Package-private rather than private, so only classes in this package can extend it. Being
	 * abstract, it is never constructed directly.
	 */
	UDT()
	{
		// use internal constructor to prevent subclassing from outside
	}
}
