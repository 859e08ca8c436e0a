/*
 * Undo record for adding a tab page to the application's layout; undo deletes that page object and
 * redo adds the same object back, so redo reuses the very page that was removed.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditTabAdd extends AbstractUndoableEdit {

	private TabPage tab;

	/**
	 * Adds nothing; the caller performs the first add.
	 */
	public EditTabAdd(TabPage tab) {
		this.tab = tab;
	}

	@Override
	public void undo() throws CannotUndoException {
		TouchOSCEditor.getApplication().layout.delTabPage(this.tab);
	}

	@Override
	public void redo() throws CannotRedoException {
		TouchOSCEditor.getApplication().layout.addTabPage(this.tab);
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
