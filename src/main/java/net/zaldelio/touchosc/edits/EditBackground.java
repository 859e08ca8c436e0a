/*
 * Undoable toggle of a control's background flag: it keeps the flag's value at construction and
 * the requested value, and undo or redo writes one of them straight into the field and reselects
 * the control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditBackground extends AbstractUndoableEdit {

	private Control control;
	private boolean value_new, value_old;
	
	public EditBackground(Control control, boolean background){
		this.control = control;
		this.value_new = background;
		// The old value is read here, so build this edit before the new flag is written to the
		// control.
		this.value_old = control.background;
	}
	
	public void undo() throws CannotUndoException  {
		control.background = value_old;
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException {
		control.background = value_new;
		TouchOSCEditor.getApplication().selectControl(control);
	}
	
	/**
	 * Returns true whatever the base class's done or undone state is, and undo and redo never call
	 * super, so neither throws CannotUndoException or CannotRedoException.
	 */
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
