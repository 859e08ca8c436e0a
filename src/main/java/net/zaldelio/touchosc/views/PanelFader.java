/*
 * Property panel for fader options: inverted and centered checkboxes and a response combo box
 * whose choice is sent as a boolean. Each control's action handler forwards its new state straight
 * to the editor application's matching selectionChange method. There is no fireEvents flag here,
 * so any action these widgets fire reaches the application.
 */
package net.zaldelio.touchosc.views;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelFader extends JPanel
{
	public PanelFader()
	{
		initComponents();
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents()
	{
		checkInverted = new JCheckBox();
		checkCentered = new JCheckBox();
		comboResponse = new JComboBox<>();
		jLabel6 = new JLabel();

		// Preferred size 240 by 316 sets the panel's requested area; the layout's trailing and
		// bottom gaps fill what the controls don't use.
		this.setPreferredSize(new Dimension(240, 316));

		ResourceMap resourceMap = Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(PanelFader.class);
		checkInverted.setText(resourceMap.getString("checkInverted.text")); // NOI18N
		checkInverted.setName("checkInverted"); // NOI18N
		checkInverted.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				checkInvertedActionPerformed(evt);
			}
		});

		checkCentered.setText(resourceMap.getString("checkCentered.text")); // NOI18N
		checkCentered.setName("checkCentered"); // NOI18N
		checkCentered.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				checkCenteredActionPerformed(evt);
			}
		});

		// Item order matters: comboResponseActionPerformed treats index 1, "Relative", as true.
		comboResponse.setModel(new DefaultComboBoxModel<>(new String[] { "Absolute", "Relative" }));
		comboResponse.setName("comboResponse"); // NOI18N
		comboResponse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				comboResponseActionPerformed(evt);
			}
		});

		jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
		jLabel6.setName("jLabel6"); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// All four controls share one left edge; the right-side container gap prefers 128 pixels
		// and can grow without limit.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(checkCentered)
					.add(checkInverted)
					.add(jLabel6)
					.add(comboResponse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(128, Short.MAX_VALUE))
		);
		// Vertical order is inverted, centered, the response label, then the combo; the bottom gap
		// prefers 208 pixels and absorbs extra height.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(checkInverted)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(checkCentered)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(jLabel6)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(comboResponse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(208, Short.MAX_VALUE))
		);
	}// </editor-fold>

	private void checkCenteredActionPerformed(ActionEvent evt)
	{
		// Sends the checkbox state after the click, so ticking it sends true.
		TouchOSCEditor.getApplication().selectionChangeCentered(checkCentered.isSelected());
	}

	private void checkInvertedActionPerformed(ActionEvent evt)
	{
		TouchOSCEditor.getApplication().selectionChangeInverted(checkInverted.isSelected());
	}

	private void comboResponseActionPerformed(ActionEvent evt)
	{
		// Index 1 ("Relative") gives true, index 0 ("Absolute") gives false, and no selection (-1)
		// also gives false.
		TouchOSCEditor.getApplication().selectionChangeResponse(comboResponse.getSelectedIndex() == 1);
	}

	// Variables declaration - do not modify
	public JCheckBox checkCentered;
	public JCheckBox checkInverted;
	public JComboBox comboResponse;
	private JLabel jLabel6;
	// End of variables declaration
}
