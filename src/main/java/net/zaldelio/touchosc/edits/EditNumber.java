/*
 * Undo record for a multi-fader's number setting, which goes through getNumber and setNumber
 * rather than a field, so whatever setNumber does runs again on every undo and redo.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlMultiFader;

public class EditNumber extends AbstractUndoableEdit {

	private ControlMultiFader control;
	private int               value_new;
	private int               value_old;

	public EditNumber(ControlMultiFader control, int number) {
		this.control = control;
		value_new = number;
		// Taken before any change, so the edit must be created while the old number is still set.
		value_old = control.getNumber();
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.setNumber(value_old);
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.setNumber(value_new);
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
