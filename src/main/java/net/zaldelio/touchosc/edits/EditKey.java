package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

/**
 * Undoable change of a control's key. The constructor reads the current key as the undo value, so
 * it must run before control.keySetting.key is assigned the new one.
 */
public class EditKey extends AbstractUndoableEdit {

    private Control control;
    private String  value_old;
    private String  value_new;

    public EditKey(Control control, String key) {
        this.control = control;
        value_new = key;
        value_old = control.keySetting.key;
    }

    /**
     * Always allowed, so an undo straight after redo, or a repeated undo, just writes value_old
     * again.
     */
    @Override
    public void undo() throws CannotUndoException {
        control.keySetting.key = value_old;
        // Selecting the control makes the restored key visible to the user.
        TouchOSCEditor.getApplication().selectControl(control);
    }

    @Override
    public void redo() throws CannotRedoException {
        control.keySetting.key = value_new;
        TouchOSCEditor.getApplication().selectControl(control);
    }

    @Override
    public boolean canUndo() {
        return true;
    }

    @Override
    public boolean canRedo() {
        return true;
    }

}
