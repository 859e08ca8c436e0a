/*
 * Swing action that remembers a ControlView and a name; when fired, it passes itself to that
 * view's editorAction, which can read both public fields.
 */
package net.zaldelio.touchosc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.zaldelio.touchosc.views.ControlView;

@SuppressWarnings("serial")
public class EditorAction extends AbstractAction {
	
	public ControlView view;
	public String name;
			
	public EditorAction(ControlView view, String name) {
		this.view = view;
		this.name = name;
	}
	
	public void actionPerformed(ActionEvent e) {
		view.editorAction(this);
	}

}
