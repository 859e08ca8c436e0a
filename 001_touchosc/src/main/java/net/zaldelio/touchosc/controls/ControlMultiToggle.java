/*
 * Lays out a grid of toggles, num_x columns by num_y rows, inside one rounded outline and keeps
 * their frames in step with the outer frame. Toggles are stored row by row, so the toggle in
 * column i of row j sits at index i + j*num_x and is named "i/j". The constructor and both
 * setNumber methods rebuild the whole grid from the fill rectangle, while setFrame only
 * repositions existing toggles and so relies on the list matching num_x*num_y. Painting draws the
 * outline first and the toggles over it.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Vector;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlMultiToggle extends Control
{
	/**
	 * Rounded rectangle inset by one stroke width on every side of the frame; the grid is laid out
	 * inside it and it is the shape stroked as the outline.
	 */
	protected RoundRectangle2D.Float fill;
	protected int num_x,num_y;
	protected float spacing;
	protected Vector<ControlToggle> controls;
	/**
	 * Counter for default names of this control only; it is separate from the multifader counter.
	 */
	protected static int control_count = 0;
	
	public ControlMultiToggle(TabPage parent,Rectangle2D.Float frame,String name,ColorScheme colors,int number_x,int number_y)
	{
		super(parent,frame,name,colors);
        
        fill = new RoundRectangle2D.Float(frame.x+ControlView.STROKE_WIDTH,frame.y+ControlView.STROKE_WIDTH,
        		frame.width-2*ControlView.STROKE_WIDTH,frame.height-2*ControlView.STROKE_WIDTH,10,10);
        
        num_x = number_x;
        num_y = number_y;
        spacing = 2;
        ID = CONTROL_ID_MULTITOGGLE;
        
        controls = new Vector<ControlToggle>(num_y*num_x);
        // Every cell gets an equal share of the fill after spacing on both sides; the default 5 by
        // 5 grid with spacing 2 gives cells (fill.width-4)/5 wide and (fill.height-4)/5 tall.
        Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing)/num_x,(fill.height-2*spacing)/num_y);
        for(int j=0;j<num_y;j++)
        {
        	for(int i=0;i<num_x;i++)
	        {
	        	ControlToggle tmp = new ControlToggle(parent,control_frame,i+"/"+j,colors);
	        	tmp.setOutline(false);
	        	controls.add(tmp);
	        	// Steps the working rectangle right by one cell width before the next toggle in
	        	// the row is built.
	        	control_frame.setFrame(control_frame.x+control_frame.width,control_frame.y,control_frame.width,control_frame.height);
	        }       
        	// At the end of a row the x position returns to the left edge of the fill and y moves
        	// down one cell height.
        	control_frame.setFrame(fill.x+1*spacing,control_frame.y+control_frame.height,control_frame.width,control_frame.height);
        }
	}
	public static void resetCount() {control_count=0;}
	public float getMinSize() {return 50;}
	public void setColor(ColorScheme colors)
	{
		this.colors = colors;
		// Visits toggles in the same row-major order as they were stored, so i+j*num_x reaches
		// each one exactly once.
		for(int j=0;j<num_y;j++) for(int i=0;i<num_x;i++) controls.get(i+j*num_x).setColor(colors);
	}
	public int getNumberX() {return num_x;}
    /**
     * Changing the column count rebuilds the whole grid, so toggle settings made before are lost;
     * setNumberY behaves the same way for rows.
     */
    public void setNumberX(int number_x)
	{
		num_x = number_x;
		controls.clear();
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing)/num_x,(fill.height-2*spacing)/num_y);
		for(int j=0;j<num_y;j++)
        {
			for(int i=0;i<num_x;i++)
	        {
	        	ControlToggle tmp = new ControlToggle(parent,control_frame,i+"/"+j,colors);
	        	tmp.setOutline(false);
	        	controls.add(tmp);
	        	control_frame.setFrame(control_frame.x+control_frame.width,control_frame.y,control_frame.width,control_frame.height);
	        }         
        	control_frame.setFrame(fill.x+1*spacing,control_frame.y+control_frame.height,control_frame.width,control_frame.height);
        }
	}
    public int getNumberY() {return num_y;}
    public void setNumberY(int number_y)
	{
		num_y = number_y;
		controls.clear();
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing)/num_x,(fill.height-2*spacing)/num_y);
		for(int j=0;j<num_y;j++)
        {
			for(int i=0;i<num_x;i++)
	        {
	        	ControlToggle tmp = new ControlToggle(parent,control_frame,i+"/"+j,colors);
	        	tmp.setOutline(false);
	        	controls.add(tmp);
	        	control_frame.setFrame(control_frame.x+control_frame.width,control_frame.y,control_frame.width,control_frame.height);
	        }         
        	control_frame.setFrame(fill.x+1*spacing,control_frame.y+control_frame.height,control_frame.width,control_frame.height);
        }
	}
	/**
	 * Stores the new frame, recomputes the fill from it and walks the grid in storage order to
	 * give each existing toggle its new cell.
	 */
	public void setFrame(Rectangle2D.Float frame)
	{
		this.frame = frame;
		fill.setFrame(frame.x+ControlView.STROKE_WIDTH,frame.y+ControlView.STROKE_WIDTH,
				frame.width-2*ControlView.STROKE_WIDTH,frame.height-2*ControlView.STROKE_WIDTH);
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x+1*spacing,fill.y+1*spacing,
        		(fill.width-2*spacing)/num_x,(fill.height-2*spacing)/num_y);
		for(int j=0;j<num_y;j++)
        {
			for(int i=0;i<num_x;i++)
	        {
	        	controls.get(i+j*num_x).setFrame(control_frame);
	        	control_frame.setFrame(control_frame.x+control_frame.width,control_frame.y,control_frame.width,control_frame.height);
	        }           	
        	control_frame.setFrame(fill.x+1*spacing,control_frame.y+control_frame.height,control_frame.width,control_frame.height);
        }
	}
    /**
     * Pre-increments, so the first default name ends in 1.
     */
    protected static String getDefaultName() {return "multitoggle"+ ++control_count;}
    public void paint(Graphics2D g2d)
    {
        // The outline is always drawn here, before the toggles, so the toggles paint over its
        // inside.
        g2d.setColor(colors.c);
        g2d.setStroke(ControlView.stroke_control);
        g2d.draw(fill);
        for(int i=0;i<controls.size();i++) controls.get(i).paint(g2d);
    }
    public ControlMultiToggle duplicate(boolean count)
	{
		// The copy is built from the current grid size and colors; only the custom OSC address is
		// carried over by hand.
		ControlMultiToggle c = new ControlMultiToggle(parent,frame,count?getDefaultName():name,colors,num_x,num_y);
		if(osc_custom)
		{
			c.osc_custom = true;
			c.osc_custom_string = osc_custom_string;
		}
		return c;
	}
    public static ControlMultiToggle getDefaultInstance()
	{
		return new ControlMultiToggle(null,new Rectangle2D.Float(0,0,200,200),getDefaultName(),TouchOSCEditor.colorSchemes.get("red"),5,5);
		
	}
}
