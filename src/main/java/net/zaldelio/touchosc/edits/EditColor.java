/*
 * Undoable colour change across every control in a selection: it stores the selected controls and
 * each one's current colour scheme. Undo gives each control back its own scheme, redo gives them
 * all the single new scheme, and both then reselect the whole group.
 */
package net.zaldelio.touchosc.edits;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.Selection;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;

public class EditColor extends AbstractUndoableEdit {

	private Vector<Control> controls;
	private ColorScheme value_new;
	private Vector<ColorScheme> value_old;
	
	public EditColor(Selection controls, ColorScheme value){
		// The new Vector copies the selection's list, so later selection changes do not alter
		// which controls this edit touches.
		this.controls = new Vector<Control>(controls.getControls());
		this.value_new = value;
		this.value_old = new Vector<ColorScheme>();
		
		// Builds value_old in step with controls: entry i is the scheme control i held. For
		// example, if two controls hold A and B and redo sets both to C, undo restores A and B.
		for(int i=0; i<this.controls.size(); i++)
			value_old.add(this.controls.get(i).colors);
	}
	
	public void undo() throws CannotUndoException  {
		for(int i=0; i<controls.size(); i++){
			Control control = controls.get(i);
			control.setColor(value_old.get(i));
		}
		TouchOSCEditor.getApplication().selectControls(controls);
	}

	public void redo() throws CannotRedoException {
		for(int i=0; i<controls.size(); i++){
			Control control = controls.get(i);
			control.setColor(value_new);
		}
		TouchOSCEditor.getApplication().selectControls(controls);
	}
	
	public boolean canUndo() {
		return true;
	}

	public boolean canRedo() {
		return true;
	}
}
