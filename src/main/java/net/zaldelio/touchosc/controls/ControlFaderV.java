/*
 * Vertical counterpart of ControlFaderH. The same inset track is used, but the 15-high cursor sits
 * at the top, bottom or middle. The constructor and update repeat the same placement rules, and a
 * frame change reaches the shapes only through update. The counter shared with the horizontal
 * fader gives both orientations one sequence of default names.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlFaderV extends ControlFader {
	
	/**
	 * Cached track and cursor shapes; they follow the frame only when update runs.
	 */
	protected RoundRectangle2D.Float fill, cursor;
	
	public ControlFaderV(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, boolean inverted, boolean centered) {
		super(parent, frame, name, colors, inverted, centered);
		// The inset matches the horizontal fader: STROKE_WIDTH on each side, so the outline drawn
		// over the track stays within the frame.
		fill = new RoundRectangle2D.Float(	frame.x						+ ControlView.STROKE_WIDTH, 
																			frame.y						+ ControlView.STROKE_WIDTH,
																			frame.width  			- 2*ControlView.STROKE_WIDTH,
																			frame.height 			- 2*ControlView.STROKE_WIDTH,
																			10,10);
		// centered wins over inverted; inverted puts the cursor at the bottom, e.g. a track at y
		// 10 that is 100 high gives a cursor top of 10+100-15 = 95.
		if(centered)
			cursor = new RoundRectangle2D.Float(fill.x, fill.y+(fill.height-15)*0.5f, fill.width, 15, 10, 10);			
		else
		if(inverted)
			cursor = new RoundRectangle2D.Float(fill.x, fill.y+fill.height-15, fill.width, 15, 10, 10);			
		else
			cursor = new RoundRectangle2D.Float(fill.x, fill.y, fill.width, 15, 10, 10);			
	}
	
	/**
	 * The shapes are mutated in place, so the objects paint uses stay the same across frame
	 * changes.
	 */
	public void update() {
		fill.setFrame(frame.x 					+ ControlView.STROKE_WIDTH, 
										frame.y 					+ ControlView.STROKE_WIDTH,
										frame.width  		- 2*ControlView.STROKE_WIDTH,
										frame.height 		- 2*ControlView.STROKE_WIDTH);
		if(centered)
			cursor.setFrame(fill.x, fill.y+(fill.height-15)*0.5f, fill.width, 15);
		else
		if(inverted)
			cursor.setFrame(fill.x, fill.y+fill.height-15, fill.width, 15);
		else
			cursor.setFrame(fill.x, fill.y, fill.width, 15);
	}
	
	/**
	 * The paint order is track, then cursor, then the optional border stroke on top.
	 */
	public void paint(Graphics2D g2d) {
		g2d.setColor(colors.background);
		g2d.fill(fill);
		g2d.setColor(colors.cursor);
		g2d.fill(cursor);
		if(!outline)
			return;
		g2d.setStroke(ControlView.stroke_control);
		g2d.draw(fill);
	}
	
	public ControlFaderV duplicate(boolean count) {
		// The duplicate gets its own copy of the frame through the Control constructor and carries
		// over the response and the shared settings.
		ControlFaderV c = new ControlFaderV(parent, frame, count ? getDefaultName() : name, colors, inverted, centered);
		c.res_relative = res_relative;
		copyControlProperties(c);
		return c;
	}
		
	static public ControlFaderV getDefaultInstance() {
		// It is taller than wide, 50 by 200, and shares the fader counter, so it may be named
		// after a horizontal fader's number.
		return new ControlFaderV(null, new Rectangle2D.Float(0, 0, 50, 200), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"), false, false);
	}
	
}
