/*
 * Undo record for a control's scalet value, the counterpart of EditScaleFrom; the old float is
 * captured at construction and assigned back on undo, the new one on redo.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditScaleTo extends AbstractUndoableEdit {

	private Control control;
	private float   value_new;
	private float   value_old;

	public EditScaleTo(Control control, float scalet) {
		this.control = control;
		value_new = scalet;
		value_old = control.scalet;
	}

	@Override
	public void undo() throws CannotUndoException {
		// No range check happens here; whatever float was stored is written back unchanged before
		// the control is reselected.
		this.control.scalet = value_old;
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.scalet = value_new;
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
