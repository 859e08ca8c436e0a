/*
 * Undo record for a label's size, read with getSize when the edit is made and restored with
 * setSize on undo, or set to the new size on redo, followed by reselecting the label.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlLabel;

public class EditSize extends AbstractUndoableEdit {

	private ControlLabel control;
	private int          value_new;
	private int          value_old;

	public EditSize(ControlLabel control, int size) {
		this.control = control;
		value_new = size;
		// Taken before the change, so construct the edit while the old size is still in place.
		value_old = control.getSize();
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.setSize(value_old);
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.setSize(value_new);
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
