/*
 * Builds the side panel that edits document-wide settings: target device size, orientation and the
 * current tab's name, OSC address and scale, tab label states, key binding and MIDI message.
 * initComponents stacks the sub-panels and separators from top to bottom, and loads label text
 * from this class's resource map. Each control's listener passes the new value straight to the
 * running TouchOSCEditor application, which holds the document state and acts on the current page
 * while nothing is selected. The public widgets are filled by TouchOSCEditor.selectionChanged,
 * which clears fireEvents meanwhile.
 */
package net.zaldelio.touchosc.views;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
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

public class PanelLayout extends javax.swing.JPanel {
	/**
	 * Set to false while the widgets are filled from the current page, then back to true. Every
	 * handler below checks it first, so programmatic changes are not sent back as edits.
	 */
	public boolean fireEvents = true;

	public JCheckBox checkAlt;
	public JCheckBox checkBackground;
	public JCheckBox checkCommand;
	public JCheckBox checkControl;
	public JCheckBox checkMIDI;
	public JCheckBox checkOSC;
	public JCheckBox checkOutline;
	public JCheckBox checkShift;
	public JComboBox comboColor;
	public JComboBox comboKey;
	public JComboBox comboMIDIType;
	public JComboBox comboOrientation;
	public JComboBox comboSize1;
	public JComboBox comboState;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JPanel jPanel9;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JSeparator jSeparator3;
	private JSeparator jSeparator4;
	private JSeparator jSeparator5;
	public JPanel panelMIDI;
	public JSpinner spinnerH;
	public JSpinner spinnerScaleFrom;
	public JSpinner spinnerScaleTo;
	public JSpinner spinnerSize;
	public JSpinner spinnerW;
	public JTextField textName;
	public JTextField textOSC;
	public JTextField textText;

