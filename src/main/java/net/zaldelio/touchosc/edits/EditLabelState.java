/*
 * Undoable change of a tab page's two tab labels, the inactive one and the active one, each with
 * colour, text, size, outline and background. The constructor saves all ten current values and
 * stores the ten requested ones. Undo writes back the saved set and redo writes the new set, field
 * by field. Unlike the control edits, neither method reselects anything or asks a view to refresh.
 */
package net.zaldelio.touchosc.edits;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;

public class EditLabelState extends AbstractUndoableEdit {

	private TabPage tabpage;
	/**
	 * The suffix _i belongs to labelInactive and _a to labelActive; old fields hold the values at
	 * construction and new fields hold the requested ones.
	 */
	private ColorScheme color_old_i, color_old_a, color_new_i, color_new_a;
	private String text_new_i, text_new_a, text_old_i, text_old_a;
	private int size_new_i, size_new_a, size_old_i, size_old_a;
	private boolean outline_new_i, outline_new_a, outline_old_i, outline_old_a;
	private boolean background_new_i, background_new_a, background_old_i, background_old_a;

	/**
	 * Parameters come in inactive and active pairs for each property, in the order colour, text,
	 * size, outline, background; swapping a pair applies a value to the wrong label.
	 */
	public EditLabelState(TabPage tabpage, ColorScheme color_i, ColorScheme color_a, String text_i, String text_a, int size_i, int size_a, boolean outline_i, boolean outline_a, boolean background_i, boolean background_a){
		this.tabpage = tabpage;
		// The saved values are read here, so the page's labels must not be changed before this
		// edit is built; colour and text are kept as the same object references the labels hold.
		this.color_old_i = tabpage.labelInactive.color;
		this.text_old_i = tabpage.labelInactive.text;
		this.size_old_i = tabpage.labelInactive.size;
		this.outline_old_i = tabpage.labelInactive.outline;
		this.background_old_i = tabpage.labelInactive.background;
		this.color_old_a = tabpage.labelActive.color;
		this.text_old_a = tabpage.labelActive.text;
		this.size_old_a = tabpage.labelActive.size;
		this.outline_old_a = tabpage.labelActive.outline;
		this.background_old_a = tabpage.labelActive.background;

		this.color_new_i = color_i;
		this.text_new_i = text_i;
		this.size_new_i = size_i;
		this.outline_new_i = outline_i;
		this.background_new_i = background_i;
		this.color_new_a = color_a;
		this.text_new_a = text_a;
		this.size_new_a = size_a;
		this.outline_new_a = outline_a;
		this.background_new_a = background_a;
	}
	
	public void undo() throws CannotUndoException  {
		// All five properties of both labels are restored, so the page returns to the full state
		// it had at construction even if only one property changed.
		tabpage.labelInactive.color = color_old_i;
		tabpage.labelInactive.text = text_old_i;
		tabpage.labelInactive.size = size_old_i;
		tabpage.labelInactive.outline = outline_old_i;
		tabpage.labelInactive.background = background_old_i;
		tabpage.labelActive.color = color_old_a;
		tabpage.labelActive.text = text_old_a;
		tabpage.labelActive.size = size_old_a;
		tabpage.labelActive.outline = outline_old_a;
		tabpage.labelActive.background = background_old_a;
	}

	public void redo() throws CannotRedoException {
		// Every new value is written, including those equal to the old ones, so each redo produces
		// the same complete label state.
		tabpage.labelInactive.color = color_new_i;
		tabpage.labelInactive.text = text_new_i;
		tabpage.labelInactive.size = size_new_i;
		tabpage.labelInactive.outline = outline_new_i;
		tabpage.labelInactive.background = background_new_i;
		tabpage.labelActive.color = color_new_a;
		tabpage.labelActive.text = text_new_a;
		tabpage.labelActive.size = size_new_a;
		tabpage.labelActive.outline = outline_new_a;
		tabpage.labelActive.background = background_new_a;
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
