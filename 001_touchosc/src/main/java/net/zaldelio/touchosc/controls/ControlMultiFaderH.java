/*
 * Lays out a stack of horizontal faders inside one rounded outline, one fader per row, and keeps
 * their frames in step with the outer frame. The constructor and setNumber build the child faders
 * from the inset fill rectangle. update only moves children that already exist, so the list must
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

public class ControlMultiFaderH extends ControlMultiFader
{
	/**
	 * Rounded rectangle inset by one stroke width on every side of the frame; the rows are laid
	 * out inside it, and it is also the shape stroked as the outline.
	 */
	protected RoundRectangle2D.Float fill;
	
	public ControlMultiFaderH(TabPage parent,Rectangle2D.Float frame,String name,ColorScheme colors,boolean inverted,boolean centered,int number)
	{
		super(parent,frame,name,colors,inverted,centered,number);
        
        fill = new RoundRectangle2D.Float(frame.x+ControlView.STROKE_WIDTH,frame.y+ControlView.STROKE_WIDTH,
        		frame.width-2*ControlView.STROKE_WIDTH,frame.height-2*ControlView.STROKE_WIDTH,10,10);
        
        // Each row spans the fill width less spacing on both sides and takes an equal share of the
        // remaining height; with number 5 and spacing 2, a fill of height H gives rows (H-4)/5
        // tall.
        Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing),(fill.height-2*spacing)/number);
        for(int i=0;i<number;i++)
        {
        	ControlFaderH tmp = new ControlFaderH(parent,control_frame,i+"",colors,inverted,centered);
        	tmp.setOutline(false);
        	controls.add(tmp);
        	// Steps the working rectangle down by one row height before the next child is built,
        	// so row i sits i row heights below the first.
        	control_frame.setFrame(control_frame.x,control_frame.y+control_frame.height,control_frame.width,control_frame.height);
        }
	}
	/**
	 * Discards the old children and builds new ones from the current fill, so earlier per-fader
	 * settings are lost; a number of 0 builds no children.
	 */
	public void setNumber(int number)
	{
		this.number = number;
		controls.clear();
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing),(fill.height-2*spacing)/number);
		for(int i=0;i<number;i++)
        {
        	ControlFaderH tmp = new ControlFaderH(parent,control_frame,i+"",colors,inverted,centered);
        	tmp.setOutline(false);
        	controls.add(tmp);
        	control_frame.setFrame(control_frame.x,control_frame.y+control_frame.height,control_frame.width,control_frame.height);
        }
	}
	/**
	 * The fill is recomputed from the frame first because every row rectangle below is derived
	 * from it.
	 */
	public void update()
	{
        fill.setFrame(frame.x+ControlView.STROKE_WIDTH,frame.y+ControlView.STROKE_WIDTH,
        		frame.width-2*ControlView.STROKE_WIDTH,frame.height-2*ControlView.STROKE_WIDTH);
        
        Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing),(fill.height-2*spacing)/number);
        
        for(int i=0;i<number;i++)
        {
        	((ControlFaderH)controls.get(i)).setFrame(control_frame);
        	control_frame.setFrame(control_frame.x,control_frame.y+control_frame.height,control_frame.width,control_frame.height);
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
    public ControlMultiFaderH duplicate(boolean count)
	{
		// Passing true takes a fresh default name, which advances the shared counter; otherwise
		// the copy keeps this name.
		ControlMultiFaderH c = new ControlMultiFaderH(parent,frame,count?getDefaultName():name,colors,inverted,centered,number);
		if(osc_custom)
		{
			c.osc_custom = true;
			c.osc_custom_string = osc_custom_string;
		}
		return c;
	}
    public static ControlMultiFaderH getDefaultInstance()
	{
		return new ControlMultiFaderH(null,new Rectangle2D.Float(0,0,200,200),getDefaultName(),TouchOSCEditor.colorSchemes.get("red"),false,false,5);
		
	}
}
