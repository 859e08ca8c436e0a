/*
 * Undoable edit for a tab page's scalet value: the prior value is kept when the edit is built, and
 * undo or redo stores the old or new float and passes the tab to layout.setTabPage.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditTabScaleTo extends AbstractUndoableEdit
{
	private TabPage tab;
	private float value_new;
	private float value_old;
	
	public EditTabScaleTo(TabPage tab, float scalet)
	{
		this.tab = tab;
		value_new = scalet;
		// Captured at construction, so create the edit before assigning tab.scalet.
		value_old = tab.scalet;
	}

	public void undo() throws CannotUndoException
	{
		tab.scalet = value_old;
		TouchOSCEditor.getApplication().layout.setTabPage(tab);
	}

	public void redo() throws CannotRedoException
	{
		tab.scalet = value_new;
		TouchOSCEditor.getApplication().layout.setTabPage(tab);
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
