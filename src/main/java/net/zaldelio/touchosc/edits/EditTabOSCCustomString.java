/*
 * Undoable edit for a tab page's osc_custom_string: the old text is read from the tab when the
 * edit is built, and undo or redo assigns the old or new string and hands the tab to
 * layout.setTabPage.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditTabOSCCustomString extends AbstractUndoableEdit
{
	private TabPage tab;
	private String value_new;
	private String value_old;
	
	public EditTabOSCCustomString(TabPage tab, String osc_custom_string)
	{
		this.tab = tab;
		value_new = osc_custom_string;
		// Build the edit before the field is overwritten, or undo would restore the new text.
		value_old = tab.osc_custom_string;
	}

	public void undo() throws CannotUndoException
	{
		tab.osc_custom_string = value_old;
		TouchOSCEditor.getApplication().layout.setTabPage(tab);
	}

	public void redo() throws CannotRedoException
	{
		tab.osc_custom_string = value_new;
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
