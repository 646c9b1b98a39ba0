// Stand-in for the B4J runtime's layout loading (outside code no registry serves). The layout format
// is the stand-in's own plain text, one view a line:
//   Type|name|parent|x|y|width|height|text|options
// Type: Pane, Label, TextField, TextArea, CheckBox, RadioButton, Button; parent: a Pane defined above
// (empty: the form's root pane); options, comma-separated: selected, disabled, noteditable, wrap,
// alpha=<0..1>, group=<radio group>. Lines starting with # are comments.
package anywheresoftware.b4j.objects;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.Pane;

/**
 * Builds the views of a layout, hands each to the module's field of the same name (_name) and sends
 * its events to the subs name_click, name_action, name_checkedchange and name_selectedchange.
 */
class LayoutLoader {
	private final BA ba;
	private final Map<String, Pane> panes = new HashMap<>();
	private final Map<String, ToggleGroup> groups = new HashMap<>();

	LayoutLoader(BA ba) {
		this.ba = ba;
	}

	void load(PaneWrapper root, String name) throws Exception {
		String layout = Common.File.ReadString(Common.File.getDirAssets(), name + ".layout");
		for (String line : layout.split("\r?\n")) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			Node node = create(f[0], f[1], f[7], f.length > 8 ? f[8] : "");
			node.relocate(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
			if (node instanceof Control) {
				((Control) node).setPrefSize(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
			} else {
				((Pane) node).setPrefSize(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
			}
			(f[2].isEmpty() ? root.getObject() : panes.get(f[2])).getChildren().add(node);
			bind(f[1], node);
		}
	}

	private Node create(String type, String name, String text, String options) {
		Node node;
		switch (type) {
			case "Pane":
				Pane pane = new Pane();
				panes.put(name, pane);
				node = pane;
				break;
			case "Label":
				node = new Label(text);
				break;
			case "TextField":
				node = new TextField(text);
				((TextField) node).setOnAction(e -> ba.raiseEvent(e.getSource(), name + "_action"));
				break;
			case "TextArea":
				node = new TextArea(text);
				break;
			case "CheckBox":
				CheckBox check = new CheckBox(text);
				check.setSelected(options.contains("selected"));
				check.selectedProperty().addListener((o, was, is) -> ba.raiseEvent(check, name + "_checkedchange", is));
				node = check;
				break;
			case "RadioButton":
				RadioButton radio = new RadioButton(text);
				for (String option : options.split(",")) {
					if (option.startsWith("group=")) {
						radio.setToggleGroup(groups.computeIfAbsent(option.substring(6), g -> new ToggleGroup()));
					}
				}
				radio.setSelected(options.contains("selected"));
				radio.selectedProperty().addListener((o, was, is) -> ba.raiseEvent(radio, name + "_selectedchange", is));
				node = radio;
				break;
			case "Button":
				node = new Button(text);
				((Button) node).setOnAction(e -> ba.raiseEvent(e.getSource(), name + "_click"));
				break;
			default:
				throw new IllegalArgumentException("Unknown view type: " + type);
		}
		node.setId(name);
		for (String option : options.split(",")) {
			if (option.equals("disabled")) {
				node.setDisable(true);
			} else if (option.equals("noteditable")) {
				((TextInputControl) node).setEditable(false);
			} else if (option.equals("wrap")) {
				((TextArea) node).setWrapText(true);
			} else if (option.startsWith("alpha=")) {
				node.setOpacity(Double.parseDouble(option.substring(6)));
			}
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	private void bind(String name, Node node) throws IllegalAccessException {
		try {
			Field field = ba.getModule().getDeclaredField("_" + name.toLowerCase());
			Object wrapper = field.get(null);
			if (wrapper instanceof AbsObjectWrapper) {
				((AbsObjectWrapper<Node>) wrapper).setObject(node);
			}
		} catch (NoSuchFieldException e) {
			// a view the module keeps no field for
		}
	}
}
