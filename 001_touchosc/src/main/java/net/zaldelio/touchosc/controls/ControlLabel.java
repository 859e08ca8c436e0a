/*
 * Abstract base for text labels. It keeps the text, an int size, a background flag and a
 * per-platform offset for subclasses, along with its own counter for label default names. Unlike
 * the other controls, the outline flag comes from the constructor argument, replacing Control's
 * default of true. The setters here only store values; none of them calls update.
 */
package net.zaldelio.touchosc.controls;

import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public abstract class ControlLabel extends Control {
	
	protected String text;
	protected int size;
	protected boolean background;
	protected float offset;
		
	protected static int control_count = 0;

	public ControlLabel(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, String text, int size, boolean background, boolean outline) {
		super(parent, frame, name, colors);
		this.text = text;
		this.size = size;
		this.background = background;
		this.outline = outline;
		this.ID = CONTROL_ID_LABEL; 
		// offset is +0.5 when TouchOSCEditor.MAC_OS_X is set and -0.5 otherwise; it is protected
		// and is not read in this class.
		if(TouchOSCEditor.MAC_OS_X)
			offset = 0.5f;
		else
			offset = -0.5f;
	}
	
	public static void resetCount() {
		control_count = 0;
	}
	
	public float getMinSize() {
		return 20.0f;
	}
	
	protected static String getDefaultName() {
		// Labels count separately from faders and LEDs, so the first default is label1 after
		// resetCount.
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
