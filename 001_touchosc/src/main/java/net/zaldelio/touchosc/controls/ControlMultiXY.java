/*
 * A ControlXY variant that reuses the parent's construction and inversion flags. It changes only
 * the control ID, the default-name counter and the way it paints itself.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlMultiXY extends ControlXY {




	public static int control_count = 0;



	public ControlMultiXY(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors,
						  boolean inverted_x, boolean inverted_y) {
		super(parent, frame, name, colors, inverted_x, inverted_y);

		ID = CONTROL_ID_MULTIXY;



	}

	public static void resetCount() {

		control_count = 0;
	}



	/**
	 * Fills the area in colors.a and draws the border in colors.c only when outline is set.
	 */
	public void paint(Graphics2D g2d) {

		g2d.setColor(colors.a);
		g2d.fill(fill);

		if (outline) {
			g2d.setColor(colors.c);
			g2d.setStroke(ControlView.stroke_control);
			g2d.draw(fill);
		}


	}

	/**
	 * Uses a counter separate from ControlMultiPush's, so the first name after resetCount is
	 * "multixy1".
	 */
	protected static String getDefaultName() {
		return "multixy" + (++control_count);
	}


	/**
	 * With count set, the copy takes a fresh default name and advances the counter.
	 */
	public ControlMultiXY duplicate(boolean count) {

		ControlMultiXY c = new ControlMultiXY(parent, frame, count ? getDefaultName() : name,
				colors, inverted_x, inverted_y);
		copyControlProperties(c);

		return c;
	}


	/**
	 * Parentless 150x150 instance with neither axis inverted, in the "red" scheme.
	 */
	public static ControlMultiXY getDefaultInstance() {
		return new ControlMultiXY(null, new Rectangle2D.Float(0, 0, 150, 150), getDefaultName(),
				TouchOSCEditor.colorSchemes.get("red"), false, false);

	}


}
