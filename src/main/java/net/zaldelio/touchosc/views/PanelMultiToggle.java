/*
 * Builds the side panel for a multi-toggle selection: a local-off flag, an exclusive-mode flag
 * and a grid size given as two spinners, X and Y, each from 1 to 16. Spinner changes and checkbox
 * clicks go to the running TouchOSCEditor, which applies them to the current selection. The
 * constructor gives each spinner's text field the same pair of listeners, select-all on focus and
 * commit on Enter, so both spinners behave alike when typed into. initComponents must run first so
 * the editors exist.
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

public class PanelMultiToggle extends JPanel {
	/**
	 * When false, changes to either spinner are not passed to the application, including changes
	 * made from code. The checkbox needs no such guard, because setSelected fires no action event.
	 */
	public boolean fireEvents = true;
	public JCheckBox checkExMode;
	public JCheckBox checkLocalOff;
	private JLabel jLabel1;
	private JSpinner jSpinner2;
	public JSpinner spinnerX;
	public JSpinner spinnerY;

	public PanelMultiToggle() {
		initComponents();

		((JSpinner.DefaultEditor) this.spinnerX.getEditor())
				.getTextField().addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if ((e.getSource() instanceof JTextComponent)) {
					final JTextComponent textComponent = (JTextComponent) e
							.getSource();
					// The select-all is deferred until the current focus handling has finished, so
					// the selection is not reset right after it is made.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							textComponent.selectAll();
						}
					});
				}
			}
		});
		((JSpinner.DefaultEditor) this.spinnerX.getEditor())
				.getTextField().addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						// On Enter, the typed text is parsed and kept within 1 to 16,
						// so "20" sets 16 and "0" sets 1. Text that does not parse is ignored
						// through the empty catch, and X keeps its value.
						if (e.getKeyCode() == KeyEvent.VK_ENTER) {
							JTextComponent textComponent = (JTextComponent) e
									.getSource();
							try {
								PanelMultiToggle.this.spinnerX
										.setValue(Math.max(1, Math.min(16, Integer
												.parseInt(textComponent.getText()))));
							} catch (Exception ex) {
							}
							// Rewriting the field from the spinner shows the value actually
							// applied, such as 16 after typing 20.
							textComponent.setText(PanelMultiToggle.this.spinnerX
									.getValue().toString());
							textComponent.selectAll();
						}
					}
				});
		((JSpinner.DefaultEditor) this.spinnerY.getEditor())
				.getTextField().addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if ((e.getSource() instanceof JTextComponent)) {
					final JTextComponent textComponent = (JTextComponent) e
							.getSource();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							textComponent.selectAll();
						}
					});
				}
			}
		});
		((JSpinner.DefaultEditor) this.spinnerY.getEditor())
				.getTextField().addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						// This handler matches the X one, with the same bounds of 1 to 16, and
						// writes only spinnerY.
						if (e.getKeyCode() == KeyEvent.VK_ENTER) {
							JTextComponent textComponent = (JTextComponent) e
									.getSource();
							try {
								PanelMultiToggle.this.spinnerY
										.setValue(Math.max(1, Math.min(16, Integer
												.parseInt(textComponent.getText()))));
							} catch (Exception ex) {
							}
							textComponent.setText(PanelMultiToggle.this.spinnerY
									.getValue().toString());
							textComponent.selectAll();
						}
					}
				});
	}

	private void initComponents() { // GEN-BEGIN:initComponents
		this.jSpinner2 = new JSpinner();
		this.jLabel1 = new JLabel();
		this.spinnerX = new JSpinner();
		this.spinnerY = new JSpinner();
		this.checkLocalOff = new JCheckBox();
		this.checkExMode = new JCheckBox();

		this.jSpinner2.setName("jSpinner2");

		ResourceMap resourceMap = Application
				.getInstance(TouchOSCEditor.class).getContext().getResourceMap(
				PanelMultiToggle.class);
		this.jLabel1.setText(resourceMap.getString("jLabel1.text"));
		this.jLabel1.setName("jLabel1");

		// Both spinners use the range 1 to 16; the cap of 16 in the Enter handlers must stay equal
		// to these maximums.
		this.spinnerX.setModel(new SpinnerNumberModel(1, 1, 16, 1));
		this.spinnerX.setName("spinnerX");
		this.spinnerX.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				PanelMultiToggle.this.spinnerXStateChanged(evt);
			}
		});
		this.spinnerY.setModel(new SpinnerNumberModel(1, 1, 16, 1));
		this.spinnerY.setName("spinnerY");
		this.spinnerY.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				PanelMultiToggle.this.spinnerYStateChanged(evt);
			}
		});
		this.checkLocalOff.setText(resourceMap.getString("checkLocalOff.text"));
		this.checkLocalOff.setName("checkLocalOff");
		this.checkLocalOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelMultiToggle.this.checkLocalOffActionPerformed(evt);
			}
		});
		this.checkExMode.setText(resourceMap.getString("checkExMode.text"));
		this.checkExMode.setName("checkExMode");
		this.checkExMode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelMultiToggle.this.checkExModeActionPerformed(evt);
			}
		});
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(
						layout.createParallelGroup(GroupLayout.LEADING).add(this.checkLocalOff)
								.add(this.checkExMode).add(
										layout.createSequentialGroup().add(
												this.jLabel1).addPreferredGap(LayoutStyle.RELATED)
												.add(this.spinnerX, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED).add(
														this.spinnerY, GroupLayout.PREFERRED_SIZE, 46,
														GroupLayout.PREFERRED_SIZE))).addContainerGap(
						76, Short.MAX_VALUE)));

		// The exclusive-mode box sits right below the local-off box. An 18-pixel fixed gap follows,
		// and BASELINE alignment puts the label and both spinners on one text line.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(this.checkLocalOff)
						.addPreferredGap(LayoutStyle.RELATED).add(this.checkExMode).add(18,
						18, 18).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel1).add(
								this.spinnerX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.spinnerY,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(222, Short.MAX_VALUE)));
	}// GEN-END:initComponents

	/**
	 * Each spinner reports only its own axis, so changing X sends selectionChangeNumberX and
	 * leaves Y untouched.
	 */
	private void spinnerXStateChanged(ChangeEvent evt) {
		if (fireEvents)
			TouchOSCEditor.getApplication().selectionChangeNumberX(
					((Integer) this.spinnerX.getValue()).intValue());
	}

	private void spinnerYStateChanged(ChangeEvent evt) {
		if (fireEvents)
			TouchOSCEditor.getApplication().selectionChangeNumberY(
					((Integer) this.spinnerY.getValue()).intValue());
	}

	/**
	 * The flag is read at click time and sent as is; this handler is not gated by fireEvents.
	 */
	private void checkLocalOffActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().selectionChangeLocalOff(
				this.checkLocalOff.isSelected());
	}

	private void checkExModeActionPerformed(ActionEvent evt) {
		TouchOSCEditor.getApplication().selectionChangeExMode(
				this.checkExMode.isSelected());
	}
}
