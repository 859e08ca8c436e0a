/*
 * Builds the side panel that edits document-wide settings: target device size, orientation and the
 * current tab's name. initComponents stacks four sub-panels and two separators from top to bottom,
 * and loads label text from this class's resource map. Each control's listener passes the new
 * value straight to the running TouchOSCEditor application, which holds the document state. The
 * panel keeps no state of its own beyond its widgets, and the public combo boxes and text field
 * are open to other code.
 */
package net.zaldelio.touchosc.views;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

public class PanelLayout extends javax.swing.JPanel {
	public JComboBox comboOrientation;
	public JComboBox comboSize1;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	public JTextField textName;

	public PanelLayout() {
		initComponents();
	}

	/**
	 * Every child is created first, then configured and added in display order, because the order
	 * of the add calls is the top-to-bottom order under the BoxLayout.
	 */
	private void initComponents() { // GEN-BEGIN:initComponents
		this.jPanel4 = new JPanel();
		this.jPanel1 = new JPanel();
		this.jLabel7 = new JLabel();
		this.comboSize1 = new JComboBox();
		this.jPanel2 = new JPanel();
		this.comboOrientation = new JComboBox();
		this.jLabel5 = new JLabel();
		this.jSeparator1 = new JSeparator();
		this.jPanel3 = new JPanel();
		this.jLabel6 = new JLabel();
		this.textName = new JTextField();
		this.jSeparator2 = new JSeparator();

		setName("Form");
		setPreferredSize(new Dimension(249, 525));
		// Axis constant 3 is BoxLayout.PAGE_AXIS, so the sub-panels stack vertically and each
		// one's maximum size limits how far it is stretched.
		setLayout(new BoxLayout(this, 3));

		// jPanel4 holds no components, so its fixed 10-pixel height only serves as a spacer above
		// the size selector.
		this.jPanel4.setMaximumSize(new Dimension(249, 10));
		this.jPanel4.setName("jPanel4");
		this.jPanel4.setPreferredSize(new Dimension(249, 10));

		GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
		this.jPanel4.setLayout(jPanel4Layout);
		// In these GroupLayout calls, 1 is LEADING alignment, -1 and -2 mark the default and
		// preferred sizes, and 32767 (Short.MAX_VALUE) lets a gap grow without limit.
		jPanel4Layout
				.setHorizontalGroup(jPanel4Layout.createParallelGroup(1)
						.add(0, 247, 32767));

		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(1)
				.add(0, 10, 32767));

		add(this.jPanel4);

		this.jPanel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.jPanel1.setMaximumSize(new Dimension(220, 67));
		this.jPanel1.setName("jPanel1");
		this.jPanel1.setPreferredSize(new Dimension(249, 67));

		// One resource map supplies every label; each key is the component name plus ".text",
		// matching the setName values.
		ResourceMap resourceMap = ((TouchOSCEditor) Application
				.getInstance(TouchOSCEditor.class)).getContext().getResourceMap(
				PanelLayout.class);
		this.jLabel7.setText(resourceMap.getString("jLabel7.text"));
		this.jLabel7.setName("jLabel7");

