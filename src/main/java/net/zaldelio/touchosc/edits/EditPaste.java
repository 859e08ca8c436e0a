/*
 * Undo record for pasting controls onto one tab page; undo removes each pasted control from the
 * page, shows that page and empties the selection, and redo adds them back and selects them.
 */
package net.zaldelio.touchosc.edits;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.Selection;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditPaste extends AbstractUndoableEdit {

	private Vector<Control> controls;
	private TabPage         page;

	/**
	 * Adds nothing; the caller places the controls. The vector is held, not copied, so later
	 * changes to it alter what undo removes.
	 */
	public EditPaste(Vector<Control> controls, TabPage page) {
		this.controls = controls;
		this.page = page;
	}

	@Override
	public void undo() throws CannotUndoException {
		for (int i = 0; i < this.controls.size(); i++) {
			this.page.delControl(this.controls.get(i));
		}
		TouchOSCEditor.getApplication().layout.setTabPage(this.page);
		Selection.get().clear();
		TouchOSCEditor.getApplication().selectionChanged();
	}

	@Override
	public void redo() throws CannotRedoException {
		for (int i = 0; i < this.controls.size(); i++) {
			this.page.addControl(this.controls.get(i));
		}
		TouchOSCEditor.getApplication().selectControls(controls);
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
