/*
 * Undo record for the Y number of a multi-2D control, the counterpart of EditNumberX; the old
 * value comes from getNumberY at construction and is written back through setNumberY on undo.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlMulti2D;

public class EditNumberY extends AbstractUndoableEdit {

	private ControlMulti2D control;
	private int               value_new;
	private int               value_old;

	public EditNumberY(ControlMulti2D control, int number_y) {
		this.control = control;
		value_new = number_y;
		value_old = control.getNumberY();
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.setNumberY(value_old);
		// The cast to Control lets the ControlMulti2D field be passed to selectControl after the
		// value is restored.
		TouchOSCEditor.getApplication().selectControl((Control)this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.setNumberY(value_new);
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
