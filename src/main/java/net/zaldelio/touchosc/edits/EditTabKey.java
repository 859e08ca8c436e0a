/*
 * Records one tab page key change as a Swing undoable edit, restoring either stored key and then
 * passing the tab to the layout's setTabPage.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

/**
 * Undoable change of a tab page's key. The old key is read when constructed, so build this before
 * tab.keySetting.key is changed.
 */
public class EditTabKey extends AbstractUndoableEdit {

    private TabPage tab;
    private String  value_old;
    private String  value_new;

    public EditTabKey(TabPage tab, String key) {
        this.tab = tab;
        value_new = key;
        value_old = tab.keySetting.key;
    }

    @Override
    public void undo() throws CannotUndoException {
        tab.keySetting.key = value_old;
        // The key is restored first, so the tab handed to setTabPage already carries the old key;
        // redo follows the same order.
        TouchOSCEditor.getApplication().layout.setTabPage(tab);
    }

    @Override
    public void redo() throws CannotRedoException {
        tab.keySetting.key = value_new;
        TouchOSCEditor.getApplication().layout.setTabPage(tab);
    }

    @Override
    public boolean canUndo() {
        // Returns true whatever was done before, since these overrides never call the superclass's
        // done-state tracking.
        return true;
    }

    @Override
    public boolean canRedo() {
        return true;
    }

}
