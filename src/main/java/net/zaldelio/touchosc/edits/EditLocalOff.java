/*
 * Undoable change of a control's local_off flag: the constructor saves the current flag and the
 * requested one, and undo or redo writes the matching value to the field and reselects the
 * control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditLocalOff extends AbstractUndoableEdit {

	private Control control;
	private boolean value_new, value_old;
	
	public EditLocalOff(Control control, boolean local_off){
		this.control = control;
		this.value_new = local_off;
		// Read before the change, so this edit must be created while local_off still holds its old
		// value.
		this.value_old = control.local_off;
	}
	
	public void undo() throws CannotUndoException  {
		control.local_off = value_old;
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException {
		control.local_off = value_new;
		TouchOSCEditor.getApplication().selectControl(control);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
