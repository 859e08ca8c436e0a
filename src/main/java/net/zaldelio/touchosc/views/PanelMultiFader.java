/*
 * Builds the side panel for a multi-fader selection: inverted and centered flags, plus a fader
 * count that the spinner model holds between 1 and 25. Checkbox clicks and spinner changes go to
 * the running TouchOSCEditor, which applies them to the current selection. The constructor adds
 * two listeners to the spinner's text field, so initComponents must run first to create
 * spinnerNumber and its editor.
 */
package net.zaldelio.touchosc.views;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelMultiFader extends JPanel {
	/**
	 * When false, spinner changes are not passed to the application, including changes made from
	 * code. The checkboxes need no such guard, because a JCheckBox fires action events on clicks
	 * but not on setSelected.
	 */
	public boolean fireEvents = true;
	public JCheckBox checkCentered;
	public JCheckBox checkInverted;
	private JLabel jLabel1;
	public JSpinner spinnerNumber;

	public PanelMultiFader() {
		initComponents();

		((JSpinner.DefaultEditor) this.spinnerNumber.getEditor())
				.getTextField().addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if ((e.getSource() instanceof JTextComponent)) {
					final JTextComponent textComponent = (JTextComponent) e
							.getSource();
					// The select-all is deferred to the end of the event queue, so it runs after
					// the rest of this field's focus handling, which could otherwise reset the
					// selection.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							textComponent.selectAll();
						}
					});
				}
			}
		});
		((JSpinner.DefaultEditor) this.spinnerNumber.getEditor())
				.getTextField().addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						// On Enter, the typed text is parsed and kept within 1 to 25, so
						// "40" becomes 25 and "0" becomes 1. Text that does not parse throws, the
						// exception is swallowed, and the spinner keeps its old value.
						if (e.getKeyCode() == KeyEvent.VK_ENTER) {
							JTextComponent textComponent = (JTextComponent) e
									.getSource();
							try {
								PanelMultiFader.this.spinnerNumber
										.setValue(Math.max(1, Math.min(25, Integer
												.parseInt(textComponent.getText()))));
							} catch (Exception ex) {
							}
							// Rewriting the field from the spinner shows the number actually
							// applied: 25 after typing 40, or the previous value after text that
							// would not parse.
							textComponent
									.setText(PanelMultiFader.this.spinnerNumber
											.getValue().toString());
							textComponent.selectAll();
						}
					}
				});
	}

	private void initComponents() { // GEN-BEGIN:initComponents
		this.checkInverted = new JCheckBox();
		this.checkCentered = new JCheckBox();
		this.jLabel1 = new JLabel();
		this.spinnerNumber = new JSpinner();

		ResourceMap resourceMap = Application
				.getInstance(TouchOSCEditor.class).getContext().getResourceMap(
				PanelMultiFader.class);
		this.checkInverted.setText(resourceMap.getString("checkInverted.text"));
		this.checkInverted.setName("checkInverted");
		this.checkInverted.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelMultiFader.this.checkInvertedActionPerformed(evt);
			}
		});
		this.checkCentered.setText(resourceMap.getString("checkCentered.text"));
		this.checkCentered.setName("checkCentered");
		this.checkCentered.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelMultiFader.this.checkCenteredActionPerformed(evt);
			}
		});
		this.jLabel1.setText(resourceMap.getString("jLabel1.text"));
		this.jLabel1.setName("jLabel1");
		this.spinnerNumber
				.setModel(new SpinnerNumberModel(1, 1, 25, 1));
		this.spinnerNumber.setName("spinnerNumber");
		this.spinnerNumber.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				PanelMultiFader.this.spinnerNumberStateChanged(evt);
			}
		});
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(
						layout.createParallelGroup(GroupLayout.LEADING).add(this.checkCentered)
								.add(this.checkInverted).add(
										layout.createSequentialGroup().add(
												this.jLabel1).addPreferredGap(LayoutStyle.RELATED)
												.add(this.spinnerNumber, GroupLayout.PREFERRED_SIZE,
														46, GroupLayout.PREFERRED_SIZE))).addContainerGap(
						133, Short.MAX_VALUE)));

		// BASELINE alignment keeps the label text in line with the spinner's text.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup()
						.add(this.checkInverted).addPreferredGap(LayoutStyle.RELATED).add(
								this.checkCentered).addPreferredGap(LayoutStyle.UNRELATED).add(
								layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel1)
										.add(this.spinnerNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(240, Short.MAX_VALUE)));
	}// GEN-END:initComponents

	private void checkCenteredActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().selectionChangeCentered(
				this.checkCentered.isSelected());
	}

	private void checkInvertedActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().selectionChangeInverted(
				this.checkInverted.isSelected());
	}

	/**
	 * The cast holds because the model was built from int arguments, so its values are Integers.
	 */
	private void spinnerNumberStateChanged(ChangeEvent evt) {
		if (fireEvents)
			TouchOSCEditor.getApplication().selectionChangeNumber(
					((Integer) this.spinnerNumber.getValue()).intValue());
	}
}
