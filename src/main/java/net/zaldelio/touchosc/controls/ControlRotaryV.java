/*
 * Draws a rotary knob whose 300-degree arc leaves its gap at the bottom, plus a marker line from
 * the centre to the rim. The constructor and update() derive the same pie, the inset open arc, the
 * central disc and the marker from the frame. paint() draws only those cached shapes, with the
 * black disc last. Duplicates and default instances reuse the constructor and then set the
 * rollover and resolution flags.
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

public class ControlRotaryV extends ControlRotary {

	protected Arc2D.Float frame_fill;
	protected Arc2D.Float fill;
	protected Ellipse2D.Float middle;
	
	protected Line2D.Float line;
	protected float angle;
	
	public ControlRotaryV(TabPage parent,
						  Rectangle2D.Float frame,
						  String name,
						  ColorScheme colors,
						  boolean inverted,
						  boolean centered) {
		
		super(parent, frame, name, colors, inverted, centered);
		
		// Counterclockwise from three o'clock, -60 with extent 300 reaches 240, leaving a
		// 60-degree gap centred on six o'clock.
		frame_fill = new Arc2D.Float(frame.x, frame.y,
				frame.width, frame.height,
				-60.0f, 300.0f,
				Arc2D.PIE);
		fill = new Arc2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - (2 * ControlView.STROKE_WIDTH), frame.height - (2 * ControlView.STROKE_WIDTH),
				-60.0f, 300.0f,
				Arc2D.OPEN);
		// For a 100x100 frame, the 25% insets give a 50x50 disc centred in the frame.
		float mx = frame.width * 0.25f;
		float my = frame.height * 0.25f;
		middle = new Ellipse2D.Float(frame.x + mx, frame.y + my,
				frame.width - 2 * mx, frame.height - 2 * my);
		
		angle = centered?-150.0f:0.0f;
		// The radius is half the fill width, and it is used for both axes.
		float r = fill.width * 0.5f;
		float x1 = fill.x + r;
		float y1 = fill.y + r;
		
		float x2;
		float y2;
		
		// Screen y points down, so cos and sin turn clockwise. Centred points straight up, the
		// arc's midpoint, inverted hits lower right at the arc's start, and the default hits lower
		// left at its end.
		if(centered){
			x2 = fill.x + r;
			y2 = fill.y;
		}else if(inverted){
			// about 60 degrees in radians
			float a = 1.0471975f;
			
			x2 = fill.x + r + (float) Math.cos(a) * r;
			y2 = fill.y + r + (float) Math.sin(a) * r;
		}else{
			// about 120 degrees in radians
			float a = 2.094395f;
			
			x2 = fill.x + r + (float) Math.cos(a) * r;
			y2 = fill.y + r + (float) Math.sin(a) * r;
		}
		
		line = new Line2D.Float(x1, y1, x2, y2);
	}
	
	@Override
	public void update(){
		
		// This repeats the constructor's geometry against the current frame, and arc angles
		// survive setFrame. Skipping it leaves paint drawing at the old position.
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
			x2 = fill.x + r;
			y2 = fill.y;
		}else if(inverted){
			// about 60 degrees in radians
			float a = 1.0471975f;
			
			x2 = fill.x + r + (float) Math.cos(a) * r;
			y2 = fill.y + r + (float) Math.sin(a) * r;
		}else{
			// about 120 degrees in radians
			float a = 2.094395f;
			
			x2 = fill.x + r + (float) Math.cos(a) * r;
			y2 = fill.y + r + (float) Math.sin(a) * r;
		}
		
		line.setLine(x1, y1, x2, y2);
	}
	
	@Override
	public void paint (Graphics2D g2d) {
		// Fill, then the outline arc and marker, then the black disc that hollows the centre: this
		// order produces the ring look.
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
	public ControlRotaryV duplicate(boolean count) {
		ControlRotaryV c = new ControlRotaryV(this.parent, this.frame, (count?ControlRotaryV.getDefaultName():this.name), this.colors, this.inverted, this.centered);
		// The constructor does not take these flags, so they are carried over by hand.
		c.res_relative = this.res_relative;
		c.norollover = this.norollover;
		copyControlProperties(c);
		return c;
	}
	
	public static ControlRotaryV getDefaultInstance(){
		// norollover is enabled on the default 100x100, red, non-inverted, non-centred instance.
		ControlRotaryV c = new ControlRotaryV(null, new Rectangle2D.Float(0, 0, 100, 100), ControlRotaryV.getDefaultName(), TouchOSCEditor.colorSchemes.get("red"), false, false);
		c.norollover = true;
		return c;
	}
}
