/*
 * Shared base for the horizontal and vertical faders. It holds the inverted, centered and
 * relative-response flags and one name counter for both orientations. Changing centered or
 * inverted calls update so the subclass can move its cursor; the response flag has no effect on
 * geometry, so it triggers nothing.
 */
package net.zaldelio.touchosc.controls;

import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;

public abstract class ControlFader extends Control {
	
	protected boolean inverted, centered, res_relative;
	/**
	 * Static in this class, so ControlFaderH and ControlFaderV draw from one sequence: a
	 * horizontal fader and then a vertical one get fader1 and fader2.
	 */
	public static int control_count = 0;

	public ControlFader(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, boolean inverted, boolean centered) {
		super(parent, frame, name, colors);
		this.inverted = inverted;
		this.centered = centered;
		this.res_relative = false;
		this.ID = CONTROL_ID_FADER;
	}
	
	public static void resetCount() {
		control_count = 0;
	}
	
	public float getMinSize() {
		return 20.0f;
	}
	
	protected static String getDefaultName() {
		// The counter is pre-incremented, so the first name after resetCount is fader1.
		return "fader" + (++control_count);
	}
	
	public boolean getCentered() {
		return centered;
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
		update();
	}
	
	public boolean getInverted() {
		return inverted;
	}

	public boolean getResponse() {
		return res_relative;
	}

	public void setResponse(boolean res_relative) {
		this.res_relative = res_relative;
	}

	public void setInverted(boolean inverted) {
		this.inverted = inverted;
		update();
	}

}
