/*
 * Undo record for a control's outline setting, read with getOutline when the edit is made and
 * written back with setOutline on undo, or the new value on redo, each followed by reselecting the
 * control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditOutline extends AbstractUndoableEdit {

	private Control control;
	private boolean value_new;
	private boolean value_old;

	public EditOutline(Control control, boolean outline) {
		this.control = control;
		value_new = outline;
		value_old = control.getOutline();
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.setOutline(value_old);
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.setOutline(value_new);
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	/**
	 * Always true, whatever has run before, so this edit never reports itself as spent.
	 */
	@Override
	public boolean canUndo() {
		return true;
	}

	@Override
	public boolean canRedo() {
		return true;
	}

}
