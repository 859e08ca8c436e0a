/*
 * Draws a round encoder control from three shapes derived from the control's frame: a full
 * background disc, an inset ring, and a black centre. The constructor builds these shapes, and
 * update recomputes them whenever the frame changes. paint layers them in a fixed order. Default
 * names draw on a counter that belongs to encoders alone.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlEncoder extends Control {
	
	/**
	 * Separate from the battery counter, so encoder and battery numbering advance independently.
	 */
	public static int control_count = 0;
	
	protected Arc2D.Float frame_fill;
	protected Arc2D.Float fill;
	protected Ellipse2D.Float middle;
	protected Line2D.Float line;
	protected float angle;

	public ControlEncoder(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors) {
		super(parent, frame, name, colors);
		this.ID = CONTROL_ID_ENCODER;
		// A 0 to 360 degree PIE arc fills the whole frame as a solid disc.
		frame_fill = new Arc2D.Float(frame.x, frame.y, frame.width, frame.height, 0, 360, Arc2D.PIE);
		// An OPEN arc inset by the stroke width on each side, so the drawn outline stays inside
		// the background disc.
		fill = new Arc2D.Float(
				frame.x + ControlView.STROKE_WIDTH,
				frame.y + ControlView.STROKE_WIDTH,
				frame.width - 2.0f * ControlView.STROKE_WIDTH,
				frame.height - 2.0f * ControlView.STROKE_WIDTH,
				0, 360,
				Arc2D.OPEN);

		// The centre ellipse is inset by a quarter on every side, half the frame in size. A 100 by
		// 100 frame at (0,0) gives a 50 by 50 circle at (25,25).
		float offsetX = 0.25f * frame.width;
		float offsetY = 0.25f * frame.height;
		middle = new Ellipse2D.Float(frame.x + offsetX, frame.y + offsetY, frame.width - 2.0f * offsetX, frame.height - 2.0f * offsetY);
		
		angle = 0.0f;
	}
	
	/**
	 * The shapes hold their own coordinates, so this must run after the frame moves or resizes. It
	 * repeats the constructor's geometry.
	 */
	public void update() {
		frame_fill.setFrame(frame);
		fill.setFrame(frame.x + ControlView.STROKE_WIDTH,
				frame.y + ControlView.STROKE_WIDTH,
				frame.width - 2.0f * ControlView.STROKE_WIDTH,
				frame.height - 2.0f * ControlView.STROKE_WIDTH);
		
		float offsetX = 0.25f * frame.width;
		float offsetY = 0.25f * frame.height;
		middle.setFrame(frame.x + offsetX, frame.y + offsetY, frame.width - 2.0f * offsetX, frame.height - 2.0f * offsetY);		
	}
	
	/**
	 * The order matters: the disc is drawn first, then the optional ring, and the black centre
	 * last so it covers the disc's middle.
	 */
	public void paint(Graphics2D g2d) {
		g2d.setColor(colors.background);
		g2d.fill(frame_fill);
		if( this.outline ) {
			g2d.setColor(colors.cursor);
			g2d.setStroke(ControlView.stroke_control);
			g2d.draw(fill);
		}
		g2d.setColor(Color.black);
		g2d.fill(middle);
	}
	
	public static void resetCount() {
		control_count = 0;
	}
	
	public float getMinSize() {
		return 50.0f;
	}
	
	/**
	 * Pre-increment makes the first generated name "encoder1".
	 */
	protected static String getDefaultName() {
		return "encoder" + (++control_count);
	}
	
	public ControlEncoder duplicate(boolean count) {
		// With count true, the clone gets the next encoder name; otherwise it keeps this name.
		ControlEncoder c = new ControlEncoder(parent, frame, (count ? getDefaultName() : name), colors);
		copyControlProperties(c);
		return c;
	}
	
	/**
	 * Detached instance with a null parent, a 100 by 100 frame, and the red scheme.
	 */
	public static ControlEncoder getDefaultInstance() {
		return new ControlEncoder(
				null,
				new Rectangle2D.Float(0, 0, 100, 100),
				getDefaultName(),
				TouchOSCEditor.colorSchemes.get("red"));
	}
}
