// Stand-in for the B4J runtime's B4XViewWrapper and XUI (outside code no registry serves).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Node;

public class B4XViewWrapper extends NodeWrapper<Node> {

	public static class XUI {
	}
}
