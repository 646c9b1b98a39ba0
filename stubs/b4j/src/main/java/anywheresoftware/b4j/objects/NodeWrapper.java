// Stand-in for the B4J runtime's node wrappers (outside code no registry serves).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Node;

/**
 * A view: enabled state, alpha and tag of a JavaFX node.
 */
public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	private Object tag;

	public void setEnabled(boolean enabled) {
		getObject().setDisable(!enabled);
	}

	public void setAlpha(double alpha) {
		getObject().setOpacity(alpha);
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}
}
