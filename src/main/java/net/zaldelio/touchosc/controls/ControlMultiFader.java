/*
 * Holds the state shared by the horizontal and vertical multi-faders: the child count, the spacing
 * and the list of child faders. Setters for color, centering and inversion pass the new value to
 * each of the first number children. The constructor does not create children; the subclasses
 * build them after it returns.
 */
package net.zaldelio.touchosc.controls;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;

public abstract class ControlMultiFader extends ControlFader
{
	protected int number;
	protected float spacing;
	protected Vector<ControlFader> controls;
	/**
	 * One counter shared by both orientations, so default names run multifader1, multifader2
	 * across horizontal and vertical faders together.
	 */
	public static int control_count = 0;
	
	public ControlMultiFader(TabPage parent,Rectangle2D.Float frame,String name,ColorScheme colors,boolean inverted,boolean centered,int number)
	{
		super(parent,frame,name,colors,inverted,centered);
        
		this.number = number;
        spacing = 2;
        controls = new Vector<ControlFader>(number);
        ID = CONTROL_ID_MULTIFADER;
	}
	public static void resetCount() {control_count=0;}
	public float getMinSize() {return 50;}
	public void setColor(ColorScheme colors)
	{
		this.colors = colors;
        for(int i=0;i<number;i++)controls.get(i).setColor(colors);
	}
	public void setCentered(boolean centered)
	{
		this.centered = centered;
		for(int i=0;i<number;i++) controls.get(i).setCentered(centered);
		// Calls the subclass update so the child frames are laid out again after the flag changes.
		update();
	}
	public void setInverted(boolean inverted)
	{
		this.inverted = inverted;
		for(int i=0;i<number;i++) controls.get(i).setInverted(inverted);
		update();
	}
    /**
     * Pre-increments the shared counter, so the first name ends in 1.
     */
    protected static String getDefaultName() {return "multifader"+ ++control_count;}
    public int getNumber() {return number;}
    public abstract void setNumber(int number);
}
