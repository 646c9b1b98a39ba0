// Stand-in for the B4J runtime's PaneWrapper (outside code no registry serves).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.layout.Pane;

public class PaneWrapper extends NodeWrapper<Pane> {

	/** Builds the views of the layout file (the asset name.layout) into this pane. */
	public void LoadLayout(BA ba, String name) throws Exception {
		new LayoutLoader(ba).load(this, name);
	}

	public static class ConcretePaneWrapper extends PaneWrapper {
	}
}
