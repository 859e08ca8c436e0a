/*
 * Horizontal fader. It draws a rounded track inset by the stroke width inside its frame, with a
 * 15-wide cursor at the left end, the right end or the middle. The constructor and update use the
 * same placement rules, so any change in one must be made in the other. paint fills the track and
 * then the cursor, and only strokes the track border when outline is set.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlFaderH extends ControlFader {
	
	/**
	 * Cached shapes, derived from frame; they are rebuilt only in update, so they go stale if
	 * frame's fields are changed directly.
	 */
	protected RoundRectangle2D.Float fill, cursor;
	
	public ControlFaderH(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, boolean inverted, boolean centered) {
		super(parent, frame, name, colors, inverted, centered);
		// The track is inset by STROKE_WIDTH on each side, so the outline stroke drawn over it
		// stays inside the frame.
		fill = new RoundRectangle2D.Float(	frame.x						+ ControlView.STROKE_WIDTH, 
																			frame.y						+ ControlView.STROKE_WIDTH,
																			frame.width  			- 2*ControlView.STROKE_WIDTH,
																			frame.height 			- 2*ControlView.STROKE_WIDTH,
																			10,10);
		// centered takes precedence over inverted; a centered cursor is placed at the middle, e.g.
		// a track at x 10 that is 100 wide gives 10+(100-15)*0.5 = 52.5.
		if(centered)
			cursor = new RoundRectangle2D.Float(fill.x+(fill.width-15)*0.5f, fill.y, 15, fill.height, 10, 10);			
		else
		if(inverted)
			cursor = new RoundRectangle2D.Float(fill.x+fill.width-15, fill.y, 15, fill.height, 10, 10);			
		else
			cursor = new RoundRectangle2D.Float(fill.x, fill.y, 15, fill.height, 10, 10);			
	}
	
	/**
	 * Called by setFrame, setCentered and setInverted; it mutates the existing shapes in place
	 * instead of creating new ones.
	 */
	public void update() {
		fill.setFrame(frame.x 					+ ControlView.STROKE_WIDTH, 
										frame.y 					+ ControlView.STROKE_WIDTH,
										frame.width  		- 2*ControlView.STROKE_WIDTH,
										frame.height 		- 2*ControlView.STROKE_WIDTH);
		if(centered)
			cursor.setFrame(fill.x+(fill.width-15)*0.5f, fill.y, 15, fill.height);
		else
		if(inverted)
			cursor.setFrame(fill.x+fill.width-15, fill.y, 15, fill.height);
		else
			cursor.setFrame(fill.x, fill.y, 15, fill.height);
	}
			
	public void paint(Graphics2D g2d) {
		g2d.setColor(colors.background);
		g2d.fill(fill);
		g2d.setColor(colors.cursor);
		g2d.fill(cursor);
		// Background and cursor are always filled; only the border stroke depends on outline.
		if(!outline)
			return;
		g2d.setStroke(ControlView.stroke_control);
		g2d.draw(fill);
	}
	
	public ControlFaderH duplicate(boolean count) {
		// The frame is copied by the Control constructor, so the duplicate sits at the same spot
		// but owns its own rectangle.
		ControlFaderH c = new ControlFaderH(parent, frame, count ? getDefaultName() : name, colors, inverted, centered);
		c.res_relative = res_relative;
		copyControlProperties(c);
		return c;
	}
		
	static public ControlFaderH getDefaultInstance() {
		// Each call advances the shared fader counter and yields a 200 by 50 fader at the origin
		// with no parent page, using the red scheme.
		return new ControlFaderH(null, new Rectangle2D.Float(0, 0, 200, 50), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"), false, false);
	}
}
