/*
 * Draws a single line of text turned a quarter turn, centered in a rounded box, with an optional
 * background fill and outline. setSize keeps two fonts: a plain one for measuring and a rotated
 * one for drawing. paint trims the text from the end until its measured length fits the frame
 * height, clips to the fill while drawing, then restores the clip before stroking the outline.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlLabelV extends ControlLabel
{
	protected Font ttf;
	/**
	 * Rotated copy of ttf used only for drawing; measurements come from ttf so lengths are taken
	 * along the text.
	 */
	protected Font ttf2;
	protected FontMetrics metrics;
	protected RoundRectangle2D.Float fill;
	
	public ControlLabelV(TabPage parent, Rectangle2D.Float frame,String name,ColorScheme colors, String text, int size, boolean background, boolean outline)
	{
		super(parent,frame,name,colors,text,size,background,outline);
		fill = new RoundRectangle2D.Float(frame.x+ControlView.STROKE_WIDTH,frame.y+ControlView.STROKE_WIDTH,
				frame.width-2*ControlView.STROKE_WIDTH,frame.height-2*ControlView.STROKE_WIDTH,10,10);
		setSize(size);
	}
	public void setSize(int size)
	{
		this.size = size;
		
		// Rotated by 90 degrees for vertical drawing
		AffineTransform at = new AffineTransform();
		// A rotation of pi/2 in screen coordinates, where y grows downward, turns the text so it
		// runs from top to bottom.
		at.setToRotation(Math.PI/2.0);
		
	    ttf = new Font("Arial", Font.PLAIN, size);
	    ttf2 = ttf.deriveFont(at);
	}
	public void setFrame(Rectangle2D.Float frame)
	{
		this.frame = frame;
		fill.setFrame(frame.x+ControlView.STROKE_WIDTH,frame.y+ControlView.STROKE_WIDTH,
				frame.width-2*ControlView.STROKE_WIDTH,frame.height-2*ControlView.STROKE_WIDTH);
	}
	public void paint(Graphics2D g2d)
	{
		if(background)
		{
			g2d.setColor(colors.background);
			g2d.fill(fill);
		}
		
		g2d.setColor(colors.cursor);
		g2d.setFont(ttf2);

		Shape clip = g2d.getClip();
		g2d.setClip(fill);

		// Metrics come from the unrotated font so stringWidth gives the length of the text along
		// its own direction, which is compared against the frame height.
		metrics = g2d.getFontMetrics(ttf);
		String text_r = text;
		// Cut characters off the end until the text fits the frame height
		int textWidth = metrics.stringWidth(text_r);
		// An empty string measures 0, so trimming stops at the latest once the text is empty.
		while(textWidth>frame.height)
		{
			text_r = text_r.substring(0, text_r.length()-1);
			textWidth = metrics.stringWidth(text_r);
		}
		
		int ascent = metrics.getMaxAscent();
		int descent = metrics.getMaxDescent();
		
		// The baseline x is offset across the frame width using the font height, ascent and
		// descent; with width 25, height 16, ascent 13 and descent 3 it is (25-16+13-6)/2 = 8
		// pixels from the left. The text start is centered along the frame height.
		g2d.drawString(text_r, frame.x+(int)((frame.width-metrics.getHeight()+ascent-descent*2)*0.5f)+offset,
				frame.y+(int)((frame.height-textWidth)*0.5f)+offset);		

		g2d.setClip(clip);
		
		if(outline)
		{
			g2d.setStroke(ControlView.stroke_control);
			g2d.draw(fill);
		}
	}
	public ControlLabelV duplicate(boolean count)
	{
		ControlLabelV c = new ControlLabelV(parent,frame,count?getDefaultName():name,colors,text,size,background,outline);
		copyControlProperties(c);
		return c;
	}
	public static ControlLabelV getDefaultInstance()
	{
		String n = getDefaultName();
		// The default label is tall and narrow to suit vertical text, and it shows its own name.
		return new ControlLabelV(null,new Rectangle2D.Float(0,0,25,80),n,TouchOSCEditor.colorSchemes.get("red"),n,14,true,false);
	}
}
