/*
 * Undoable change of a ControlPush's velocity flag: the flag's value at construction becomes the
 * old value, and undo or redo writes old or new back and reselects the control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.ControlPush;

public class EditVelocity extends AbstractUndoableEdit
{
	private ControlPush control;
	private boolean value_new;
	private boolean value_old;
	
	public EditVelocity(ControlPush control, boolean velocity)
	{
		this.control = control;
		value_new = velocity;
		value_old = control.velocity;
	}

	public void undo() throws CannotUndoException
	{
		control.velocity = value_old;
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException
	{
		control.velocity = value_new;
		TouchOSCEditor.getApplication().selectControl(control);
	}

	/**
	 * Always true, and undo and redo never call the superclass, so repeated calls just reassign
	 * the same value.
	 */
	public boolean canUndo()
	{
		return true;
	}

	public boolean canRedo()
	{
		return true;
	}
}
