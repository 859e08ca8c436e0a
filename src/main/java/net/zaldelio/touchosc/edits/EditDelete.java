/*
 * Undoable deletion of a group of controls from one tab page: redo removes each one, shows the
 * page and clears the selection, and undo re-adds them in list order and selects them all. Unlike
 * the cut edit, redo does not call selectionChanged.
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

public class EditDelete extends AbstractUndoableEdit {

	private Vector<Control> controls;
	private TabPage page;
	
	public EditDelete(Vector<Control> controls, TabPage page){
		// The caller's vector is kept as is, so it must stay unchanged for the life of this edit.
		this.controls = controls;
		this.page = page;
	}
	
	public void undo() throws CannotUndoException  {
		for(int i=0; i<controls.size(); i++)
			page.addControl(controls.get(i));
		// Only the controls that were restored become selected.
		TouchOSCEditor.getApplication().selectControls(controls);
	}

	public void redo() throws CannotRedoException {
		for(int i=0; i<controls.size(); i++)
			page.delControl(controls.get(i));
		TouchOSCEditor.getApplication().layout.setTabPage(page);
		Selection.get().clear();
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
