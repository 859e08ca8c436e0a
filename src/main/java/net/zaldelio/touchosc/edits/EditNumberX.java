/*
 * Undo record for the X number of a multi-2D control, set through setNumberX; undo and redo write
 * the stored old or new value and reselect the control, and EditNumberY mirrors it for Y.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlMulti2D;

public class EditNumberX extends AbstractUndoableEdit {

	private ControlMulti2D control;
	private int               value_new;
	private int               value_old;

	public EditNumberX(ControlMulti2D control, int number_x) {
		this.control = control;
		value_new = number_x;
		value_old = control.getNumberX();
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.setNumberX(value_old);
		// Cast because selectControl is handed a Control while the field is typed ControlMulti2D.
		TouchOSCEditor.getApplication().selectControl((Control)this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.setNumberX(value_new);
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
