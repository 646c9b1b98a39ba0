// Stand-in for the B4J runtime's BA (outside code no registry serves): the module's subs and events.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the subs of one module (its static methods named _sub) and raises events on them: event
 * "x_click" calls the sub _x_click with the event's parameters.
 */
public class BA {
	public final String packageName;
	public final String className;
	private Class<?> module;
	private final Map<String, Method> subs = new HashMap<>();

	public BA(String packageName, String className, Object unused) {
		this.packageName = packageName;
		this.className = className;
	}

	/** Collects the module's subs. */
	public void loadHtSubs(Class<?> module) {
		this.module = module;
		for (Method m : module.getDeclaredMethods()) {
			if (m.getName().startsWith("_")) {
				subs.put(m.getName().substring(1).toLowerCase(), m);
			}
		}
	}

	public Class<?> getModule() {
		return module;
	}

	/** Calls the sub of the event; a missing sub is ignored. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
			Object... params) {
		Method sub = subs.get(event.toLowerCase());
		if (sub == null) {
			if (throwErrorIfMissing) {
				throw new RuntimeException("Sub not found: " + event);
			}
			return null;
		}
		try {
			return sub.invoke(null, params);
		} catch (InvocationTargetException e) {
			printException(e.getCause(), true);
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void printException(Throwable t, boolean notUsed) {
		t.printStackTrace();
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	/** Numbers as B4J shows them: no decimal part when there is none. */
	public static String NumberToString(double value) {
		return new DecimalFormat("0.##########").format(value);
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}
}
