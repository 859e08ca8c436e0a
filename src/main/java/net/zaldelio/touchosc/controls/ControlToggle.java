/*
 * Draws an on/off toggle as a rounded rectangle with a smaller inner rectangle shown only while
 * state is true. A class-wide counter supplies default names. The constructor and setFrame derive
 * both shapes from the frame. paint fills the outer shape in the background colour, fills the inner
 * one in the cursor colour when on, and outlines the outer shape if enabled.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlToggle extends Control {

	protected RoundRectangle2D.Float fill;
	
	protected RoundRectangle2D.Float middle;
	
	protected boolean state;
	
	/**
	 * All toggles share this counter, and getDefaultName pre-increments it, so the first name is
	 * toggle1.
	 */
	public static int control_count = 0;
	
	public ControlToggle(TabPage parent,
			  Rectangle2D.Float frame,
			  String name,
			  ColorScheme colors){
		
		super(parent, frame, name, colors);
		
		ID = CONTROL_ID_TOGGLE;
		
		state = false;
		
		fill = new RoundRectangle2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - (2 * ControlView.STROKE_WIDTH), frame.height - (2 * ControlView.STROKE_WIDTH),
				10.0f, 10.0f);
		
		// Each side is inset by 20%, leaving the middle 60%: the 45x45 default gives a 27x27
		// rectangle at offset 9.
		float mx = frame.width * 0.2f;
		float my = frame.height * 0.2f;
		middle = new RoundRectangle2D.Float(frame.x + (mx), frame.y + (my),
				frame.width - (2 * mx), frame.height - (2 * my),
				10.0f, 10.0f);
	}
	
	/**
	 * After a reset, the next default name is toggle1 again.
	 */
	public static void resetCount(){
		control_count = 0;
	}

	@Override
	public void setFrame(Rectangle2D.Float frame) {
		// This stores the given rectangle itself, then resizes both shapes, and their 10x10 corner
		// arcs are kept.
		this.frame = frame;
		
		fill.setFrame(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - (2 * ControlView.STROKE_WIDTH), frame.height - (2 * ControlView.STROKE_WIDTH));
		
		float mx = frame.width * 0.2f;
		float my = frame.height * 0.2f;
		middle.setFrame(frame.x + (mx), frame.y + (my),
				frame.width - (2 * mx), frame.height - (2 * my));
	}
	
	@Override
	public void paint(Graphics2D g2d) {
		g2d.setColor(colors.background);
		g2d.fill(fill);
		
		// The cursor colour is set even when the toggle is off, so the outline below uses it too.
		g2d.setColor(colors.cursor);
		if(state) g2d.fill(middle);
		
		if(outline){
			g2d.setStroke(ControlView.stroke_control);
			g2d.draw(fill);
		}
	}
	
	protected static String getDefaultName() {
		return "toggle" + (++ControlToggle.control_count);
	}
	
	@Override
	public ControlToggle duplicate(boolean count) {
		// When count is true the copy takes the next counter name; otherwise it keeps this name.
		ControlToggle c = new ControlToggle(this.parent, this.frame, (count?ControlToggle.getDefaultName():this.name), this.colors);
		copyControlProperties(c);
		return c;
	}
	
	public static ControlToggle getDefaultInstance(){
		return new ControlToggle(null, new Rectangle2D.Float(0, 0, 45, 45), ControlToggle.getDefaultName(), TouchOSCEditor.colorSchemes.get("red"));
	}
}
