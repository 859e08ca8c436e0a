/*
 * Undoable change of an XY control's vertical inversion: it keeps the getInvertedY result at
 * construction and the new value, and undo or redo applies one through setInvertedY and reselects
 * the control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlXY;

public class EditInvertedY extends AbstractUndoableEdit {

	private ControlXY control;
	private boolean value_new, value_old;
	
	public EditInvertedY(ControlXY control, boolean inverted_y){
		this.control = control;
		this.value_new = inverted_y;
		// Must be read while the control still holds its earlier Y inversion, so construct the
		// edit first.
		this.value_old = control.getInvertedY();
	}
	
	public void undo() throws CannotUndoException  {
		control.setInvertedY(value_old);
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException {
		control.setInvertedY(value_new);
		TouchOSCEditor.getApplication().selectControl(control);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
