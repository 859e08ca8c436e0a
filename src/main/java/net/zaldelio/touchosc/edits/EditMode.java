/*
 * Undoable change of the layout's integer mode. After setMode, the control view's preferred size
 * is rebuilt from the layout's width and height plus 10 each, and the scroll pane is laid out
 * again.
 */
package net.zaldelio.touchosc.edits;

import java.awt.Dimension;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.Layout;
import net.zaldelio.touchosc.TouchOSCEditor;

public class EditMode extends AbstractUndoableEdit {

	private Layout layout;
	private int value_new, value_old;
	
	public EditMode(Layout layout, int mode){
		this.layout = layout;
		this.value_new = mode;
		// The mode is stored as given; no range check is made here, and setMode receives the value
		// as is.
		this.value_old = layout.mode;
	}
	
	public void undo() throws CannotUndoException  {
		layout.setMode(value_old);
		// Width and height are read after setMode, so the size reflects whatever dimensions the
		// layout has once the mode is applied.
		TouchOSCEditor.getApplication().controlView.setPreferredSize(new Dimension(layout.width+10, layout.height+10));
		TouchOSCEditor.getApplication().mainView.jScrollPane1.doLayout();
	}

	public void redo() throws CannotRedoException {
		layout.setMode(value_new);
		// The same size rule as undo: for example 768 by 1024 gives 778 by 1034.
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
