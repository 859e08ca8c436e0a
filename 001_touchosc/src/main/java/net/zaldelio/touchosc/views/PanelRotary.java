/*
 * Builds the side panel for a rotary selection, which holds a single "centered" checkbox; each
 * click sends the new state to the running TouchOSCEditor.
 */
package net.zaldelio.touchosc.views;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

public class PanelRotary extends JPanel {
	public JCheckBox checkCentered;

	public PanelRotary() {
		initComponents();
	}

	private void initComponents() { // GEN-BEGIN:initComponents
		this.checkCentered = new JCheckBox();

		ResourceMap resourceMap = Application
				.getInstance(TouchOSCEditor.class).getContext().getResourceMap(
				PanelRotary.class);
		this.checkCentered.setText(resourceMap.getString("checkCentered.text"));
		this.checkCentered.setName("checkCentered");
		this.checkCentered.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelRotary.this.checkCenteredActionPerformed(evt);
			}
		});
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The trailing container gaps have minimums of 146 and 290 pixels and can grow to
		// Short.MAX_VALUE, which pins the checkbox to the top left.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(this.checkCentered)
						.addContainerGap(146, Short.MAX_VALUE)));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(this.checkCentered)
						.addContainerGap(290, Short.MAX_VALUE)));
	}

	/**
	 * This calls selectionChangeCentered2, not the selectionChangeCentered used by the multi-fader
	 * panel, so the two centered checkboxes reach different application methods.
	 */
	private void checkCenteredActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().selectionChangeCentered2(
				this.checkCentered.isSelected());
	}
}
