/*
 * Undoable change of the layout width. After setWidth, the control view's preferred size is set
 * from the layout's width and height, each plus 10, and the scroll pane is laid out again to
 * follow.
 */
package net.zaldelio.touchosc.edits;

import java.awt.Dimension;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.Layout;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditLayoutW extends AbstractUndoableEdit {

	private Layout layout;
	private int value_new, value_old;
	
	public EditLayoutW(Layout layout, int width){
		this.layout = layout;
		this.value_new = width;
		// Taken from the field before any change, so construct the edit first and only then apply
		// the new width.
		this.value_old = layout.width;
	}
	
	public void undo() throws CannotUndoException  {
		layout.setWidth(value_old);
		// Example: a width of 480 with a height of 320 gives a preferred size of 490 by 330.
		TouchOSCEditor.getApplication().controlView.setPreferredSize(new Dimension(layout.width+10, layout.height+10));
		// Must follow setPreferredSize, or the scroll pane would lay out with the previous size.
		TouchOSCEditor.getApplication().mainView.jScrollPane1.doLayout();
	}

	public void redo() throws CannotRedoException {
		layout.setWidth(value_new);
		TouchOSCEditor.getApplication().controlView.setPreferredSize(new Dimension(layout.width+10, layout.height+10));
		TouchOSCEditor.getApplication().mainView.jScrollPane1.doLayout();
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
