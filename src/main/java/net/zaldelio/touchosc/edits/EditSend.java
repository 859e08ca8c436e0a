/*
 * Undo record for a push control's sendPress and sendRelease flags, which change as one step: the
 * constructor captures both current flags, and undo or redo assigns both together before
 * reselecting the control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlPush;

public class EditSend extends AbstractUndoableEdit {

	private ControlPush control;
	private boolean     valueP_new;
	private boolean     valueP_old;
	private boolean     valueR_new;
	private boolean     valueR_old;

	public EditSend(ControlPush control, boolean press, boolean release) {
		this.control = control;
		valueP_new = press;
		valueP_old = control.sendPress;
		valueR_new = release;
		valueR_old = control.sendRelease;
	}

	@Override
	public void undo() throws CannotUndoException {
		// Both flags are restored even if only one differed, so one undo reverts the whole change.
		this.control.sendPress = valueP_old;
		this.control.sendRelease = valueR_old;
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.sendPress = valueP_new;
		this.control.sendRelease = valueR_new;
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
