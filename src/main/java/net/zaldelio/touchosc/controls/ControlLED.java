/*
 * LED control drawn as a filled ellipse inset 2 pixels from its frame, in the scheme's background
 * colour. Instead of relying on update, it overrides setFrame to rebuild the ellipse directly, and
 * it keeps its own counter for led names.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class ControlLED extends Control {
	
	protected Ellipse2D.Float fill;	
	public static int control_count = 0;

	public ControlLED(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors) {
		super(parent, frame, name, colors);
		this.ID = CONTROL_ID_LED;
		// The 2-pixel inset on every side means a 20 by 20 frame gives an ellipse at x+2, y+2 that
		// is 16 by 16.
		fill = new Ellipse2D.Float(	frame.x 	+ 2, 
																frame.y 	+ 2,
																frame.width  - 4,
																frame.height - 4);
	}
	
	public static void resetCount() {
		control_count = 0;
	}
	
	/**
	 * The ellipse is rebuilt here without calling update; the new frame object is stored as given.
	 */
	public void setFrame(Rectangle2D.Float frame) {
		this.frame = frame;
		fill.setFrame(frame.x 	+ 2, 
									frame.y 	+ 2,
									frame.width  - 4,
									frame.height - 4);
	}
	
	/**
	 * outline is ignored: only the ellipse is filled, with no stroke.
	 */
	public void paint(Graphics2D g2d) {
		g2d.setColor(colors.background);
		g2d.fill(fill);
	}
	
	public static String getDefaultName() {
		// The LED counter is separate from the fader and label counters; the first name after
		// resetCount is led1.
		return "led" + (++control_count);
	}
	
	public ControlLED duplicate(boolean count) {
		ControlLED c = new ControlLED(parent, frame, count ? getDefaultName() : name, colors);
		copyControlProperties(c);
		return c;
	}
	
	static public ControlLED getDefaultInstance() {
		// Each call consumes a name and yields a 20 by 20 LED at the origin with no parent page.
		return new ControlLED(null, new Rectangle2D.Float(0, 0, 20, 20), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"));
	}
}
