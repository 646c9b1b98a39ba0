// Stand-in for the B4J runtime's FxBA (outside code no registry serves).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.application.Application;

/**
 * The BA of a JavaFX program; application is the running Application.
 */
public class FxBA extends BA {
	public static Application application;

	public FxBA(String packageName, String className, Object unused) {
		super(packageName, className, unused);
	}
}
