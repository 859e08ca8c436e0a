/*
 * Undoable removal of a tab page: undo puts the tab back into the layout at its recorded index,
 * and redo deletes it again.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditTabRemove extends AbstractUndoableEdit
{
	private TabPage tab;
	private int index;
	
	public EditTabRemove(TabPage tab, int index)
	{
		this.tab = tab;
		// Index is the tab's position before removal; undo relies on it to put the page back in
		// its original order.
		this.index = index;
	}

	public void undo() throws CannotUndoException
	{
		TouchOSCEditor.getApplication().layout.addTabPage(tab, index);
	}

	public void redo() throws CannotRedoException
	{
		TouchOSCEditor.getApplication().layout.delTabPage(tab);
	}

	public boolean canUndo()
	{
		return true;
	}

	public boolean canRedo()
	{
		return true;
	}
}
