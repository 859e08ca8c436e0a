/*
 * Abstract base for every control on a page: it holds the frame, name, colours, outline flag, OSC
 * settings and a type ID that subclasses overwrite with one of the constants. Subclasses derive
 * their drawing shapes from the frame, and they rebuild them in update, which setFrame calls after
 * swapping the frame. Nested comparators order controls by frame position, and duplicate lets each
 * subclass make a copy, optionally with a fresh default name.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Comparator;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;

public abstract class Control {
	
	/**
	 * The type code stored in ID; the base constructor sets CONTROL_ID_CONTROL and each subclass
	 * constructor overwrites it.
	 */
	public static final int CONTROL_ID_CONTROL				= 0;
	public static final int CONTROL_ID_PUSH 				= 1;
	public static final int CONTROL_ID_TOGGLE				= 2;
	public static final int CONTROL_ID_FADER				= 3;
	public static final int CONTROL_ID_XY					= 4;
	public static final int CONTROL_ID_LED					= 5;
	public static final int CONTROL_ID_MULTITOGGLE	= 6;
	public static final int CONTROL_ID_MULTIFADER		= 7;
	public static final int CONTROL_ID_ROTARY				= 8;
	public static final int CONTROL_ID_LABEL				= 9;
	
	public TabPage parent;
	public Rectangle2D.Float frame;
	public String name;
	public ColorScheme colors;
	public boolean outline, osc_custom;
	public float scalef, scalet;
	public String osc_custom_string;
	public boolean local_off;
	public int ID;
	
	/**
	 * Raw Comparator ordering controls by the left edge of their frames; it throws
	 * ClassCastException for any argument that is not a Control.
	 */
	static public class ControlFrameXComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      if(o1 instanceof Control && o2 instanceof Control) {
      	Control c1 = (Control) o1;
      	Control c2 = (Control) o2;
      	// The float difference is truncated to int, so edges less than 1 apart compare equal, e.g.
      	// x 10.2 against 10.9 gives (int)-0.7 = 0.
      	return (int)(c1.frame.x - c2.frame.x);
      } else {
        throw new ClassCastException();
      }
    }
	}
	
	static public class ControlFrameYComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      if(o1 instanceof Control && o2 instanceof Control) {
      	Control c1 = (Control) o1;
      	Control c2 = (Control) o2;
      	// Tops are compared the same way as left edges, with differences of under one unit
      	// truncated to 0.
      	return (int)(c1.frame.y - c2.frame.y);
      } else {
        throw new ClassCastException();
      }
    }
	}
	
	public Control(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors) {
		this.parent 			= parent;
		this.name 				= name;
		this.colors 			= colors;
		// The caller's rectangle is copied here, so the control never shares it, whereas setFrame
		// below stores the passed object itself.
		this.frame 				= new Rectangle2D.Float();
		this.frame.setFrame(frame);
		this.outline 			= true;
		this.ID						= CONTROL_ID_CONTROL;
		this.osc_custom 	= false;
		// scalef and scalet default to the range 0 to 1.
		this.scalef 			= 0;
		this.scalet 			= 1.0f;
		this.local_off		= false;
	}
	
	/**
	 * Smallest edge length allowed for this control type; faders and labels raise it to 20.
	 */
	public float getMinSize() {
		return 15.0f;
	}
	
	public abstract void paint(Graphics2D g2d);
	
	public void update() { /* override in subclass if necessary */ };
	
	public void setValue(float value) {};
	
	/**
	 * Subclasses that cache shapes must recompute them in update, or they keep drawing at the old
	 * frame.
	 */
	public void setFrame(Rectangle2D.Float frame) {
		this.frame = frame;
		update();
	}
	
	public Boolean getOutline() {
		return outline;
	}
	
	public void setOutline(boolean outline) {
		this.outline = outline;
	}
	
	public void setColor(ColorScheme colors) {
		this.colors = colors;
	}
	
	public void setName(String name) {
		this.name = name;
	}	
	
	/**
	 * When count is true, the subclasses shown generate a new default name, bumping their shared
	 * counter; otherwise the copy keeps this name.
	 */
	public abstract Control duplicate(boolean count);
	
}
