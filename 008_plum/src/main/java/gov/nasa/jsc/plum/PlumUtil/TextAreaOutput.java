package gov.nasa.jsc.plum.PlumUtil;

import java.io.OutputStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * An OutputStream that appends to a text area. Writers are other threads, so the text is
 * appended on the Swing event thread.
 */
public class TextAreaOutput extends OutputStream {
	private JTextArea area;

	public TextAreaOutput(JTextArea area) {
		this.area = area;
	}

	public void write(int b) {
		write(new byte[] { (byte) b }, 0, 1);
	}

	public void write(byte[] b, int off, int len) {
		final String text = new String(b, off, len);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				area.append(text);
			}
		});
	}
}
