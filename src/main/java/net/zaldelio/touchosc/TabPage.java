/*
 * One tab page of a layout: an ordered list of controls plus page settings such as a name, a scale
 * range, a custom OSC string, a MIDI message, a key setting, and the label styles its tab shows
 * when active and when inactive. List order is drawing order: paint goes from first to last so
 * later controls appear on top, and getControl searches from last to first so a point picks the
 * topmost control.
 */
package net.zaldelio.touchosc;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Vector;

import net.zaldelio.touchosc.controls.Control;

public class TabPage {

	/**
	 * Label style for this page's tab button; defaults to the gray scheme, size 14, no background
	 * and no outline.
	 */
	public class LabelState {
	
		public ColorScheme	color;
		public String	text 		= new String();
		public int		size;
		public boolean	background;
		public boolean	outline;
		
		//----------------------------------------------------------------------
		
		public LabelState()
		{
			
			color		= TouchOSCEditor.colorSchemes.get("gray");
			size		= 14;
			background	= false;
			outline		= false;
			
		}
		
		//----------------------------------------------------------------------
		
		boolean equals(LabelState other)
		{
			
			if (other.color.equals(color) &&
				other.text.equals(text) &&
				other.size == size &&
				other.background == background &&
				other.outline == outline) return true;
			return false;
			
		}
		
		//----------------------------------------------------------------------
		
	}
	
	public int		lastLabelState = 2; // set this to a value that isn't either 0 or 1
	
	public String	name;
	
	public float	scalef, scalet;
	
	public boolean	osc_custom;
	public String	osc_custom_string;

	public MIDIMessage midiMessage;
	
	public Vector<Control>	controls;
	public KeySetting		keySetting;
	
	public LabelState		labelActive, labelInactive;
	
	//--------------------------------------------------------------------------	
	
	public TabPage(String name) 
	{	
		
		this.name		= name;
		osc_custom		= false;
		scalef			= 0f;
		scalet			= 1f;

		controls		= new Vector<Control>();
		keySetting		= new KeySetting();
		
		labelActive   = new LabelState();
		labelInactive = new LabelState();

	}
	
	//--------------------------------------------------------------------------
	
	public Control getControl(Point2D p) 
	{
		
		for (int i = controls.size() - 1; i >= 0; i--) {
			Control c = controls.get(i);
			// Rectangle2D.contains counts the left and top edges but not the right and bottom, so
			// a point on a shared edge goes to the control below or to the right; returns null
			// when no frame contains p.
			if (c.frame.contains(p)) {
				return c;
			}
		}
		return null;
		
	}
	
	//--------------------------------------------------------------------------
	
	public void delControl(Control c) 
	{
	
		// Removes only the first occurrence and leaves the control's parent unchanged.
		controls.removeElement(c);
		
	}

	//--------------------------------------------------------------------------
	
	public void addControl(Control c) 
	{
		
		// No duplicate check, so adding a control twice lists and paints it twice.
		c.parent = this;
		controls.add(c);
		
	}
	
	//--------------------------------------------------------------------------
	
	public void paint(Graphics2D g2d) 
	{
		
		for (int i = 0; i < controls.size(); i++) {
			Control c = controls.get(i);
			c.paint(g2d);
		}	

	}
	
	//--------------------------------------------------------------------------
	
}
