/*
 * Undo record for a control's scalef value, written directly to the float field on undo and redo
 * and paired with EditScaleTo, which does the same for scalet.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditScaleFrom extends AbstractUndoableEdit {

	private Control control;
	private float   value_new;
	private float   value_old;

	public EditScaleFrom(Control control, float scalef) {
		this.control = control;
		value_new = scalef;
		// Read here, before the caller changes scalef, so undo returns the earlier number exactly
		// as stored.
		value_old = control.scalef;
	}

	@Override
	public void undo() throws CannotUndoException {
		this.control.scalef = value_old;
		TouchOSCEditor.getApplication().selectControl(this.control);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.control.scalef = value_new;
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
