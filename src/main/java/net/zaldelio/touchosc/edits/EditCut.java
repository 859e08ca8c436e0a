/*
 * Undoable cut of a group of controls from one tab page: redo deletes each one from the page,
 * shows the page and clears the selection, and undo adds them all back in list order and selects
 * them.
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

public class EditCut extends AbstractUndoableEdit {

	private Vector<Control> controls;
	private TabPage page;
	
	public EditCut(Vector<Control> controls, TabPage page){
		// Kept by reference, not copied, so the caller must not change this vector afterwards, or
		// undo and redo will act on the altered list.
		this.controls = controls;
		this.page = page;
	}
	
	public void undo() throws CannotUndoException  {
		for(int i=0; i<controls.size(); i++)
			page.addControl(controls.get(i));
		TouchOSCEditor.getApplication().selectControls(controls);
	}

	public void redo() throws CannotRedoException {
		for(int i=0; i<controls.size(); i++)
			page.delControl(controls.get(i));
		TouchOSCEditor.getApplication().layout.setTabPage(page);
		Selection.get().clear();
		// Runs after clearing, so the application is notified with an empty selection.
		TouchOSCEditor.getApplication().selectionChanged();
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
