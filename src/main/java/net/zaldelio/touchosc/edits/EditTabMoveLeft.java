/*
 * Undo record for moving a tab page one place left; redo repeats the left move and undo moves it
 * right again, each time making the page current first.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditTabMoveLeft extends AbstractUndoableEdit {

	private TabPage tab;

	public EditTabMoveLeft(TabPage tab) {
		this.tab = tab;
	}

	@Override
	public void undo() throws CannotUndoException {
		// The move calls take no page argument, so the page is made current before moving.
		TouchOSCEditor.getApplication().layout.setTabPage(this.tab);
		TouchOSCEditor.getApplication().layout.moveTabPageRight();
	}

	@Override
	public void redo() throws CannotRedoException {
		TouchOSCEditor.getApplication().layout.setTabPage(this.tab);
		TouchOSCEditor.getApplication().layout.moveTabPageLeft();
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
