/*
 * Checked exception with no fields of its own; its constructors pass a message and cause on to
 * Exception.
 */
package edu.miridex.srb.monitor;

public class CopyException extends Exception {

  public CopyException() {
    super();
  }


  public CopyException(String msg, Throwable t) {
    super(msg, t);
  }


  public CopyException(Throwable t) {
    super(t);
  }
}
