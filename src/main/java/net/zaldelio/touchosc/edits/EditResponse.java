/*
 * Undo record for a fader's response setting, passed through getResponse and setResponse so the
 * fader's setter runs on every undo and redo, after which the fader is reselected.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlFader;

public class EditResponse extends AbstractUndoableEdit {

	private ControlFader control;
	private boolean      value_new;
	private boolean      value_old;

	public EditResponse(ControlFader control, boolean response) {
		this.control = control;
		value_new = response;
		// The current response is captured before any change, so create the edit first and apply
		// the new value afterwards.
		value_old = control.getResponse();
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.setResponse(value_old);
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.setResponse(value_new);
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
