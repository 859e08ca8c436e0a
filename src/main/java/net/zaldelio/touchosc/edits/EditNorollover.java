/*
 * Undo record for a rotary control's norollover flag: both flag values are held, and undo or redo
 * writes one of them into the control's field and reselects the control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlRotary;

public class EditNorollover extends AbstractUndoableEdit {

	private ControlRotary control;
	private boolean       value_new;
	private boolean       value_old;

	/**
	 * Does not change the control; the caller sets norollover itself after constructing this,
	 * since value_old is taken from the field here.
	 */
	public EditNorollover(ControlRotary control, boolean norollover) {
		this.control = control;
		value_new = norollover;
		value_old = control.norollover;
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.norollover = value_old;
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.norollover = value_new;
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
