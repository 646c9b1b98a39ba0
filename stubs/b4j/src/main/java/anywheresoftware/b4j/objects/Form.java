// Stand-in for the B4J runtime's Form (outside code no registry serves).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

/**
 * A window: a stage whose scene is the root pane.
 */
public class Form {
	private Stage stage;
	private PaneWrapper rootPane;

	public void initWithStage(BA ba, Stage stage, double width, double height) {
		this.stage = stage;
		rootPane = new PaneWrapper();
		rootPane.setObject(new Pane());
		stage.setScene(new Scene(rootPane.getObject(), width, height));
	}

	public Stage getStage() {
		return stage;
	}

	public PaneWrapper getRootPane() {
		return rootPane;
	}

	public void setTitle(String title) {
		stage.setTitle(title);
	}

	public void Show() {
		stage.show();
	}

	public void SetWindowSizeLimits(double minWidth, double minHeight, double maxWidth, double maxHeight) {
		stage.setMinWidth(minWidth);
		stage.setMinHeight(minHeight);
		stage.setMaxWidth(maxWidth);
		stage.setMaxHeight(maxHeight);
		stage.setWidth(Math.max(minWidth, Math.min(maxWidth, stage.getWidth())));
		stage.setHeight(Math.max(minHeight, Math.min(maxHeight, stage.getHeight())));
	}
}
