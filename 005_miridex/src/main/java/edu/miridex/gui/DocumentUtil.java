package edu.miridex.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Utility class for converting check exceptions for use with the
 * {@link javax.swing.text.Document} class.
 */
public class DocumentUtil {

    /**
     * Only static helpers live here, so instances are never created.
     */
    private DocumentUtil() {

    }

    /**
     * Removes length characters starting at offset; an offset or length outside the document
     * surfaces as an unchecked IllegalStateException.
     */
    public static void remove(Document doc, int offset, int length) {
        try {
            doc.remove(offset, length);
        }
        catch (BadLocationException ex) {
            // The original exception is kept as the cause so its offset details stay in the stack
            // trace.
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    /**
     * Inserts a string into a document. This abstracts the bad location
     * exception into a runtime exception.
     * @param doc
     * @param offset
     * @param string
     * @param attribs
     */
    public static void insertString(Document doc, int offset,
                                    String string, AttributeSet attribs) {
        try {
            doc.insertString(offset, string, attribs);
        }
        catch (BadLocationException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    /**
     * Appends a string to the document at the end of the document. This abstracts
     * the bad location exception into a runtime exception.
     * @param doc
     * @param string
     * @param attribs
     */
    public static void appendString(Document doc, String string, AttributeSet attribs) {
        // The offset is the length read just before the insert, so the text lands after the last
        // character.
        insertString(doc, doc.getLength(), string, attribs);
    }

    @Override
    protected void finalize() throws Throwable {

    }

    /**
     * Returns a substring from the document. This abstracts
     * the bad location exception into a runtime exception.
     * @param doc
     * @param offset
     * @param length
     */
    public static String getText(Document doc, int offset, int length) {
        // An offset or length outside the document surfaces as IllegalStateException instead of
        // returning partial text.
        try {
            return doc.getText(offset, length);
        }
        catch (BadLocationException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

}
