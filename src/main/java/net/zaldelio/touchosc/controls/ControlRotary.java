/*
 * Abstract base for rotary controls: a fader with the rotary type ID, norollover on by default and
 * a minimum size of 50. Its own counter produces default names "rotary1", "rotary2" and so on
 * until resetCount.
 */
package net.zaldelio.touchosc.controls;

import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;

public abstract class ControlRotary  extends ControlFader {

	public static int control_count = 0;
	public boolean norollover;

	public ControlRotary(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, boolean inverted, boolean centered) {
		super(parent, frame, name, colors, inverted, centered);

		norollover = true;
		ID = Control.CONTROL_ID_ROTARY;
	}

	public static void resetCount()
	{
		control_count = 0;
	}

	public float getMinSize() {
		return 50f;
	}

	protected static String getDefaultName() {
		return "rotary" + (++control_count);
	}
}
