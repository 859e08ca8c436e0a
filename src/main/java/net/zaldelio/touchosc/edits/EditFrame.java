/*
 * Undoable move or resize of the controls in a selection. The constructor stores the selection's
 * controls, private copies of the new frame rectangles and the selection's current frames. Undo or
 * redo gives control i a copy of the frame at index i, so that later drags of the control leave
 * the stored frames as they are, and then reselects the group. Float here means
 * Rectangle2D.Float.
 */
package net.zaldelio.touchosc.edits;

import java.awt.geom.Rectangle2D.Float;
import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.Selection;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditFrame extends AbstractUndoableEdit {

	private Vector<Control> controls;
	private Vector<Float> value_new, value_old;
	
	public EditFrame(Selection controls, Vector<Float> frames){
		this.controls = new Vector<Control>(controls.getControls());
		this.value_new = new Vector<Float>();
		
		for(int i=0; i<frames.size(); i++){
			// Each incoming rectangle is copied, so later changes to the caller's frames do not
			// alter what redo applies.
			Float r = new Float();
			r.setRect(frames.get(i));
			value_new.add(r);
		}
		
		// Both frame lists are read by index against controls, so each needs one entry per
		// selected control in the same order. With three controls and only two rectangles, get(2)
		// throws.
		value_old = controls.getFrames();
	}
	
	public void undo() throws CannotUndoException  {
		for(int i=0; i<controls.size(); i++){
			Control control = controls.get(i);
			control.setFrame((Float) value_old.get(i).clone());
		}
		TouchOSCEditor.getApplication().selectControls(controls);
	}

	public void redo() throws CannotRedoException {
		for(int i=0; i<controls.size(); i++){
			Control control = controls.get(i);
			control.setFrame((Float) value_new.get(i).clone());
		}
		TouchOSCEditor.getApplication().selectControls(controls);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
