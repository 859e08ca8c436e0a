/*
 * Abstract base for text labels. It adds text, a size and the background flag to Control and sets
 * the label type ID. It also numbers default names "label1", "label2" and so on from a counter
 * that all label instances share until resetCount.
 */
package net.zaldelio.touchosc.controls;

import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public abstract class ControlLabel extends Control {

	protected String text;
	protected int size;
	protected float offset;

	public static int control_count = 0;

	public ControlLabel(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, String text, int size, boolean background, boolean outline) {
		super(parent, frame, name, colors);

		this.text = text;
		this.size = size;
		// Overrides the defaults set by the Control constructor, which always turns outline on.
		this.background = background;
		this.outline = outline;
		this.ID = Control.CONTROL_ID_LABEL;

		if (TouchOSCEditor.MAC_OS_X) {
			offset = 0.5f;
		} else {
			offset = -0.5f;
		}
	}

	public static void resetCount() {
		control_count = 0;
	}

	public float getMinSize() {
		return 20f;
	}

	protected static String getDefaultName() {
		// Pre-increments the counter, so the first name after a reset is "label1".
		return "label" + (++control_count);
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean getBackground() {
		return background;
	}

	public void setBackground(boolean background) {
		this.background = background;
	}
}
