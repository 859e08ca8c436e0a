/*
 * Undo record for moving a tab page one place right, the reverse of EditTabMoveLeft: redo moves it
 * right, undo moves it left, each after setTabPage selects the page.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditTabMoveRight extends AbstractUndoableEdit {

	private TabPage tab;

	public EditTabMoveRight(TabPage tab) {
		this.tab = tab;
	}

	@Override
	public void undo() throws CannotUndoException {
		TouchOSCEditor.getApplication().layout.setTabPage(this.tab);
		TouchOSCEditor.getApplication().layout.moveTabPageLeft();
	}

	@Override
	public void redo() throws CannotRedoException {
		TouchOSCEditor.getApplication().layout.setTabPage(this.tab);
		// setTabPage must run first because moveTabPageRight names no page.
		TouchOSCEditor.getApplication().layout.moveTabPageRight();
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
