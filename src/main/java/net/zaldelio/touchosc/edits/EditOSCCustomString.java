/*
 * Undo record for a control's osc_custom_string text, working like EditOSCCustom but for the
 * string: the old and new strings are held by reference and swapped into the field on undo and
 * redo.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditOSCCustomString extends AbstractUndoableEdit {

	private Control control;
	private String value_new;
	private String value_old;

	public EditOSCCustomString(Control control, String osc_custom_string) {
		this.control = control;
		value_new = osc_custom_string;
		// May be null if the field was null; undo then writes null back.
		value_old = control.osc_custom_string;
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.osc_custom_string = value_old;
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.osc_custom_string = value_new;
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
