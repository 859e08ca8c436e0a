/*
 * Undo record for a control's osc_custom flag; undo and redo assign the stored old or new boolean
 * directly to the field and then reselect the control in the application.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditOSCCustom extends AbstractUndoableEdit {

	private Control control;
	private boolean value_new;
	private boolean value_old;

	public EditOSCCustom(Control control, boolean osc_custom) {
		this.control = control;
		value_new = osc_custom;
		// Read at construction, so the edit has to exist before the flag is flipped; the
		// constructor itself never writes the field.
		value_old = control.osc_custom;
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.osc_custom = value_old;
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.osc_custom = value_new;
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
