/*
 * Draws a rotary knob whose 300-degree arc leaves a gap on the left, plus a marker line from the
 * centre to the rim. The constructor and update() build the same shapes from the frame: a filled
 * pie, an open arc inset by the stroke width, a central disc, and the marker. paint() only draws
 * these cached shapes. Duplicates and default instances come from the same constructor, with the
 * rollover and resolution flags set afterwards.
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

public class ControlRotaryH extends ControlRotary {

	/**
	 * Arc2D angles run counterclockwise from three o'clock, so -150 with extent 300 covers
	 * everything except 60 degrees centred on nine o'clock.
	 */
	protected Arc2D.Float frame_fill;
	protected Arc2D.Float fill;
	protected Ellipse2D.Float middle;
	
	protected Line2D.Float line;
	protected float angle;
	
	public ControlRotaryH(TabPage parent,
						  Rectangle2D.Float frame,
						  String name,
						  ColorScheme colors,
						  boolean inverted,
						  boolean centered) {
		
		super(parent, frame, name, colors, inverted, centered);
		
		frame_fill = new Arc2D.Float(frame.x, frame.y,
				frame.width, frame.height,
				-150.0f, 300.0f,
				Arc2D.PIE);
		// The fill arc is inset by the stroke width on each side so its outline stays inside the
		// pie, and OPEN draws only the curved edge with no chords to the centre.
		fill = new Arc2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - (2 * ControlView.STROKE_WIDTH), frame.height - (2 * ControlView.STROKE_WIDTH),
				-150.0f, 300.0f,
				Arc2D.OPEN);
		// Quarter insets leave a disc half the frame size: a 100x100 frame gives a 50x50 ellipse
		// at offset 25.
		float mx = frame.width * 0.25f;
		float my = frame.height * 0.25f;
		middle = new Ellipse2D.Float(frame.x + mx, frame.y + my,
				frame.width - 2 * mx, frame.height - 2 * my);
		
		angle = centered?-150.0f:0.0f;
		// Both axes use half the fill width as the radius for the marker's centre and rim point.
		float r = fill.width * 0.5f;
		float x1 = fill.x + r;
		float y1 = fill.y + r;
		
		float x2;
		float y2;
		
		// With y growing downward, cos and sin turn clockwise on screen. Centred points to three
		// o'clock, the arc's midpoint, inverted lands lower left at the arc's start, and the
		// default lands upper left at its end.
		if(centered){
			x2 = fill.x + fill.width;
			y2 = fill.y + r;
		}else if(inverted){
			// about 150 degrees in radians
			float a = 2.6179936f;
			
			x2 = fill.x + r + (float) Math.cos(a) * r;
			y2 = fill.y + r + (float) Math.sin(a) * r;
		}else{
			// about 210 degrees in radians
			float a = 3.665191f;
			
			x2 = fill.x + r + (float) Math.cos(a) * r;
			y2 = fill.y + r + (float) Math.sin(a) * r;
		}
		
		line = new Line2D.Float(x1, y1, x2, y2);
	}
	
	@Override
	public void update(){
		
		// setFrame keeps each arc's start and extent, so only the bounds change. paint never reads
		// the frame, so this must run after a move or resize.
		frame_fill.setFrame(frame);
		fill.setFrame(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - (2 * ControlView.STROKE_WIDTH), frame.height - (2 * ControlView.STROKE_WIDTH));
		float mx = frame.width * 0.25f;
		float my = frame.height * 0.25f;
		middle.setFrame(frame.x + mx, frame.y + my,
				frame.width - 2 * mx, frame.height - 2 * my);
		
		float r = fill.width * 0.5f;
		float x1 = fill.x + r;
		float y1 = fill.y + r;
		
		float x2;
		float y2;
		
		if(centered){
			x2 = fill.x + fill.width;
			y2 = fill.y + r;
		}else if(inverted){
			// about 150 degrees in radians
			float a = 2.6179936f;
			
			x2 = fill.x + r + (float) Math.cos(a) * r;
			y2 = fill.y + r + (float) Math.sin(a) * r;
		}else{
			// about 210 degrees in radians
			float a = 3.665191f;
			
			x2 = fill.x + r + (float) Math.cos(a) * r;
			y2 = fill.y + r + (float) Math.sin(a) * r;
		}
		
		line.setLine(x1, y1, x2, y2);
		
	}
	
	@Override
	public void paint (Graphics2D g2d) {
		// The black middle is filled last so it covers the pie's centre and the inner part of the
		// marker, leaving a ring.
		g2d.setColor(colors.background);
		
		g2d.fill(frame_fill);
		
		if(outline){
			g2d.setColor(colors.cursor);
			g2d.setStroke(ControlView.stroke_control);
			
			g2d.draw(fill);
			
			g2d.draw(line);
		}
		
		g2d.setColor(Color.black);
		g2d.fill(middle);
	}
	
	@Override
	public ControlRotaryH duplicate(boolean count) {
		ControlRotaryH c = new ControlRotaryH(this.parent, this.frame, (count?ControlRotaryH.getDefaultName():this.name), this.colors, this.inverted, this.centered);
		// These two flags are not constructor arguments, so they are copied explicitly.
		c.res_relative = this.res_relative;
		c.norollover = this.norollover;
		copyControlProperties(c);
		return c;
	}
	
	public static ControlRotaryH getDefaultInstance(){
		// The default is unattached (null parent), 100x100 at the origin, uses the red scheme, is
		// neither inverted nor centred, and has norollover set.
		ControlRotaryH c = new ControlRotaryH(null, new Rectangle2D.Float(0, 0, 100, 100), ControlRotaryH.getDefaultName(), TouchOSCEditor.colorSchemes.get("red"), false, false);
		c.norollover = true;
		return c;
	}
}
