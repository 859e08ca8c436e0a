/*
 * Undoable text change on a ControlLabel: the constructor reads the label's text with getText, and
 * undo or redo applies the old or new string with setText, then reselects the control in the
 * application.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlLabel;

public class EditText extends AbstractUndoableEdit
{
	private ControlLabel control;
	private String value_new;
	private String value_old;
	
	public EditText(ControlLabel control, String text)
	{
		this.control = control;
		value_new = text;
		// Build the edit before calling setText, or the captured old text is already the new one.
		value_old = control.getText();
	}

	public void undo() throws CannotUndoException
	{
		control.setText(value_old);
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException
	{
		control.setText(value_new);
		TouchOSCEditor.getApplication().selectControl(control);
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
