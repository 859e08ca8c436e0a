/*
 * Undoable edit for a tab page's osc_custom flag: the constructor keeps the flag's current value,
 * and undo or redo writes the old or new value back and passes the tab to layout.setTabPage.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditTabOSCCustom extends AbstractUndoableEdit
{
	private TabPage tab;
	private boolean value_new;
	private boolean value_old;
	
	public EditTabOSCCustom(TabPage tab, boolean osc_custom)
	{
		this.tab = tab;
		value_new = osc_custom;
		// Read here, so build the edit before changing tab.osc_custom; otherwise old and new
		// values match and undo changes nothing.
		value_old = tab.osc_custom;
	}

	public void undo() throws CannotUndoException
	{
		tab.osc_custom = value_old;
		TouchOSCEditor.getApplication().layout.setTabPage(tab);
	}

	public void redo() throws CannotRedoException
	{
		tab.osc_custom = value_new;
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
