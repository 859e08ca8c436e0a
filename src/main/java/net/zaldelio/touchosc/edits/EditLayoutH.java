/*
 * Undoable change of the layout height. After setHeight, the control view's preferred size is
 * rebuilt from the layout's current width and height, each plus 10, and the scroll pane is laid
 * out again so it matches the new size.
 */
package net.zaldelio.touchosc.edits;

import java.awt.Dimension;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.Layout;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditLayoutH extends AbstractUndoableEdit {

	private Layout layout;
	private int value_new, value_old;
	
	public EditLayoutH(Layout layout, int height){
		this.layout = layout;
		this.value_new = height;
		// Reads the height field directly before the change, so the edit must be created before
		// setHeight applies the new value.
		this.value_old = layout.height;
	}
	
	public void undo() throws CannotUndoException  {
		layout.setHeight(value_old);
		// Example: a layout 320 wide and 480 high gives a preferred size of 330 by 490.
		TouchOSCEditor.getApplication().controlView.setPreferredSize(new Dimension(layout.width+10, layout.height+10));
		// Runs after the preferred size is set, so the scroll pane uses the new dimensions.
		TouchOSCEditor.getApplication().mainView.jScrollPane1.doLayout();
	}

	public void redo() throws CannotRedoException {
		layout.setHeight(value_new);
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
