/*
 * A checked exception with an optional message, so callers must declare it or catch it.
 */
package alredex.dao.exceptions;

public class SocketSecurityException extends Exception {
    private static final long serialVersionUID = -6689165809485807888L;

    public SocketSecurityException() {
        super();
    }

    public SocketSecurityException(String msg) {
        super(msg);
    }
}
