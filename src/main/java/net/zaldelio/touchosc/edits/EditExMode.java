/*
 * Undoable change of a multi-toggle's ex_mode flag: the constructor records the current flag and
 * the requested one, and undo or redo assigns the matching value to the field and reselects the
 * control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlMultiToggle;

public class EditExMode extends AbstractUndoableEdit {

	private ControlMultiToggle control;
	private boolean value_new, value_old;
	
	public EditExMode(ControlMultiToggle control, boolean ex_mode){
		this.control = control;
		this.value_new = ex_mode;
		// Taken before the change, so the edit must be created while the control still has the old
		// ex_mode.
		this.value_old = control.ex_mode;
	}
	
	public void undo() throws CannotUndoException  {
		control.ex_mode = value_old;
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException {
		control.ex_mode = value_new;
		TouchOSCEditor.getApplication().selectControl(control);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
