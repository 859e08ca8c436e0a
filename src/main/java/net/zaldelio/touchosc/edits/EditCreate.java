/*
 * Undoable creation of one control: undo removes it from its parent page, shows that page and
 * empties the selection, and redo adds the same control object back and selects it.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.Selection;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditCreate extends AbstractUndoableEdit {

	private Control control;
	
	public EditCreate(Control control){
		this.control = control;
	}
	
	public void undo() throws CannotUndoException  {
		control.parent.delControl(control);
		TouchOSCEditor.getApplication().layout.setTabPage(control.parent);
		Selection.get().clear();
		// Called after the clear, so the notification happens while the selection is already
		// empty.
		TouchOSCEditor.getApplication().selectionChanged();
	}

	public void redo() throws CannotRedoException {
		control.parent.addControl(control);
		TouchOSCEditor.getApplication().selectControl(control);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
