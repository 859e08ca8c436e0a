/*
 * Undoable change of a rotary control's centered setting: it records the setting the rotary holds
 * now and the one requested, then undo or redo passes one of them to setCentered and reselects the
 * rotary.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlRotary;

public class EditCentered2 extends AbstractUndoableEdit {

	private ControlRotary control;
	private boolean value_new, value_old;
	
	public EditCentered2(ControlRotary control, boolean centered){
		this.control = control;
		this.value_new = centered;
		// Read at construction, so create the edit while the rotary still has its previous
		// setting.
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
