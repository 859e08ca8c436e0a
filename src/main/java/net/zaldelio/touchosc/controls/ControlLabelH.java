/*
 * Draws a single line of text centered in a rounded box, with an optional background fill and
 * outline. The font is rebuilt whenever the size changes, and paint measures the text on each
 * call, trimming it from the end until it fits the frame width. Drawing is clipped to the fill
 * shape and the previous clip is restored before the outline is stroked.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlLabelH extends ControlLabel
{
	protected Font ttf;
	protected FontMetrics metrics;
	protected RoundRectangle2D.Float fill;
	
	public ControlLabelH(TabPage parent, Rectangle2D.Float frame,String name,ColorScheme colors, String text, int size, boolean background, boolean outline)
	{
		super(parent,frame,name,colors,text,size,background,outline);
		// The fill must exist before setSize and setFrame are used, because paint fills, clips to
		// and outlines this shape.
		fill = new RoundRectangle2D.Float(frame.x+ControlView.STROKE_WIDTH,frame.y+ControlView.STROKE_WIDTH,
				frame.width-2*ControlView.STROKE_WIDTH,frame.height-2*ControlView.STROKE_WIDTH,10,10);
		setSize(size);
	}
	public void setSize(int size)
	{
		this.size = size;
	     ttf = new Font("Arial", Font.PLAIN, size);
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
		g2d.setFont(ttf);

		Shape clip = g2d.getClip();
		// Restricts the text to the rounded fill so glyphs never spill over the outline.
		g2d.setClip(fill);

		metrics = g2d.getFontMetrics();
		String text_r = text;
		// Cut characters off the end until the text fits the frame width
		int textWidth = metrics.stringWidth(text_r);
		// An empty string measures 0 wide, so the loop always ends once text_r is empty or fits.
		while(textWidth>frame.width)
		{
			text_r = text_r.substring(0, text_r.length()-1);
			textWidth = metrics.stringWidth(text_r);
		}

		int ascent = metrics.getMaxAscent();
		int descent = metrics.getMaxDescent();
		// The baseline is placed so the ascent-to-descent box is centered: with frame height 25,
		// ascent 13 and descent 3 it lands (25-3+13)/2 = 17 pixels below the top.
		g2d.drawString(text_r, frame.x+(int)((frame.width-textWidth)*0.5f)+offset,
				frame.y+(int)((frame.height-descent+ascent)*0.5f)+offset);

		// The old clip is restored first so the outline stroke is not cut by the fill shape; it is
		// drawn in the cursor color still set above.
		g2d.setClip(clip);
				
		if(outline)
		{
			g2d.setStroke(ControlView.stroke_control);
			g2d.draw(fill);
		}
	}
	public ControlLabelH duplicate(boolean count)
	{
		ControlLabelH c = new ControlLabelH(parent,frame,count?getDefaultName():name,colors,text,size,background,outline);
		copyControlProperties(c);
		return c;
	}
	public static ControlLabelH getDefaultInstance()
	{
		String n = getDefaultName();
		// The default label shows its own generated name as its text.
		return new ControlLabelH(null,new Rectangle2D.Float(0,0,80,25),n,TouchOSCEditor.colorSchemes.get("red"),n,14,true,false);
	}
}
