/*
 * Undo record for a tab page's key setting: the constructor packs the modifier flags and key into
 * a fresh KeySetting and keeps the page's current one, and undo or redo hands one back through
 * keySetting.set and then shows the page.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.KeySetting;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditTabKeySetting extends AbstractUndoableEdit {

	private TabPage    tab;
	private KeySetting value_new;
	private KeySetting value_old;

	public EditTabKeySetting(TabPage tab, boolean control, boolean alt, boolean shift, boolean command, String key) {
		this.tab = tab;
		// Built new so the redo value is a separate object from the page's current key setting.
		value_new = new KeySetting();
		value_new.control = control;
		value_new.alt = alt;
		value_new.shift = shift;
		value_new.command = command;
		value_new.key = key;
		value_old = this.tab.keySetting.get();
	}

	@Override
	public void undo() throws CannotUndoException {
		this.tab.keySetting.set(value_old);
		TouchOSCEditor.getApplication().layout.setTabPage(this.tab);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.tab.keySetting.set(value_new);
		TouchOSCEditor.getApplication().layout.setTabPage(this.tab);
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
