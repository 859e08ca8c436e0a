/*
 * Undoable change of a fader's centered setting through its getter and setter: the value before
 * the change is kept at construction, and each undo or redo applies one value and then reselects
 * the fader.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlFader;

public class EditCentered extends AbstractUndoableEdit {

	private ControlFader control;
	private boolean value_new, value_old;
	
	public EditCentered(ControlFader control, boolean centered){
		this.control = control;
		this.value_new = centered;
		// Captured before any change, so this edit must exist before setCentered is called with
		// the new value.
		this.value_old = control.getCentered();
	}
	
	public void undo() throws CannotUndoException  {
		control.setCentered(value_old);
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException {
		control.setCentered(value_new);
		TouchOSCEditor.getApplication().selectControl(control);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
