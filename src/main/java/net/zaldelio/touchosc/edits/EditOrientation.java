/*
 * Undo record for a layout's orientation; unlike the control edits it reselects nothing and lets
 * setOrientation do all the work on undo and redo.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.Layout;

public class EditOrientation extends AbstractUndoableEdit {

	private Layout  layout;
	private boolean value_new;
	private boolean value_old;

	public EditOrientation(Layout layout, boolean orientation) {
		this.layout = layout;
		value_new = orientation;
		// The old value comes from layout.horizontal, so the boolean has the same sense as that
		// field: true stands for the horizontal state.
		value_old = layout.horizontal;
	}

	@Override
	public void undo() throws CannotUndoException {
		this.layout.setOrientation(value_old);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.layout.setOrientation(value_new);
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
