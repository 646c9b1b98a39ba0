// Stand-in for the B4J runtime's FileChooserWrapper (outside code no registry serves).
package anywheresoftware.b4j.objects;

import java.io.File;
import java.util.ArrayList;

import anywheresoftware.b4a.objects.collections.List;
import javafx.stage.FileChooser;

public class FileChooserWrapper {
	private FileChooser chooser;

	public void Initialize() {
		chooser = new FileChooser();
	}

	public void setTitle(String title) {
		chooser.setTitle(title);
	}

	public void setInitialDirectory(String dir) {
		chooser.setInitialDirectory(new File(dir));
	}

	public void SetExtensionFilter(String description, List extensions) {
		java.util.List<String> patterns = new ArrayList<>();
		for (Object e : extensions.getObject()) {
			patterns.add(String.valueOf(e));
		}
		chooser.getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, patterns));
	}

	/** @return the chosen file's path, or "" when the user cancels */
	public String ShowOpen(Form owner) {
		File file = chooser.showOpenDialog(owner.getStage());
		return file == null ? "" : file.getAbsolutePath();
	}
}
