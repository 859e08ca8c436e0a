/*
 * Swing action that stores a control view and a name, and when fired hands itself back to that
 * view's editorAction, which can read the name to tell actions apart.
 */
package net.zaldelio.touchosc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.zaldelio.touchosc.views.ControlView;

public class EditorAction extends AbstractAction {

	public ControlView	view;
	public String		name;
	
	//--------------------------------------------------------------------------	
	
	public EditorAction(ControlView view, String name) 
	{
	
		this.view = view;
		this.name = name;

	}

	//--------------------------------------------------------------------------	

	public void actionPerformed(ActionEvent event) 
	{

		view.editorAction(this);

	}
}
