/*
 * Horizontal battery indicator built on the horizontal label. Its text is fixed at "100%" because
 * setText is overridden to do nothing. New names come from the counter shared with the vertical
 * battery.
 */
package net.zaldelio.touchosc.controls;

import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class ControlBatteryH extends ControlLabelH {

	public ControlBatteryH(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, int size, boolean background, boolean outline) {
		super(parent, frame, name, colors, "100%", size, background, outline);
		ID = CONTROL_ID_BATTERY;
	}
	
	/**
	 * Empty override, so inherited or external text changes never replace "100%".
	 */
	public void setText(String text) {};
	
	public ControlBatteryH duplicate(boolean count) {
		// With count true, the shared counter is pre-incremented first; a counter of 3 yields
		// "battery4". Otherwise the name is kept.
		ControlBatteryH c = new ControlBatteryH(parent, frame, (count ? "battery" + (++ControlBattery.control_count) : name), colors, size, background, outline);
		copyControlProperties(c);
		return c;
	}
	
	public static ControlBatteryH getDefaultInstance() {
		// Detached instance, null parent, 80 wide by 25 high, red scheme, size 14, with background
		// and outline.
		return new ControlBatteryH(
				null,
				new Rectangle2D.Float(0, 0, 80, 25),
				"battery" + (++ControlBattery.control_count),
				TouchOSCEditor.colorSchemes.get("red"),
				14, true, true);
	}
}
