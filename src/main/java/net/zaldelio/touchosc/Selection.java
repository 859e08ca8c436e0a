/*
 * Holds one lazily created set of selected controls together with a rectangle enclosing all their
 * frames. add keeps the controls in the order they have on the current tab page and widens the
 * rectangle; remove and setFrames rebuild it from scratch; clear empties both. The frame getters
 * return either the controls' own rectangles or fresh copies, so a caller can snapshot positions,
 * move controls and later restore them with setFrames, which matches frames to controls by index
 * in selection order.
 */
package net.zaldelio.touchosc;

import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import net.zaldelio.touchosc.controls.Control;

public class Selection {

	private Vector<Control>			controls	= new Vector<Control>();
	/**
	 * Created on the first call to get and shared by all later callers.
	 */
	private static Selection		instance	= null;
	
	/**
	 * Union of all selected frames, empty when nothing is selected; remove, clear and setFrames
	 * replace this object, so a reference kept from getFrame can go stale.
	 */
	public Rectangle2D.Float		frame		= new Rectangle2D.Float();

	//--------------------------------------------------------------------------	
	
	private Selection() {}
	
	//--------------------------------------------------------------------------
	
	public static Selection get()
	{
		
		if (instance == null) {
			instance = new Selection();
		}
		return instance;
		
	}

	//--------------------------------------------------------------------------

	public int count() 
	{
		
		return controls.size();
		
	}

	//--------------------------------------------------------------------------	
	
	public boolean contains(Control c)
	{
		
		return controls.contains(c);
		
	}
	
	//--------------------------------------------------------------------------
	
	public Control getControl(int index) 
	{
		
		return controls.get(index);
		
	}
	
	//--------------------------------------------------------------------------
	
	public void add(Control c)
	{

		// Null and already selected controls are ignored, so each control appears at most once.
		if ((c != null) && !controls.contains(c)) {
			
			controls.add(c);
			
			// The first frame is copied rather than unioned, because Rectangle2D.add with the
			// empty (0,0,0,0) rectangle would take in the origin: a control at (50,60,10,10) would
			// give (0,0,60,70).
			if (frame.isEmpty()) {
				frame.setFrame(c.frame);
			} else {	
				frame.add(c.frame);
			}
		
			final Layout layout = TouchOSCEditor.getApplication().layout;

			// Re-sorted on each add by index in the current page's list, which is also the paint
			// order; a control not on that page has index -1 and sorts first.
			Collections.sort(controls, new Comparator<Control>() {
				public int compare(Control o1, Control o2) {
					return (new Integer(layout.tabpage_current.controls.indexOf(o1))).compareTo(
						new Integer(layout.tabpage_current.controls.indexOf(o2)));
				}
			});
								
		}
		
	}

	//--------------------------------------------------------------------------
	
	public void remove(Control c)
	{
		
		controls.remove(c);
		
		// Rebuilt from the remaining controls; with none left the frame stays empty.
		frame = new Rectangle2D.Float();
		for (int i = 0; i < controls.size(); i++) {
			if (frame.isEmpty()) {
				frame.setFrame(controls.get(i).frame);
			} else {	
				frame.add(controls.get(i).frame);
			}
		}
		
	}

	//--------------------------------------------------------------------------
	
	public void clear() 
	{
		
		controls.clear();
		frame = new Rectangle2D.Float();
		
	}
	
	//--------------------------------------------------------------------------
	
	public Rectangle2D.Float getFrame() 
	{

		return frame;
		
	}

	//--------------------------------------------------------------------------
	
	public Vector<Rectangle2D.Float> getFrames() 
	{
		
		Vector<Rectangle2D.Float> f = new Vector<Rectangle2D.Float>();
		// Adds the same rectangle objects the controls hold, not copies.
		for (int i = 0; i < count(); i++) f.add(controls.get(i).frame);	
		return f;
		
	}

	//--------------------------------------------------------------------------
	
	public Vector<Rectangle2D.Float> getFramesDuplicate() 
	{
		
		// Copies made with setRect, so later changes to the controls' frames do not alter this
		// snapshot.
		Vector<Rectangle2D.Float> f = new Vector<Rectangle2D.Float>();
		for (int i = 0; i < count(); i++) {
			Rectangle2D.Float r = new Rectangle2D.Float();
			r.setRect(controls.get(i).frame);
			f.add(r);	
		}
		return f;
		
	}

	//--------------------------------------------------------------------------
	
	public Vector<Control> getControls() 
	{
	
		// The internal vector itself; adding or removing through it skips the frame update and
		// sorting.
		return controls;	
		
	}
	
	//--------------------------------------------------------------------------
	
	public Vector<Control> getControlsCopy() 
	{
		
		// New vector holding the same control objects.
		Vector<Control> c = new Vector<Control>();
		for (int i = 0; i < count(); i++) c.add(controls.get(i));
		return c;
		
	}

	//--------------------------------------------------------------------------
	
	public Vector<Control> getControlsDuplicate(boolean count) 
	{
		
		Vector<Control> c = new Vector<Control>();
		// The flag is passed unchanged to each control's duplicate.
		for (int i = 0; i < count(); i++) c.add(controls.get(i).duplicate(count));
		return c;
		
	}

	//--------------------------------------------------------------------------
	
	public void setFrames(Vector<Rectangle2D.Float> frames) 
	{
		
		// frames must hold at least count() entries in selection order; extra entries are ignored
		// and too few throw ArrayIndexOutOfBoundsException from Vector.get.
		frame = new Rectangle2D.Float();
		for (int i = 0; i < count(); i++) {
			Rectangle2D.Float r = frames.get(i);
			controls.get(i).setFrame(r);	
			if (i == 0) {
				frame.setRect(r);
			} else {	
				frame.add(r);
			}
		}
		
	}
	
	//--------------------------------------------------------------------------	
	
}
