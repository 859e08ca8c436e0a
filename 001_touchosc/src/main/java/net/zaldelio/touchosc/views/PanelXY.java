/*
 * Builds the side panel for an XY selection, with separate inverted-X and inverted-Y checkboxes.
 * Each click sends only its own axis flag to the running TouchOSCEditor, which applies it to the
 * current selection.
 */
package net.zaldelio.touchosc.views;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelXY extends JPanel {
	public JCheckBox checkInvertedX;
	public JCheckBox checkInvertedY;

	public PanelXY() {
		initComponents();
	}

	private void initComponents() { // GEN-BEGIN:initComponents
		this.checkInvertedX = new JCheckBox();
		this.checkInvertedY = new JCheckBox();

		// The fixed preferred size of 240 by 316 pixels sets how much room the panel asks for,
		// whatever the checkbox text length.
		setPreferredSize(new Dimension(240, 316));

		ResourceMap resourceMap = Application
				.getInstance(TouchOSCEditor.class).getContext().getResourceMap(
				PanelXY.class);
		this.checkInvertedX.setText(resourceMap.getString("checkInvertedX.text"));
		this.checkInvertedX.setName("checkInvertedX");
		this.checkInvertedX.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelXY.this.checkInvertedXActionPerformed(evt);
			}
		});
		this.checkInvertedY.setText(resourceMap.getString("checkInvertedY.text"));
		this.checkInvertedY.setName("checkInvertedY");
		this.checkInvertedY.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelXY.this.checkInvertedYActionPerformed(evt);
			}
		});
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Both checkboxes share one leading column, so their left edges line up; the trailing gap
		// of at least 160 pixels takes up the rest of the width.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup().add(
								layout.createParallelGroup(GroupLayout.LEADING).add(this.checkInvertedY)
										.add(this.checkInvertedX))
						.addContainerGap(160, Short.MAX_VALUE)));

		// The vertical group sets the visible order, X above Y; the order of the two checkboxes in
		// the horizontal group does not affect their position.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.add(this.checkInvertedX)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.checkInvertedY)
						.addContainerGap(270, Short.MAX_VALUE)));
	}// GEN-END:initComponents

	/**
	 * The state is read at click time; because setSelected fires no action event, setting these
	 * boxes from code sends nothing to the application.
	 */
	private void checkInvertedXActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().selectionChangeInvertedX(
				this.checkInvertedX.isSelected());
	}

	private void checkInvertedYActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().selectionChangeInvertedY(
				this.checkInvertedY.isSelected());
	}
}