		// Item order is meaningful because comboSize1ActionPerformed sends the selected index as
		// the mode: "iPhone/iPod Touch" goes out as 0 and "iPad" as 1.
		this.comboSize1.setModel(new DefaultComboBoxModel(new String[] {
				"iPhone/iPod Touch", "iPad" }));
		this.comboSize1.setName("comboSize1");
		this.comboSize1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.comboSize1ActionPerformed(evt);
			}
		});
		GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
		this.jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout.createParallelGroup(1).add(
						jPanel1Layout.createSequentialGroup().add(
								jPanel1Layout.createParallelGroup(1).add(
										this.jLabel7).add(this.comboSize1, -2,
										-1, -2)).addContainerGap(45, 32767)));

		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(1)
				.add(jPanel1Layout
						.createSequentialGroup()
						.add(this.jLabel7)
						.addPreferredGap(0)
						.add(this.comboSize1, -2, -1, -2).addContainerGap()));

		add(this.jPanel1);

		this.jPanel2.setMaximumSize(new Dimension(220, 67));
		this.jPanel2.setName("jPanel2");
		this.jPanel2.setPreferredSize(new Dimension(249, 67));

		// Index 0 ("vertical") is sent as true and index 1 ("horizontal") as false, so swapping
		// these items would flip the orientation that is sent.
		this.comboOrientation.setModel(new DefaultComboBoxModel(new String[] {
				"vertical", "horizontal" }));
		this.comboOrientation.setName("comboOrientation");
		this.comboOrientation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.comboOrientationActionPerformed(evt);
			}
		});
		this.jLabel5.setText(resourceMap.getString("jLabel5.text"));
		this.jLabel5.setName("jLabel5");

		GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
		this.jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout.createParallelGroup(1).add(
						jPanel2Layout.createSequentialGroup().add(
								jPanel2Layout.createParallelGroup(1).add(
										this.jLabel5).add(
										this.comboOrientation, -2, -1, -2))
								.addContainerGap(99, 32767)));

		jPanel2Layout.setVerticalGroup(jPanel2Layout
				.createParallelGroup(1)
				.add(jPanel2Layout
						.createSequentialGroup()
						.add(this.jLabel5)
						.addPreferredGap(0)
						.add(this.comboOrientation, -2, -1, -2)
						.add(36, 36, 36)));

		add(this.jPanel2);

		// The 12-pixel height cap keeps the vertical BoxLayout from giving leftover height to this
		// separator.
		this.jSeparator1.setMaximumSize(new Dimension(32767, 12));
		this.jSeparator1.setName("jSeparator1");

		add(this.jSeparator1);

		this.jPanel3.setMaximumSize(new Dimension(220, 92));
		this.jPanel3.setName("jPanel3");
		this.jPanel3.setPreferredSize(new Dimension(249, 67));

		this.jLabel6.setText(resourceMap.getString("jLabel6.text"));
		this.jLabel6.setName("jLabel6");

		this.textName.setName("textName");
		// The name is committed on two paths, Enter and focus loss, and both send the field's
		// whole text, so pressing Enter and then leaving the field sends the same name twice.
		this.textName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.textNameActionPerformed(evt);
			}
		});
		this.textName.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				PanelLayout.this.textNameFocusLost(evt);
			}
		});
		GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
		this.jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout
				.setHorizontalGroup(jPanel3Layout.createParallelGroup(1).add(
						jPanel3Layout.createSequentialGroup().add(
								jPanel3Layout.createParallelGroup(1).add(
										this.jLabel6).add(this.textName, -2,
										129, -2)).addContainerGap(91, 32767)));

		jPanel3Layout.setVerticalGroup(jPanel3Layout
				.createParallelGroup(1)
				.add(jPanel3Layout
						.createSequentialGroup()
						.add(this.jLabel6)
						.addPreferredGap(0)
						.add(this.textName, -2, -1, -2)
						.add(40, 40, 40)));

		add(this.jPanel3);

		this.jSeparator2.setName("jSeparator2");

		add(this.jSeparator2);
	}// GEN-END:initComponents

	/**
	 * JComboBox also fires action events when its selection is set from code, and nothing guards
	 * this handler, so setting either combo from outside also reaches the application.
	 */
	private void comboOrientationActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().documentSetOrientation(
				this.comboOrientation.getSelectedIndex() == 0);
	}

	private void textNameActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().setTabName(this.textName.getText());
	}

	private void textNameFocusLost(FocusEvent evt) {
		TouchOSCEditor.getApplication().setTabName(this.textName.getText());
	}

	/**
	 * The raw selected index is passed on, so the mode number follows the item order;
	 * getSelectedIndex gives -1 when nothing is selected.
	 */
	private void comboSize1ActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().documentSetMode(
				this.comboSize1.getSelectedIndex());
	}
}
