/*
 * Undo record for an XY control's reversed_xy flag; the old flag is read when the edit is built
 * and the two values are written straight into the field on undo and redo, each time reselecting
 * the control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlXY;

public class EditReversedXY extends AbstractUndoableEdit {

	private ControlXY control;
	private boolean   value_new;
	private boolean   value_old;

	/**
	 * reversed_xy becomes the redo value; the constructor leaves the control unchanged.
	 */
	public EditReversedXY(ControlXY control, boolean reversed_xy) {
		this.control = control;
		value_new = reversed_xy;
		value_old = control.reversed_xy;
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.reversed_xy = value_old;
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.reversed_xy = value_new;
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
