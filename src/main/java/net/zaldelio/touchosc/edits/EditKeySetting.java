/*
 * Undoable change of a control's key shortcut. The constructor builds a fresh KeySetting from the
 * modifier flags and key, and keeps whatever keySetting.get() returns as the old value. Undo or
 * redo passes one of the two to keySetting.set and reselects the control.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.KeySetting;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditKeySetting extends AbstractUndoableEdit {

	private Control control;
	private KeySetting value_new, value_old;
	
	/**
	 * The Control arrives as c; the boolean named control is the control modifier flag for the new
	 * setting.
	 */
	public EditKeySetting(Control c, boolean control, boolean alt, boolean shift, boolean command, String key){
		this.control = c;
		this.value_new = new KeySetting();
		this.value_new.control = control;
		this.value_new.alt = alt;
		this.value_new.shift = shift;
		this.value_new.command = command;
		this.value_new.key = key;
		// Fetched after the new setting is built but before anything is applied, so the edit must
		// be created before the control's shortcut changes.
		this.value_old = this.control.keySetting.get();
	}
	
	public void undo() throws CannotUndoException  {
		control.keySetting.set(value_old);
		TouchOSCEditor.getApplication().selectControl(control);
	}

	public void redo() throws CannotRedoException {
		control.keySetting.set(value_new);
		TouchOSCEditor.getApplication().selectControl(control);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
