/*
 * Undo record for the seconds flag of any control implementing ControlTimeSecondsInterface, read
 * through getSeconds and written back through setSeconds on undo and redo before the control is
 * reselected.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlTimeSecondsInterface;

public class EditSeconds extends AbstractUndoableEdit {

	private ControlTimeSecondsInterface control;
	private boolean                     value_new;
	private boolean                     value_old;

	/**
	 * The argument must also be a Control, or the casts in undo and redo throw ClassCastException
	 * when they run.
	 */
	public EditSeconds(ControlTimeSecondsInterface control, boolean seconds) {
		this.control = control;
		value_new = seconds;
		value_old = control.getSeconds();
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.setSeconds(value_old);
		TouchOSCEditor.getApplication().selectControl((Control)this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.setSeconds(value_new);
		TouchOSCEditor.getApplication().selectControl((Control)this.control);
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
