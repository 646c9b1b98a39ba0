package alredex.dao.exceptions;

/**
 * A checked exception for a failed high-score database access; carries only a message.
 */
public class DatabaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public DatabaseException(String msg) {
        super(msg);
    }
}
