/*
 * Makes a control's rename undoable; undo and redo assign the stored old or new name and then
 * reselect the control in the application.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditName extends AbstractUndoableEdit {

	private Control control;
	private String  value_new;
	private String  value_old;

	public EditName(Control control, String name) {
		this.control = control;
		value_new = name;
		// Read now, so build the edit before assigning the new name, or undo would restore the new
		// one.
		value_old = control.name;
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.name = value_old;
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.name = value_new;
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public boolean canUndo() {
		return true;
	}

	@Override
	public boolean canRedo() {
		return true;
	}

}
