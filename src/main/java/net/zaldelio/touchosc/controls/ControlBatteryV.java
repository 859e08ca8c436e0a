/*
 * Vertical battery indicator built on the vertical label. Its text is fixed at "100%" because
 * setText is overridden to do nothing. New names share ControlBattery's counter with the
 * horizontal battery.
 */
package net.zaldelio.touchosc.controls;

import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class ControlBatteryV extends ControlLabelV {

	public ControlBatteryV(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, int size, boolean background, boolean outline) {
		super(parent, frame, name, colors, "100%", size, background, outline);
		ID = CONTROL_ID_BATTERY;
	}
	
	/**
	 * Empty override, so inherited or external text changes never replace "100%".
	 */
	public void setText(String text) {};
	
	public ControlBatteryV duplicate(boolean count) {
		// With count true, the shared counter is pre-incremented first; a counter of 3 yields
		// "battery4". Otherwise the name is kept.
		ControlBatteryV c = new ControlBatteryV(parent, frame, (count ? "battery" + (++ControlBattery.control_count) : name), colors, size, background, outline);
		copyControlProperties(c);
		return c;
	}
	
	public static ControlBatteryV getDefaultInstance() {
		// Detached instance, null parent, 25 wide by 80 high, red scheme, size 14, with background
		// and outline.
		return new ControlBatteryV(
				null,
				new Rectangle2D.Float(0, 0, 25, 80),
				"battery" + (++ControlBattery.control_count),
				TouchOSCEditor.colorSchemes.get("red"),
				14, true, true);
	}
}
