/*
 * Undo record for renaming a tab page; undo and redo assign the stored old or new name to the
 * page's name field and then call setTabPage with that page.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditTabName extends AbstractUndoableEdit {

	private TabPage tab;
	private String  value_new;
	private String  value_old;

	public EditTabName(TabPage tab, String name) {
		this.tab = tab;
		value_new = name;
		// Read when the edit is made, so it must be built before the name field is assigned.
		value_old = tab.name;
	}

	@Override
	public void undo() throws CannotUndoException {
		this.tab.name = value_old;
		TouchOSCEditor.getApplication().layout.setTabPage(this.tab);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.tab.name = value_new;
		TouchOSCEditor.getApplication().layout.setTabPage(this.tab);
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
