/*
 * Lays out a row of vertical faders side by side inside one rounded outline and keeps their frames
 * in step with the outer frame. The constructor and setNumber create the child faders from the
 * inset fill rectangle. update only repositions children that already exist, so the list must
 * already hold number entries. Painting draws every child and then the outline over them.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlMultiFaderV extends ControlMultiFader
{
	/**
	 * Rounded rectangle inset by one stroke width on each side of the frame; the columns are laid
	 * out inside it, and it is also the shape stroked as the outline.
	 */
	protected RoundRectangle2D.Float fill;
	
	public ControlMultiFaderV(TabPage parent,Rectangle2D.Float frame,String name,ColorScheme colors,boolean inverted,boolean centered,int number)
	{
		super(parent,frame,name,colors,inverted,centered,number);
        
        fill = new RoundRectangle2D.Float(frame.x+ControlView.STROKE_WIDTH,frame.y+ControlView.STROKE_WIDTH,
        		frame.width-2*ControlView.STROKE_WIDTH,frame.height-2*ControlView.STROKE_WIDTH,10,10);
        
        // Each column takes an equal share of the fill width after removing spacing on both sides,
        // and the full fill height less spacing; with number 5 and spacing 2, a fill of width W
        // gives columns (W-4)/5 wide.
        Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing)/number,(fill.height-2*spacing));
        for(int i=0;i<number;i++)
        {
        	ControlFaderV tmp = new ControlFaderV(parent,control_frame,i+"",colors,inverted,centered);
        	tmp.setOutline(false);
        	controls.add(tmp);
        	// Steps the working rectangle right by one column width before the next child is
        	// built, so column i starts i column widths after the first.
        	control_frame.setFrame(control_frame.x+control_frame.width,control_frame.y,control_frame.width,control_frame.height);
        }
	}
	/**
	 * Throws away the existing children and builds new ones, so earlier per-fader settings are
	 * lost; a number of 0 leaves the list empty.
	 */
	public void setNumber(int number)
	{
		this.number = number;
		controls.clear();
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing)/number,(fill.height-2*spacing));
        for(int i=0;i<number;i++)
        {
        	ControlFaderV tmp = new ControlFaderV(parent,control_frame,i+"",colors,inverted,centered);
        	tmp.setOutline(false);
        	controls.add(tmp);
        	control_frame.setFrame(control_frame.x+control_frame.width,control_frame.y,control_frame.width,control_frame.height);
        }
	}
	/**
	 * The fill has to be refreshed from the frame before the columns, since their rectangles are
	 * derived from it.
	 */
	public void update()
	{
        fill.setFrame(frame.x+ControlView.STROKE_WIDTH,frame.y+ControlView.STROKE_WIDTH,
        		frame.width-2*ControlView.STROKE_WIDTH,frame.height-2*ControlView.STROKE_WIDTH);
        Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing)/number,(fill.height-2*spacing));
        for(int i=0;i<number;i++)
        {
        	((ControlFaderV) controls.get(i)).setFrame(control_frame);
        	control_frame.setFrame(control_frame.x+control_frame.width,control_frame.y,control_frame.width,control_frame.height);
        }
	}
    public void paint(Graphics2D g2d)
    {
    	for(int i=0;i<controls.size();i++) controls.get(i).paint(g2d);
        if(outline)
        {
	        g2d.setColor(colors.c);
	        g2d.setStroke(ControlView.stroke_control);
	        g2d.draw(fill);
        }
    }
    public ControlMultiFaderV duplicate(boolean count)
	{
		// With count true the copy gets a new default name, which advances the shared counter.
		ControlMultiFaderV c = new ControlMultiFaderV(parent,frame,count?getDefaultName():name,colors,inverted,centered,number);
		if(osc_custom)
		{
			c.osc_custom = true;
			c.osc_custom_string = osc_custom_string;
		}
		return c;
	}
    public static ControlMultiFaderV getDefaultInstance()
	{
		return new ControlMultiFaderV(null,new Rectangle2D.Float(0,0,200,200),getDefaultName(),TouchOSCEditor.colorSchemes.get("red"),false,false,5);
		
	}
}