	/**
	 * As in PanelControl, spinner formatting and select-on-focus are added after initComponents,
	 * because the spinner editors do not exist before.
	 */
	public PanelLayout() {
		initComponents();

		((JSpinner.NumberEditor) this.spinnerW.getEditor()).getFormat().setGroupingUsed(false);
		((JSpinner.NumberEditor) this.spinnerH.getEditor()).getFormat().setGroupingUsed(false);
		((JSpinner.NumberEditor) this.spinnerScaleFrom.getEditor()).getFormat().setGroupingUsed(false);
		((JSpinner.NumberEditor) this.spinnerScaleTo.getEditor()).getFormat().setGroupingUsed(false);

		// One shared listener selects a spinner's whole text on focus, so a typed number
		// replaces the old one. The select is deferred past the field's own focus handling.
		FocusAdapter fa = new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (e.getSource() instanceof JTextComponent) {
					final JTextComponent textComponent = (JTextComponent) e.getSource();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							textComponent.selectAll();
						}
					});
				}
			}
		};

		((JSpinner.DefaultEditor) this.spinnerW.getEditor()).getTextField().addFocusListener(fa);
		((JSpinner.DefaultEditor) this.spinnerH.getEditor()).getTextField().addFocusListener(fa);
		((JSpinner.DefaultEditor) this.spinnerScaleFrom.getEditor()).getTextField().addFocusListener(fa);
		((JSpinner.DefaultEditor) this.spinnerScaleTo.getEditor()).getTextField().addFocusListener(fa);
		((JSpinner.DefaultEditor) this.spinnerSize.getEditor()).getTextField().addFocusListener(fa);
	}

	/**
	 * Sends the whole label state at once: which state is edited (0 inactive, 1 active, 2 both)
	 * and its colour, text, size, outline and background. The colour goes as the combo's display
	 * name, which the application lower-cases to find the scheme.
	 */
	public void LabelStateChanged() {
		TouchOSCEditor.getApplication().selectionChangeLabelState(
				this.comboState.getSelectedIndex(),
				(String) this.comboColor.getSelectedItem(),
				this.textText.getText(),
				((Integer) this.spinnerSize.getValue()).intValue(),
				this.checkOutline.isSelected(),
				this.checkBackground.isSelected());
	}

	/**
	 * Sends the whole key binding at once, as PanelControl does: the four modifier flags plus the
	 * chosen key as the raw combo string.
	 */
	public void UpdateKeySetting() {
		TouchOSCEditor.getApplication().selectionChangeKeySetting(
				this.checkControl.isSelected(),
				this.checkAlt.isSelected(),
				this.checkShift.isSelected(),
				this.checkCommand.isSelected(),
				(String) this.comboKey.getSelectedItem());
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
		this.jPanel5 = new JPanel();
		this.jLabel1 = new JLabel();
		this.spinnerW = new JSpinner();
		this.jLabel2 = new JLabel();
		this.spinnerH = new JSpinner();
		this.jPanel6 = new JPanel();
		this.jLabel3 = new JLabel();
		this.checkOSC = new JCheckBox();
		this.textOSC = new JTextField();
		this.jLabel4 = new JLabel();
		this.jLabel8 = new JLabel();
		this.spinnerScaleFrom = new JSpinner();
		this.jLabel9 = new JLabel();
		this.spinnerScaleTo = new JSpinner();
		this.jSeparator3 = new JSeparator();
		this.jPanel7 = new JPanel();
		this.jLabel10 = new JLabel();
		this.comboState = new JComboBox();
		this.jLabel11 = new JLabel();
		this.comboColor = new JComboBox();
		this.jLabel12 = new JLabel();
		this.textText = new JTextField();
		this.jLabel13 = new JLabel();
		this.spinnerSize = new JSpinner();
		this.checkOutline = new JCheckBox();
		this.checkBackground = new JCheckBox();
		this.jSeparator4 = new JSeparator();
		this.jPanel8 = new JPanel();
		this.jLabel14 = new JLabel();
		this.comboKey = new JComboBox();
		this.checkControl = new JCheckBox();
		this.checkAlt = new JCheckBox();
		this.checkShift = new JCheckBox();
		this.checkCommand = new JCheckBox();
		this.jSeparator5 = new JSeparator();
		this.jPanel9 = new JPanel();
		this.jLabel15 = new JLabel();
		this.checkMIDI = new JCheckBox();
		this.jLabel16 = new JLabel();
		this.comboMIDIType = new JComboBox();
		this.panelMIDI = new JPanel();

		setName("Form");
		setPreferredSize(new Dimension(249, 850));
		// PAGE_AXIS stacks the sub-panels vertically, and each one's maximum size limits how far it
		// is stretched.
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		// jPanel4 holds no components, so its fixed 10-pixel height only serves as a spacer above
		// the size selector.
		this.jPanel4.setMaximumSize(new Dimension(249, 10));
		this.jPanel4.setName("jPanel4");
		this.jPanel4.setPreferredSize(new Dimension(249, 10));

		GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
		this.jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout
				.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
						.add(0, 247, Short.MAX_VALUE));

		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 10, Short.MAX_VALUE));

		add(this.jPanel4);

		this.jPanel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.jPanel1.setMaximumSize(new Dimension(220, 67));
		this.jPanel1.setName("jPanel1");
		this.jPanel1.setPreferredSize(new Dimension(249, 67));

		// One resource map supplies every label; each key is the component name plus ".text",
		// matching the setName values.
		ResourceMap resourceMap = Application
				.getInstance(TouchOSCEditor.class).getContext().getResourceMap(
				PanelLayout.class);
		this.jLabel7.setText(resourceMap.getString("jLabel7.text"));
		this.jLabel7.setName("jLabel7");

		// Item order is meaningful because comboSize1ActionPerformed sends the selected index as
		// the mode: "iPhone/iPod Touch" goes out as 0 and "iPad" as 1, and so on to Layout.setMode
		// mode 6, "Custom", which keeps the size and enables the W and H spinners.
		this.comboSize1.setMaximumRowCount(7);
		this.comboSize1.setModel(new DefaultComboBoxModel(new String[] {
				"iPhone/iPod Touch", "iPad", "iPhone 5 (320x568)",
				"iPhone 6 (375x667)", "iPhone 6 Plus (414x736)",
				"iPad Pro (1024x1366)", "Custom" }));
		this.comboSize1.setName("comboSize1");
		this.comboSize1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.comboSize1ActionPerformed(evt);
			}
		});
		GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
		this.jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
						jPanel1Layout.createSequentialGroup().add(
								jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
										this.jLabel7).add(this.comboSize1, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(45, Short.MAX_VALUE)));

		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1Layout
						.createSequentialGroup()
						.add(this.jLabel7)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.comboSize1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		add(this.jPanel1);

		// jPanel5 holds the custom size spinners right under the size selector. They are
		// enabled only in mode 6, and show W and H swapped in vertical orientation.
		this.jPanel5.setMaximumSize(new Dimension(220, 40));
		this.jPanel5.setName("jPanel5");
		this.jPanel5.setPreferredSize(new Dimension(249, 40));

		this.jLabel1.setText(resourceMap.getString("jLabel1.text"));
		this.jLabel1.setName("jLabel1");

		// The no-argument model is an unbounded integer model; the W and H handlers cast
		// getValue() to Integer, as in PanelControl.
		this.spinnerW.setModel(new SpinnerNumberModel());
		this.spinnerW.setName("spinnerW");
		this.spinnerW.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				PanelLayout.this.spinnerWStateChanged(evt);
			}
		});
		this.jLabel2.setText(resourceMap.getString("jLabel2.text"));
		this.jLabel2.setName("jLabel2");

		this.spinnerH.setModel(new SpinnerNumberModel());
		this.spinnerH.setName("spinnerH");
		this.spinnerH.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				PanelLayout.this.spinnerHStateChanged(evt);
			}
		});
		GroupLayout jPanel5Layout = new GroupLayout(this.jPanel5);
		this.jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel5Layout.createSequentialGroup().add(this.jLabel1)
						.addPreferredGap(LayoutStyle.RELATED).add(this.spinnerW, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED).add(this.jLabel2)
						.addPreferredGap(LayoutStyle.RELATED).add(this.spinnerH, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel5Layout.createSequentialGroup()
						.add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
								.add(this.jLabel1).add(this.spinnerW, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(this.jLabel2).add(this.spinnerH, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		add(this.jPanel5);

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
				.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
						jPanel2Layout.createSequentialGroup().add(
								jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
										this.jLabel5).add(
										this.comboOrientation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(99, Short.MAX_VALUE)));

		jPanel2Layout.setVerticalGroup(jPanel2Layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel2Layout
						.createSequentialGroup()
						.add(this.jLabel5)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.comboOrientation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
				.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(
						jPanel3Layout.createSequentialGroup().add(
								jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(
										this.jLabel6).add(this.textName, GroupLayout.PREFERRED_SIZE,
										129, GroupLayout.PREFERRED_SIZE)).addContainerGap(91, Short.MAX_VALUE)));

		jPanel3Layout.setVerticalGroup(jPanel3Layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel3Layout
						.createSequentialGroup()
						.add(this.jLabel6)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.textName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(40, 40, 40)));

		add(this.jPanel3);

		this.jSeparator2.setMaximumSize(new Dimension(32767, 12));
		this.jSeparator2.setName("jSeparator2");

		add(this.jSeparator2);

		// OSC address and scale of the current page.
		this.jPanel6.setMaximumSize(new Dimension(220, 125));
		this.jPanel6.setName("jPanel6");
		this.jPanel6.setPreferredSize(new Dimension(249, 125));

		this.jLabel3.setText(resourceMap.getString("jLabel3.text"));
		this.jLabel3.setName("jLabel3");

		// Checked means the default address ("/" plus the page name) is used; see
		// checkOSCActionPerformed for the inversion.
		this.checkOSC.setSelected(true);
		this.checkOSC.setText(resourceMap.getString("checkOSC.text"));
		this.checkOSC.setName("checkOSC");
		this.checkOSC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.checkOSCActionPerformed(evt);
			}
		});
		this.textOSC.setName("textOSC");
		this.textOSC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.textOSCActionPerformed(evt);
			}
		});
		this.textOSC.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				PanelLayout.this.textOSCFocusLost(evt);
			}
		});
		this.jLabel4.setText(resourceMap.getString("jLabel4.text"));
		this.jLabel4.setName("jLabel4");

		this.jLabel8.setText(resourceMap.getString("jLabel8.text"));
		this.jLabel8.setName("jLabel8");

		// Float models, 0 to 1 by default; the scale handlers cast getValue() to Float.
		this.spinnerScaleFrom.setModel(new SpinnerNumberModel(0.0F, null, null, 1.0F));
		this.spinnerScaleFrom.setName("spinnerScaleFrom");
		this.spinnerScaleFrom.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				PanelLayout.this.spinnerScaleFromStateChanged(evt);
			}
		});
		this.jLabel9.setText(resourceMap.getString("jLabel9.text"));
		this.jLabel9.setName("jLabel9");

		this.spinnerScaleTo.setModel(new SpinnerNumberModel(1.0F, null, null, 1.0F));
		this.spinnerScaleTo.setName("spinnerScaleTo");
		this.spinnerScaleTo.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				PanelLayout.this.spinnerScaleToStateChanged(evt);
			}
		});
		GroupLayout jPanel6Layout = new GroupLayout(this.jPanel6);
		this.jPanel6.setLayout(jPanel6Layout);
		jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel6Layout.createSequentialGroup()
						.add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
								.add(jPanel6Layout.createSequentialGroup().add(this.jLabel3)
										.addPreferredGap(LayoutStyle.RELATED).add(this.checkOSC))
								.add(this.textOSC, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
								.add(this.jLabel4)
								.add(jPanel6Layout.createSequentialGroup().add(this.jLabel8)
										.addPreferredGap(LayoutStyle.RELATED).add(this.spinnerScaleFrom, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.UNRELATED).add(this.jLabel9)
										.addPreferredGap(LayoutStyle.RELATED).add(this.spinnerScaleTo, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel6Layout.createSequentialGroup()
						.add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel3).add(this.checkOSC))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.textOSC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(this.jLabel4)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
								.add(this.jLabel8).add(this.spinnerScaleFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(this.jLabel9).add(this.spinnerScaleTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		this.jSeparator3.setMaximumSize(new Dimension(32767, 12));
		this.jSeparator3.setName("jSeparator3");

		// Tab label states of the current page.
		this.jPanel7.setMaximumSize(new Dimension(220, 150));
		this.jPanel7.setName("jPanel7");
		this.jPanel7.setPreferredSize(new Dimension(249, 150));

		this.jLabel10.setText(resourceMap.getString("jLabel10.text"));
		this.jLabel10.setName("jLabel10");

		// The index is the state number stored in TabPage.lastLabelState: 0 inactive, 1 active,
		// 2 both at once.
		this.comboState.setModel(new DefaultComboBoxModel(new String[] {
				"inactive", "active", "inactive/active" }));
		this.comboState.setName("comboState");
		this.comboState.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.comboStateActionPerformed(evt);
			}
		});
		this.jLabel11.setText(resourceMap.getString("jLabel11.text"));
		this.jLabel11.setName("jLabel11");

		// Same names as PanelControl's colour combo; each lower-cased is a key of
		// TouchOSCEditor.colorSchemes.
		this.comboColor.setMaximumRowCount(9);
		this.comboColor.setModel(new DefaultComboBoxModel(new String[] {
				"Red", "Green", "Blue", "Yellow", "Purple", "Gray", "Orange",
				"Brown", "Pink" }));
		this.comboColor.setName("comboColor");
		this.comboColor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.comboColorActionPerformed(evt);
			}
		});
		this.jLabel12.setText(resourceMap.getString("jLabel12.text"));
		this.jLabel12.setName("jLabel12");

		this.textText.setName("textText");
		this.textText.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.textTextActionPerformed(evt);
			}
		});
		this.textText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				PanelLayout.this.textTextFocusLost(evt);
			}
		});
		this.jLabel13.setText(resourceMap.getString("jLabel13.text"));
		this.jLabel13.setName("jLabel13");

		// Integer model from 1 to 100, as PanelLabel's size spinner.
		this.spinnerSize.setModel(new SpinnerNumberModel(1, 1, 100, 1));
		this.spinnerSize.setName("spinnerSize");
		this.spinnerSize.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				PanelLayout.this.spinnerSizeStateChanged(evt);
			}
		});
		this.checkOutline.setText(resourceMap.getString("checkOutline.text"));
		this.checkOutline.setName("checkOutline");
		this.checkOutline.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.checkOutlineActionPerformed(evt);
			}
		});
		this.checkBackground.setText(resourceMap.getString("checkBackground.text"));
		this.checkBackground.setName("checkBackground");
		this.checkBackground.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.checkBackgroundActionPerformed(evt);
			}
		});
		GroupLayout jPanel7Layout = new GroupLayout(this.jPanel7);
		this.jPanel7.setLayout(jPanel7Layout);
		jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel7Layout.createSequentialGroup()
						.add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
								.add(jPanel7Layout.createSequentialGroup()
										.add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
												.add(this.jLabel10).add(this.jLabel11)
												.add(this.jLabel12).add(this.jLabel13))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
												.add(this.comboState, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.add(this.comboColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.add(this.textText, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
												.add(this.spinnerSize, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)))
								.add(jPanel7Layout.createSequentialGroup().add(this.checkOutline)
										.addPreferredGap(LayoutStyle.UNRELATED).add(this.checkBackground)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel7Layout.createSequentialGroup()
						.add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel10).add(this.comboState, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel11).add(this.comboColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel12).add(this.textText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel13).add(this.spinnerSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(this.checkOutline).add(this.checkBackground))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		this.jSeparator4.setMaximumSize(new Dimension(32767, 12));
		this.jSeparator4.setName("jSeparator4");

		// Key binding of the current page.
		this.jPanel8.setMaximumSize(new Dimension(220, 90));
		this.jPanel8.setName("jPanel8");
		this.jPanel8.setPreferredSize(new Dimension(249, 90));

		this.jLabel14.setText(resourceMap.getString("jLabel14.text"));
		this.jLabel14.setName("jLabel14");

		// The same list as PanelControl's comboKey: the first entry is a single space and the
		// order must match TouchOSCEditor.keyIndexMap, whose values are these indices.
		this.comboKey.setModel(new DefaultComboBoxModel(new String[] { " ", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "SPACE", "ENTER", "UP", "DOWN", "LEFT", "RIGHT", "ESC", "TAB", "BACKSPACE", "DELETE", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12", "F13", "F14", "F15", "F16", "F17", "F18", "F19", "F20"}));
		this.comboKey.setName("comboKey");
		this.comboKey.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.comboKeyActionPerformed(evt);
			}
		});
		this.checkControl.setText(resourceMap.getString("checkControl.text"));
		this.checkControl.setName("checkControl");
		this.checkControl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.checkControlActionPerformed(evt);
			}
		});
		this.checkAlt.setText(resourceMap.getString("checkAlt.text"));
		this.checkAlt.setName("checkAlt");
		this.checkAlt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.checkAltActionPerformed(evt);
			}
		});
		this.checkShift.setText(resourceMap.getString("checkShift.text"));
		this.checkShift.setName("checkShift");
		this.checkShift.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.checkShiftActionPerformed(evt);
			}
		});
		this.checkCommand.setText(resourceMap.getString("checkCommand.text"));
		this.checkCommand.setName("checkCommand");
		this.checkCommand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.checkCommandActionPerformed(evt);
			}
		});
		GroupLayout jPanel8Layout = new GroupLayout(this.jPanel8);
		this.jPanel8.setLayout(jPanel8Layout);
		// The key row on top, then two columns of modifiers: Control above Shift on the left,
		// Alt above Command on the right, as in PanelControl.
		jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel8Layout.createSequentialGroup()
						.add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
								.add(jPanel8Layout.createSequentialGroup().add(this.jLabel14)
										.addPreferredGap(LayoutStyle.RELATED).add(this.comboKey, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE))
								.add(jPanel8Layout.createSequentialGroup()
										.add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
												.add(this.checkControl).add(this.checkShift))
										.addPreferredGap(LayoutStyle.UNRELATED)
										.add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
												.add(this.checkAlt).add(this.checkCommand))))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel8Layout.createSequentialGroup()
						.add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel14).add(this.comboKey, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE).add(this.checkControl).add(this.checkAlt))
						.add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE).add(this.checkShift).add(this.checkCommand))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		this.jSeparator5.setMaximumSize(new Dimension(32767, 12));
		this.jSeparator5.setName("jSeparator5");

		// MIDI message of the current page. Free in height, so it takes the space left below
		// the sections above.
		this.jPanel9.setMaximumSize(new Dimension(220, 32767));
		this.jPanel9.setName("jPanel9");
		this.jPanel9.setPreferredSize(new Dimension(249, 185));

		this.jLabel15.setText(resourceMap.getString("jLabel15.text"));
		this.jLabel15.setName("jLabel15");

		this.checkMIDI.setText(resourceMap.getString("checkMIDI.text"));
		this.checkMIDI.setName("checkMIDI");
		this.checkMIDI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.checkMIDIActionPerformed(evt);
			}
		});
		this.jLabel16.setText(resourceMap.getString("jLabel16.text"));
		this.jLabel16.setName("jLabel16");

		// The display strings are sent as the type name. TouchOSCEditor.selectionChanged refills
		// this model with the full list of types.
		this.comboMIDIType.setModel(new DefaultComboBoxModel(new String[] {
				"Control Change", "Note", "Program Change" }));
		this.comboMIDIType.setName("comboMIDIType");
		this.comboMIDIType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PanelLayout.this.comboMIDITypeActionPerformed(evt);
			}
		});
		// Left empty here; TouchOSCEditor.selectionChanged adds the panel of the page's MIDI type.
		this.panelMIDI.setMinimumSize(new Dimension(220, 103));
		this.panelMIDI.setName("panelMIDI");
		this.panelMIDI.setPreferredSize(new Dimension(205, 110));
		this.panelMIDI.setLayout(new BorderLayout());

		GroupLayout jPanel9Layout = new GroupLayout(this.jPanel9);
		this.jPanel9.setLayout(jPanel9Layout);
		jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel9Layout.createSequentialGroup().add(this.jLabel15)
						.addPreferredGap(LayoutStyle.RELATED).add(this.checkMIDI))
				.add(jPanel9Layout.createSequentialGroup().add(this.jLabel16)
						.addPreferredGap(LayoutStyle.RELATED).add(this.comboMIDIType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(this.panelMIDI, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE));

		jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel9Layout.createSequentialGroup()
						.add(jPanel9Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel15).add(this.checkMIDI))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel9Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel16).add(this.comboMIDIType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.panelMIDI, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		add(this.jPanel6);
		add(this.jSeparator3);
		add(this.jPanel7);
		add(this.jSeparator4);
		add(this.jPanel8);
		add(this.jSeparator5);
		add(this.jPanel9);
	}// GEN-END:initComponents

	/**
	 * JComboBox also fires action events when its selection is set from code, so this handler,
	 * like all below, does nothing while fireEvents is false.
	 */
	private void comboOrientationActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().documentSetOrientation(
					this.comboOrientation.getSelectedIndex() == 0);
		}
	}

	/**
	 * With nothing selected, selectionChangeName renames the current page.
	 */
	private void textNameActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionChangeName(this.textName.getText());
		}
	}

	private void textNameFocusLost(FocusEvent evt) {
		if (this.fireEvents && !(evt.getOppositeComponent() instanceof ControlView)) {
			TouchOSCEditor.getApplication().selectionChangeName(this.textName.getText());
		}
	}

	/**
	 * The raw selected index is passed on, so the mode number follows the item order;
	 * getSelectedIndex gives -1 when nothing is selected.
	 */
	private void comboSize1ActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().documentSetMode(
					this.comboSize1.getSelectedIndex());
		}
	}

	/**
	 * W and H set the layout size; the application accepts them only in the sized modes.
	 */
	private void spinnerWStateChanged(ChangeEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionChangeW(((Integer) this.spinnerW.getValue()).intValue());
		}
	}

	private void spinnerHStateChanged(ChangeEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionChangeH(((Integer) this.spinnerH.getValue()).intValue());
		}
	}

	/**
	 * Inverted: a checked box means the default address, so it sends false for the custom flag.
	 */
	private void checkOSCActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionChangeOSCCustom(!this.checkOSC.isSelected());
		}
	}

	private void textOSCActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionChangeOSCCustomString(this.textOSC.getText());
		}
	}

	private void textOSCFocusLost(FocusEvent evt) {
		if (this.fireEvents && !(evt.getOppositeComponent() instanceof ControlView)) {
			TouchOSCEditor.getApplication().selectionChangeOSCCustomString(this.textOSC.getText());
		}
	}

	private void spinnerScaleFromStateChanged(ChangeEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionChangeScaleFrom(((Float) this.spinnerScaleFrom.getValue()).floatValue());
		}
	}

	private void spinnerScaleToStateChanged(ChangeEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionChangeScaleTo(((Float) this.spinnerScaleTo.getValue()).floatValue());
		}
	}

	/**
	 * Switching the state shown stores it in the page and refills the label widgets from it.
	 */
	private void comboStateActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionLabelStateChanged();
		}
	}

	/**
	 * The label widgets share LabelStateChanged, so changing any one of them resends the whole
	 * state.
	 */
	private void comboColorActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			LabelStateChanged();
		}
	}

	private void textTextActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			LabelStateChanged();
		}
	}

	private void textTextFocusLost(FocusEvent evt) {
		if (this.fireEvents) {
			LabelStateChanged();
		}
	}

	private void spinnerSizeStateChanged(ChangeEvent evt) {
		if (this.fireEvents) {
			LabelStateChanged();
		}
	}

	private void checkOutlineActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			LabelStateChanged();
		}
	}

	private void checkBackgroundActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			LabelStateChanged();
		}
	}

	/**
	 * All five key widgets share UpdateKeySetting, so changing any one of them resends the whole
	 * binding.
	 */
	private void checkControlActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			UpdateKeySetting();
		}
	}

	private void checkAltActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			UpdateKeySetting();
		}
	}

	private void checkShiftActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			UpdateKeySetting();
		}
	}

	private void checkCommandActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			UpdateKeySetting();
		}
	}

	private void comboKeyActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			UpdateKeySetting();
		}
	}

	private void checkMIDIActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionChangeMIDI(this.checkMIDI.isSelected());
		}
	}

	private void comboMIDITypeActionPerformed(ActionEvent evt) {
		if (this.fireEvents) {
			TouchOSCEditor.getApplication().selectionChangeMIDIType((String) this.comboMIDIType.getSelectedItem());
		}
	}
}
