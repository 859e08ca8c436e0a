/*
 * Undoable change of a fader's inverted setting: it stores the fader's current value and the
 * requested one, and undo or redo hands one of them to setInverted and reselects the fader.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlFader;

public class EditInverted extends AbstractUndoableEdit {

	private ControlFader control;
	private boolean value_new, value_old;
	
	public EditInverted(ControlFader control, boolean inverted){
		this.control = control;
		this.value_new = inverted;
		// Read at construction, so the edit has to be built before setInverted receives the new
		// value.
		this.value_old = control.getInverted();
	}
	
	public void undo() throws CannotUndoException  {
		control.setInverted(value_old);
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException {
		control.setInverted(value_new);
		TouchOSCEditor.getApplication().selectControl(control);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
