/*
 * Keeps the one shared set of selected controls in insertion order, together with a bounding
 * rectangle that is the union of their frames. add grows the union incrementally. remove and
 * setFrames rebuild it from scratch, because a union cannot be shrunk. Callers read the frames
 * either as live references or as independent copies, and write them back in bulk through
 * setFrames, whose list must line up index for index with the controls.
 */
package net.zaldelio.touchosc;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

import net.zaldelio.touchosc.controls.Control;

public class Selection {

	private Vector<Control> controls = new Vector<Control>();
	
	/**
	 * Lazily created by get and never reset, so every caller shares the same controls and frame.
	 */
	private static Selection instance = null;
	
	/**
	 * Union of all selected frames; it is empty when nothing is selected, and the clearing methods
	 * replace the object rather than mutate it.
	 */
	public Rectangle2D.Float frame;

	private Selection() {
		frame = new Rectangle2D.Float();
	}

	public static Selection get() {
		if(instance==null)
			instance = new Selection();
		return instance;
	}
	
	public int count() {
		return controls.size();
	}
	
	public boolean contains(Control c) {
		return controls.contains(c);
	}
	
	public Control getControl(int i) {
		return controls.get(i);
	}
	
	public void add(Control c) {
		if(c != null && !controls.contains(c)) {
			controls.add(c);
			// The first control's frame is copied in rather than unioned, since unioning with an
			// empty rectangle at the origin would stretch the bounds to 0,0.
			if(frame.isEmpty())
				frame.setFrame(c.frame);
			else
				frame.add(c.frame);
		}
	}

	public void remove(Control c) {		
		controls.remove(c);
		// Removing a control can only shrink the bounds, so the union is recomputed over the
		// remaining controls.
		frame = new Rectangle2D.Float();
		for(int i = 0; i < controls.size(); i++) {
			if(frame.isEmpty())
				frame.setFrame(controls.get(i).frame);
			else
				frame.add(controls.get(i).frame);
		}
	}

	public void clear() {
		controls.clear();
		frame = new Rectangle2D.Float();
	}
	
	public Rectangle2D.Float getFrame() {
		return frame;
	}
	
	/**
	 * Returns the controls' own rectangle objects, so changing one of them moves that control
	 * without calling its update.
	 */
	public Vector<Rectangle2D.Float> getFrames() {
		Vector<Rectangle2D.Float> f = new Vector<Rectangle2D.Float>();
		for(int i = 0; i < count(); i++)
			f.add(controls.get(i).frame);
		return f;
	}

	/**
	 * Each entry is a value copy, so later moves of the controls do not change this list.
	 */
	public Vector<Rectangle2D.Float> getFramesDuplicate() {
		Vector<Rectangle2D.Float> f = new Vector<Rectangle2D.Float>();
		for(int i = 0; i < count(); i++) {
			Rectangle2D.Float r = new Rectangle2D.Float();
			r.setRect(controls.get(i).frame);
			f.add(r);
		}
		return f;
	}

	public Vector<Control> getControls() {
		// The live internal vector is returned; additions made through it bypass the frame
		// bookkeeping in add.
		return controls;
	}
	
	public Vector<Control> getControlsCopy() {
		Vector<Control> c = new Vector<Control>();
		for(int i = 0; i < count(); i++)
			c.add(controls.get(i));
		return c;
	}

	/**
	 * The count flag is handed to each control's duplicate, which the fader and LED subclasses use
	 * to choose between a fresh default name and the same name.
	 */
	public Vector<Control> getControlsDuplicate(boolean count) {
		Vector<Control> c = new Vector<Control>();
		for(int i = 0; i < count(); i++)
			c.add(controls.get(i).duplicate(count));
		return c;
	}

	/**
	 * frames needs at least count() entries in the same order as the controls, or get throws. Each
	 * control receives the given rectangle object itself through setFrame, which stores it and
	 * lets the control rebuild its shapes.
	 */
	public void setFrames(Vector<Rectangle2D.Float> frames) {
		frame = new Rectangle2D.Float();
		for(int i = 0; i < count(); i++) {
			Rectangle2D.Float r = frames.get(i);
			controls.get(i).setFrame(r);
			if(i == 0)
				frame.setRect(r);
			else
				frame.add(r);
		}		
	}
	
}
