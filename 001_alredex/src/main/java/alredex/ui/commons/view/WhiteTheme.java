/*
 * Metal theme that gives white for the control colour and the third secondary colour, and a light
 * tint for the second secondary colour, so components painted from these colours come out white.
 */
package alredex.ui.commons.view;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme with white backgrounds.
 */
public class WhiteTheme extends DefaultMetalTheme {

	private static final ColorUIResource WHITE = new ColorUIResource(255, 255, 255);
	private static final ColorUIResource LIGHT = new ColorUIResource(235, 240, 250);

	@Override
	public String getName() {
		return "White";
	}

	@Override
	protected ColorUIResource getSecondary3() {
		return WHITE;
	}

	@Override
	protected ColorUIResource getSecondary2() {
		return LIGHT;
	}

	@Override
	public ColorUIResource getControl() {
		return WHITE;
	}
}
