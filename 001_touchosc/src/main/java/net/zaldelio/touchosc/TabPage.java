/*
 * Holds one page's controls in paint order and answers hit tests against them. Later controls are
 * painted over earlier ones, so getControl searches from the end of the list, and the topmost
 * control under a point is the one that gets picked.
 */
package net.zaldelio.touchosc;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Vector;

import net.zaldelio.touchosc.controls.Control;

public class TabPage {
	
	public String name;
	public Vector<Control> controls;
	
	public TabPage(String name) {
		this.name = name;
		controls = new Vector<Control>();
	}

	public Control getControl(Point2D p) {
		// The scan runs back to front to match the paint order; null means no frame contains the
		// point.
		for(int i = controls.size()-1; i >= 0; i--) {
			Control c = controls.get(i);
			if(c.frame.contains(p))
				return c;
		}
		return null;
	}

	public void delControl(Control c) {
		controls.removeElement(c);
	}
	
	public void addControl(Control c) {
		// Sets the back-reference first, so a control moved between pages reports its new page.
		c.parent = this;
		controls.add(c);
	}

	public void paint(Graphics2D g2d) {		
		for(int i = 0; i < controls.size(); i++)
			controls.get(i).paint(g2d);
	}
	
}
