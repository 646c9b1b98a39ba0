// Stand-in for the ByteConverter library (outside code no registry serves).
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;

public class ByteConverter {

	/** Upper-case hexadecimal, two digits a byte. */
	public String HexFromBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	public byte[] StringToBytes(String text, String charset) throws UnsupportedEncodingException {
		return text.getBytes(charset);
	}
}
