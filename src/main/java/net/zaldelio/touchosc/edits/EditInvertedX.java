/*
 * Undoable change of an XY control's horizontal inversion: it keeps getInvertedX at construction
 * and the requested value, and undo or redo applies one through setInvertedX and reselects the
 * control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlXY;

public class EditInvertedX extends AbstractUndoableEdit {

	private ControlXY control;
	private boolean value_new, value_old;
	
	public EditInvertedX(ControlXY control, boolean inverted_x){
		this.control = control;
		this.value_new = inverted_x;
		// Captured first, so create this edit before the X inversion is changed on the control.
		this.value_old = control.getInvertedX();
	}
	
	public void undo() throws CannotUndoException  {
		control.setInvertedX(value_old);
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException {
		control.setInvertedX(value_new);
		TouchOSCEditor.getApplication().selectControl(control);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
