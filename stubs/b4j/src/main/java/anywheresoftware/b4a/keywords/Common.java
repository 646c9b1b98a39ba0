// Stand-in for the B4J runtime's Common keywords (outside code no registry serves). The program reaches
// them through a null reference, so they are static.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import javafx.application.Platform;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final DateTime DateTime = new DateTime();
	public static final File File = new File();

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text.trim());
			return !text.trim().isEmpty();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static List ArrayToList(Object[] items) {
		List list = new List();
		list.setObject(new java.util.ArrayList<Object>(java.util.Arrays.asList(items)));
		return list;
	}

	public static void ExitApplication() {
		Platform.exit();
	}

	public static void LogDebug(String message) {
		System.out.println(message);
	}

	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	/** The stand-in lays views out at the layout's own sizes: nothing scales by the screen's density. */
	public static void setDensity(double dpi) {
	}
}
