/*
 * Builds a fixed-size Swing form and sends each edit in it to the object returned by
 * TouchOSCEditor.getApplication(), one selectionChange… call per widget. initComponents creates
 * and lays out every widget and attaches one listener to each editable widget. Each listener calls
 * a private handler. The handler reads the widget's current value and forwards it only while the
 * public fireEvents flag is true. The modifier check boxes and the key combo all route through
 * UpdateKeySetting, which always sends all five key values together. Many widgets and the two
 * empty host panels are public fields, so other code can read and set them directly.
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
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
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

/**
 * Holds no model state of its own: every value lives in a widget, and the handlers read it back
 * from the widget at the moment they forward it.
 */
public class PanelControl extends JPanel {
    /**
     * Gates every listener handler in this class. Spinner ChangeListeners and combo box
     * ActionListeners also fire when their value is set from code, not only when the user edits
     * it. Clearing this flag lets code that fills the widgets avoid sending those same values
     * straight back to the application. It is public and defaults to true.
     */
    public boolean fireEvents = true;

    /**
     * The spinner tweaks below use the spinner fields, so they must run after initComponents has
     * created them. In the same way, setModel in initComponents must already have given each
     * spinner its number editor before the casts below.
     */
    public PanelControl() {
        // Creates every widget, listener and layout. After this call returns, the number editors
        // of the six spinners are set not to group digits, so a value of 1200 is shown and typed
        // as "1200" rather than with a separator.
        initComponents();
        

        ((JSpinner.NumberEditor)spinnerX.getEditor()).getFormat().setGroupingUsed(false);
        ((JSpinner.NumberEditor)spinnerY.getEditor()).getFormat().setGroupingUsed(false);
        ((JSpinner.NumberEditor)spinnerW.getEditor()).getFormat().setGroupingUsed(false);
        ((JSpinner.NumberEditor)spinnerH.getEditor()).getFormat().setGroupingUsed(false);
        ((JSpinner.NumberEditor)spinnerScaleFrom.getEditor()).getFormat().setGroupingUsed(false);
        ((JSpinner.NumberEditor)spinnerScaleTo.getEditor()).getFormat().setGroupingUsed(false);
        
        // One shared listener is added to the text fields inside the six spinners. When any of
        // them gains focus, its whole text is selected, so typing replaces the number instead of
        // inserting into it.
        FocusAdapter fa = new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            // Checked because the same adapter could be attached to other components; only text
            // components have a selectAll to call.
            if (e.getSource() instanceof JTextComponent) {
              // Declared final so the anonymous Runnable below can capture it.
              final JTextComponent textComponent = (JTextComponent)e.getSource();
              // Deferred to the end of the event queue, so the select runs after this focus event
              // and any handling the field itself does on gaining focus. A selection made right
              // here could be replaced by that later handling.
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  // Runs on the event dispatch thread, because invokeLater always runs its
                  // Runnable there.
                  textComponent.selectAll();
                }
              });
            }
          }
        };
        
        ((JSpinner.DefaultEditor)spinnerX.getEditor()).getTextField().addFocusListener(fa);
        ((JSpinner.DefaultEditor)spinnerY.getEditor()).getTextField().addFocusListener(fa);
        ((JSpinner.DefaultEditor)spinnerW.getEditor()).getTextField().addFocusListener(fa);
        ((JSpinner.DefaultEditor)spinnerH.getEditor()).getTextField().addFocusListener(fa);
        ((JSpinner.DefaultEditor)spinnerScaleFrom.getEditor()).getTextField().addFocusListener(fa);
        ((JSpinner.DefaultEditor)spinnerScaleTo.getEditor()).getTextField().addFocusListener(fa);
         
    }
    
    /**
     * Always sends the full set of four modifier states plus the chosen key, whichever one of
     * those five widgets changed. The receiver therefore never gets a partial update. The method
     * is public and has no fireEvents check of its own, so a direct call sends even when the flag
     * is false.
     */
    public void UpdateKeySetting()
    {
        // Arguments go in the order control, alt, shift, command, key; this differs from the order
        // the check boxes sit in the layout. The key is the combo's selected string, and may be
        // the single-space first entry.
        TouchOSCEditor.getApplication().selectionChangeKeySetting(
                checkControl.isSelected(), 
                checkAlt.isSelected(),
                checkShift.isSelected(),
                checkCommand.isSelected(),
                (String)comboKey.getSelectedItem());
    }

    /**
     * Builds the widget tree: name, colour, position and size at the top, then tabs for OSC, MIDI
     * and key settings, then an open panel at the bottom.
     */
    private void initComponents() {
        // Every field is assigned before any is configured, because layouts and listeners below
        // refer to widgets that belong to other sub-panels.
        this.jPanel8 = new JPanel();
        this.jPanel5 = new JPanel();
        this.jLabel6 = new JLabel();
        this.textName = new JTextField();
        this.jPanel6 = new JPanel();
        this.comboColor = new JComboBox();
        this.jLabel5 = new JLabel();
        this.jPanel4 = new JPanel();
        this.jPanel1 = new JPanel();
        this.spinnerX = new JSpinner();
        this.spinnerY = new JSpinner();
        this.jLabel2 = new JLabel();
        this.jLabel1 = new JLabel();
        this.jPanel2 = new JPanel();
        this.spinnerW = new JSpinner();
        this.spinnerH = new JSpinner();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.jTabbedPane1 = new JTabbedPane();
        this.panelOSC = new JPanel();
        this.jPanel3 = new JPanel();
        this.checkOSC = new JCheckBox();
        this.jLabel7 = new JLabel();
        this.textOSC = new JTextField();
        this.jPanel7 = new JPanel();
        this.jPanel9 = new JPanel();
        this.jLabel9 = new JLabel();
        this.spinnerScaleFrom = new JSpinner();
        this.jLabel8 = new JLabel();
        this.jPanel10 = new JPanel();
        this.spinnerScaleTo = new JSpinner();
        this.jLabel10 = new JLabel();
        this.JPanel14 = new JPanel();
        this.jPanel11 = new JPanel();
        this.comboMIDIVar = new JComboBox();
        this.jLabel11 = new JLabel();
        this.checkMIDI = new JCheckBox();
        this.panelMIDIType = new JPanel();
        this.comboMIDIType = new JComboBox();
        this.jLabel12 = new JLabel();
        this.panelMIDI = new JPanel();
        this.jPanel12 = new JPanel();
        this.jPanel15 = new JPanel();
        this.checkControl = new JCheckBox();
        this.jPanel16 = new JPanel();
        this.checkShift = new JCheckBox();
        this.jPanel17 = new JPanel();
        this.checkCommand = new JCheckBox();
        this.jPanel18 = new JPanel();
        this.checkAlt = new JCheckBox();
        this.jPanel14 = new JPanel();
        this.jLabel14 = new JLabel();
        this.comboKey = new JComboBox();
        this.panel = new JPanel();

        // Setting both the maximum and minimum to 249 by 328 keeps the whole form at that size in
        // any container that honours them.
        setMaximumSize(new Dimension(249, 328));
        setMinimumSize(new Dimension(249, 328));
        // Component names set here and below match the keys later passed to the resource map, such
        // as "jLabel6" with "jLabel6.text".
        setName("Form");
        // PAGE_AXIS stacks the sections from top to bottom in the order they are added below.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        // jPanel8 has no children and serves as a 5 pixel tall spacer above the name row.
        this.jPanel8.setMaximumSize(new Dimension(220, 5));
        this.jPanel8.setName("jPanel8");
        this.jPanel8.setPreferredSize(new Dimension(220, 5));

        GroupLayout jPanel8Layout = new GroupLayout(this.jPanel8);
        this.jPanel8.setLayout(jPanel8Layout);
        // Gaps of minimum 0, preferred 220 and maximum Short.MAX_VALUE, so the empty spacer can
        // grow in both directions.
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(0, 220, Short.MAX_VALUE));

        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(0, 5, Short.MAX_VALUE));

        // Order of add calls is the top-to-bottom order under PAGE_AXIS: spacer, name, colour,
        // position and size, tabs, then the open panel.
        add(this.jPanel8);

        // Name row: a label followed by textName. The width limit of 220 keeps it within the 249
        // wide form.
        this.jPanel5.setMaximumSize(new Dimension(220, 32767));
        this.jPanel5.setName("jPanel5");
        this.jPanel5.setPreferredSize(new Dimension(249, 40));

        // Label texts, initial field texts and tab titles all come from this per-class resource
        // map, not from literals in the code.
        ResourceMap resourceMap = Application.getInstance(TouchOSCEditor.class).getContext().getResourceMap(PanelControl.class);
        // If the key is missing from the resource bundle, the label text comes from whatever
        // getString returns for an absent key.
        this.jLabel6.setText(resourceMap.getString("jLabel6.text"));
        this.jLabel6.setName("jLabel6");

        this.textName.setText(resourceMap.getString("textName.text"));
        this.textName.setName("textName");
        // Pressing Enter in the name field sends the name at once.
        this.textName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.textNameActionPerformed(evt);
            }
        });
        // Leaving the field also sends the name, so edits are kept without pressing Enter. The
        // handler limits when this happens.
        this.textName.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                PanelControl.this.textNameFocusLost(evt);
            }
        });
        GroupLayout jPanel5Layout = new GroupLayout(this.jPanel5);
        this.jPanel5.setLayout(jPanel5Layout);
        // textName gets a preferred width of 150 and can stretch to fill the row after the label;
        // the trailing container gap keeps it off the right edge.
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup().add(this.jLabel6).addPreferredGap(LayoutStyle.RELATED).add(this.textName, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addContainerGap()));

        // BASELINE aligns the label text with the text inside the field. The trailing container
        // gap may grow, so the pair stays at the top of the row.
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE).add(this.textName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        add(this.jPanel5);

        // Colour row: a label followed by comboColor.
        this.jPanel6.setMaximumSize(new Dimension(220, 32767));
        this.jPanel6.setName("jPanel6");
        this.jPanel6.setPreferredSize(new Dimension(249, 40));

        // Nine visible rows match the nine entries, so the popup lists every colour without a
        // scroll bar.
        this.comboColor.setMaximumRowCount(9);
        // Each entry is lowercased by the handler and used as a lookup key into
        // TouchOSCEditor.colorSchemes. "Purple" is looked up as "purple", so a rename here must
        // keep the lowercase form matching a key there.
        this.comboColor.setModel(new DefaultComboBoxModel(new String[] { "Red", "Green", "Blue", "Yellow", "Purple", "Gray", "Orange", "Brown", "Pink"}));
        this.comboColor.setName("comboColor");
        // Also fires when the selection is set from code, which is one of the cases fireEvents is
        // there to suppress.
        this.comboColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.comboColorActionPerformed(evt);
            }
        });
        this.jLabel5.setText(resourceMap.getString("jLabel5.text"));
        this.jLabel5.setName("jLabel5");

        GroupLayout jPanel6Layout = new GroupLayout(this.jPanel6);
        this.jPanel6.setLayout(jPanel6Layout);
        // UNRELATED inserts a wider standard gap than RELATED between label and combo. The
        // trailing gap prefers 70 pixels and may grow.
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup().add(this.jLabel5).addPreferredGap(LayoutStyle.UNRELATED).add(this.comboColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(70, Short.MAX_VALUE)));

        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup().add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE).add(this.comboColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        add(this.jPanel6);

        // Position and size block: the X/Y column in jPanel1 and the W/H column in jPanel2, side
        // by side.
        this.jPanel4.setMaximumSize(new Dimension(220, 32767));
        this.jPanel4.setName("jPanel4");
        this.jPanel4.setPreferredSize(new Dimension(249, 77));

        // Height is capped at 75, which fits two spinner rows with the gap between them.
        this.jPanel1.setMaximumSize(new Dimension(32767, 75));
        this.jPanel1.setName("jPanel1");
        this.jPanel1.setPreferredSize(new Dimension(85, 75));

        // The no-argument SpinnerNumberModel holds Integer 0 with no minimum or maximum and a step
        // of 1. The handler's cast to Integer relies on it. Negative or very large positions are
        // therefore accepted as typed and passed on unchanged.
        this.spinnerX.setModel(new SpinnerNumberModel());
        this.spinnerX.setName("spinnerX");
        // A ChangeListener on the spinner fires on each committed value change, whether from the
        // arrows, typed text or setValue.
        this.spinnerX.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                PanelControl.this.spinnerXStateChanged(evt);
            }
        });
        // Same unbounded Integer model as spinnerX; the Y handler also casts to Integer.
        this.spinnerY.setModel(new SpinnerNumberModel());
        this.spinnerY.setName("spinnerY");
        this.spinnerY.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                PanelControl.this.spinnerYStateChanged(evt);
            }
        });
        this.jLabel2.setText(resourceMap.getString("jLabel2.text"));
        this.jLabel2.setName("jLabel2");

        // jLabel1 pairs with spinnerX and jLabel2 with spinnerY in the layout below.
        this.jLabel1.setText(resourceMap.getString("jLabel1.text"));
        this.jLabel1.setName("jLabel1");

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // Each spinner has a fixed width of 62 (minimum and maximum set to PREFERRED_SIZE). The Y
        // row is aligned TRAILING, so the two spinners line up on their right edges even if the
        // labels differ in width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup().add(this.jLabel1).addPreferredGap(LayoutStyle.RELATED).add(this.spinnerX, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(this.jLabel2).addPreferredGap(LayoutStyle.RELATED).add(this.spinnerY, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // X row on top, then a related gap, then the Y row. Only the Y row is baseline aligned;
        // the X row uses LEADING alignment.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(this.jLabel1).add(this.spinnerX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.spinnerY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Height cap here is 80 while jPanel4 sizes this panel to a fixed 75.
        this.jPanel2.setMaximumSize(new Dimension(32767, 80));
        this.jPanel2.setName("jPanel2");
        this.jPanel2.setPreferredSize(new Dimension(85, 75));

        // Same unbounded Integer model as the position spinners, so zero and negative sizes are
        // accepted and forwarded unchanged.
        this.spinnerW.setModel(new SpinnerNumberModel());
        this.spinnerW.setName("spinnerW");
        this.spinnerW.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                PanelControl.this.spinnerWStateChanged(evt);
            }
        });
        // spinnerH also uses an Integer model, matching the Integer cast in its handler.
        this.spinnerH.setModel(new SpinnerNumberModel());
        this.spinnerH.setName("spinnerH");
        this.spinnerH.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                PanelControl.this.spinnerHStateChanged(evt);
            }
        });
        // jLabel3 sits beside spinnerH and jLabel4 beside spinnerW, not in numeric order.
        this.jLabel3.setText(resourceMap.getString("jLabel3.text"));
        this.jLabel3.setName("jLabel3");

        this.jLabel4.setText(resourceMap.getString("jLabel4.text"));
        this.jLabel4.setName("jLabel4");

        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        // Labels sit in a TRAILING group, so their right edges line up and both spinners start at
        // the same x. Both spinners are fixed at 62 wide.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING).add(this.jLabel3).add(this.jLabel4)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, this.spinnerH, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, this.spinnerW, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))));

        // W row first, then a fixed 7 pixel gap (add(7, 7, 7) means min, preferred and max all 7),
        // then the H row.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(this.spinnerW, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.jLabel4)).add(7, 7, 7)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(this.spinnerH, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.jLabel3)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        // 5 px fixed left margin, then two 86 px columns separated by an unrelated gap, then a
        // trailing gap preferring 29 px: 5 + 86 + 86 + 29 = 206 plus the unrelated gap.
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup().add(5, 5, 5).add(this.jPanel1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED)
                .add(this.jPanel2, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).addContainerGap(29, Short.MAX_VALUE)));

        // Both columns are forced to exactly 75 pixels tall, regardless of their own preferred
        // heights.
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup().add(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE).add(this.jPanel2, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        add(this.jPanel4);

        // Empty bottom border of 5 pixels separates the tab area from the open panel added below
        // it.
        this.jTabbedPane1.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        this.jTabbedPane1.setName("jTabbedPane1");

        // Left inset of 10 indents the OSC tab content. Non-opaque lets the tab's own background
        // show through.
        this.panelOSC.setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 1));
        this.panelOSC.setName("panelOSC");
        this.panelOSC.setOpaque(false);
        this.panelOSC.setLayout(new BorderLayout());

        // Address row: a label with checkOSC on one line and textOSC underneath.
        this.jPanel3.setMaximumSize(new Dimension(220, 32767));
        this.jPanel3.setName("jPanel3");
        this.jPanel3.setOpaque(false);
        this.jPanel3.setPreferredSize(new Dimension(220, 70));

        // Starts checked. The handler sends the inverse of this state, so the initial checked
        // state corresponds to false for selectionChangeOSCCustom.
        this.checkOSC.setSelected(true);
        this.checkOSC.setText(resourceMap.getString("checkOSC.text"));
        this.checkOSC.setContentAreaFilled(false);
        this.checkOSC.setName("checkOSC");
        // Action events on a check box come from user clicks (or doClick), not from setSelected,
        // so a programmatic setSelected does not reach this listener.
        this.checkOSC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.checkOSCActionPerformed(evt);
            }
        });
        this.jLabel7.setText(resourceMap.getString("jLabel7.text"));
        this.jLabel7.setName("jLabel7");

        // Enter and focus loss both send the address text, following the same rule as the name
        // field.
        this.textOSC.setText(resourceMap.getString("textOSC.text"));
        this.textOSC.setName("textOSC");
        this.textOSC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.textOSCActionPerformed(evt);
            }
        });
        this.textOSC.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                PanelControl.this.textOSCFocusLost(evt);
            }
        });
        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        // textOSC has a fixed width of 192. The 32 px trailing gap is only preferred and may grow.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup().add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().add(this.jLabel7)
                .addPreferredGap(LayoutStyle.RELATED).add(this.checkOSC)).add(this.textOSC, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)).addContainerGap(32, Short.MAX_VALUE)));

        // The gap between the checkbox line and the text field is at least the related size,
        // prefers 8 and can stretch.
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup().add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel7).add(this.checkOSC)).addPreferredGap(LayoutStyle.RELATED, 8, Short.MAX_VALUE)
                .add(this.textOSC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // PAGE_START puts the address row above the scale row, which goes in CENTER.
        this.panelOSC.add(this.jPanel3, BorderLayout.PAGE_START);

        // Minimum, preferred and maximum are all 220 by 60, which fixes the size of this block.
        this.jPanel7.setMaximumSize(new Dimension(220, 60));
        this.jPanel7.setMinimumSize(new Dimension(220, 60));
        this.jPanel7.setName("jPanel7");
        this.jPanel7.setOpaque(false);
        this.jPanel7.setPreferredSize(new Dimension(220, 60));

        // jPanel9 holds jLabel9 and spinnerScaleFrom.
        this.jPanel9.setName("jPanel9");
        this.jPanel9.setOpaque(false);

        this.jLabel9.setText(resourceMap.getString("jLabel9.text"));
        this.jLabel9.setName("jLabel9");

        // Passing 0.0F autoboxes to Float, so getValue returns a Float, which the handler casts.
        // The null minimum and maximum leave it unbounded, and each arrow click moves by 1.0.
        this.spinnerScaleFrom.setModel(new SpinnerNumberModel(0.0F, null, null, 1.0F));
        // The 37 px maximum width conflicts with the 62 px width the layout gives the spinner; the
        // GroupLayout sizes in this panel set the width actually used.
        this.spinnerScaleFrom.setMaximumSize(new Dimension(37, 28));
        this.spinnerScaleFrom.setName("spinnerScaleFrom");
        this.spinnerScaleFrom.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                PanelControl.this.spinnerScaleFromStateChanged(evt);
            }
        });
        GroupLayout jPanel9Layout = new GroupLayout(this.jPanel9);
        this.jPanel9.setLayout(jPanel9Layout);
        // 2 px fixed gap between label and spinner; the spinner is fixed at 62 wide.
        jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel9Layout.createSequentialGroup().add(this.jLabel9).add(2, 2, 2).add(this.spinnerScaleFrom, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)));

        // The non-resizable TRAILING group with Short.MAX_VALUE maxima makes label and spinner
        // both stretch to the same height, the 28 px jPanel7 gives this panel.
        jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel9Layout.createSequentialGroup().add(jPanel9Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, this.jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, this.spinnerScaleFrom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));

        this.jLabel8.setText(resourceMap.getString("jLabel8.text"));
        // Empty 2 px bottom border lifts the heading text slightly off the spinners below it.
        this.jLabel8.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
        this.jLabel8.setName("jLabel8");

        this.jPanel10.setName("jPanel10");
        this.jPanel10.setOpaque(false);

        // Starts at 1.0, so the default range before any edit is 0.0 to 1.0. Nothing here stops
        // "from" exceeding "to"; both go out unchecked.
        this.spinnerScaleTo.setModel(new SpinnerNumberModel(1.0F, null, null, 1.0F));
        this.spinnerScaleTo.setMaximumSize(new Dimension(37, 28));
        this.spinnerScaleTo.setName("spinnerScaleTo");
        this.spinnerScaleTo.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                PanelControl.this.spinnerScaleToStateChanged(evt);
            }
        });
        this.jLabel10.setText(resourceMap.getString("jLabel10.text"));
        this.jLabel10.setName("jLabel10");

        GroupLayout jPanel10Layout = new GroupLayout(this.jPanel10);
        this.jPanel10.setLayout(jPanel10Layout);
        // Fixed 8 px before the label, 2 px between label and spinner, and 30 px after it.
        jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel10Layout.createSequentialGroup().add(8, 8, 8).add(this.jLabel10).add(2, 2, 2).add(this.spinnerScaleTo, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE).add(30, 30, 30)));

        jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel10Layout.createSequentialGroup().add(jPanel10Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, this.jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, this.spinnerScaleTo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));

        GroupLayout jPanel7Layout = new GroupLayout(this.jPanel7);
        this.jPanel7.setLayout(jPanel7Layout);
        // The "from" panel keeps its preferred width, while the "to" panel may stretch into any
        // remaining width.
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel7Layout.createSequentialGroup().add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel7Layout.createSequentialGroup().add(this.jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(this.jLabel8)).addContainerGap()));

        // Both sub-panels are forced to exactly 28 px tall, below the heading and a related gap.
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel7Layout.createSequentialGroup().add(this.jLabel8).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel10, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(this.jPanel9, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        // CENTER takes the space left in panelOSC after PAGE_START.
        this.panelOSC.add(this.jPanel7, BorderLayout.CENTER);

        // First tab added, so it is the one shown when the form opens.
        this.jTabbedPane1.addTab(resourceMap.getString("panelOSC.TabConstraints.tabTitle"), this.panelOSC);

        // MIDI tab container. JPanel14 with a capital J and jPanel14 in the key tab are two
        // separate fields whose names differ only in case.
        this.JPanel14.setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 1));
        this.JPanel14.setOpaque(false);

        // Top border of 5 gives a little space above the first MIDI row.
        this.jPanel11.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        this.jPanel11.setMinimumSize(new Dimension(0, 35));
        this.jPanel11.setName("jPanel11");
        this.jPanel11.setOpaque(false);
        this.jPanel11.setPreferredSize(new Dimension(235, 35));

        // Two entries, passed on as the plain strings "x" or "z".
        this.comboMIDIVar.setModel(new DefaultComboBoxModel(new String[] { "x", "z"}));
        this.comboMIDIVar.setName("comboMIDIVar");
        this.comboMIDIVar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.comboMIDIVarActionPerformed(evt);
            }
        });
        this.jLabel11.setText(resourceMap.getString("jLabel11.text"));
        this.jLabel11.setName("jLabel11");

        // No text is set, so the check box shows only its box beside the combo.
        this.checkMIDI.setContentAreaFilled(false);
        this.checkMIDI.setName("checkMIDI");
        this.checkMIDI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.checkMIDIActionPerformed(evt);
            }
        });
        GroupLayout jPanel11Layout = new GroupLayout(this.jPanel11);
        this.jPanel11.setLayout(jPanel11Layout);
        // Label fixed at 61 px and combo at 124 px, with the check box after them on the same row.
        jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel11Layout.createSequentialGroup().add(this.jLabel11, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.comboMIDIVar, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
                .add(this.checkMIDI).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel11).add(this.comboMIDIVar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.checkMIDI)));

        // panelMIDIType's minimum height of 43 is overridden by the parent layout, which fixes it
        // at 35.
        this.panelMIDIType.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
        this.panelMIDIType.setMaximumSize(new Dimension(223, 43));
        this.panelMIDIType.setMinimumSize(new Dimension(223, 43));
        this.panelMIDIType.setName("panelMIDIType");
        this.panelMIDIType.setOpaque(false);
        this.panelMIDIType.setPreferredSize(new Dimension(223, 35));

        // Selected item is passed on as its display string, so renaming an entry changes the value
        // the receiver gets.
        this.comboMIDIType.setModel(new DefaultComboBoxModel(new String[] { "Control Change", "Note", "Program Change"}));
        this.comboMIDIType.setName("comboMIDIType");
        this.comboMIDIType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.comboMIDITypeActionPerformed(evt);
            }
        });
        this.jLabel12.setText(resourceMap.getString("jLabel12.text"));
        this.jLabel12.setName("jLabel12");

        // Label is fixed at 59 px; the combo keeps its preferred size.
        GroupLayout panelMIDITypeLayout = new GroupLayout(this.panelMIDIType);
        this.panelMIDIType.setLayout(panelMIDITypeLayout);
        panelMIDITypeLayout.setHorizontalGroup(panelMIDITypeLayout.createParallelGroup(GroupLayout.LEADING)
                .add(panelMIDITypeLayout.createSequentialGroup().add(this.jLabel12, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.comboMIDIType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        panelMIDITypeLayout.setVerticalGroup(panelMIDITypeLayout.createParallelGroup(GroupLayout.LEADING)
                .add(panelMIDITypeLayout.createSequentialGroup().add(panelMIDITypeLayout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel12).add(this.comboMIDIType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Gets no children in this class. It is public and uses BorderLayout, so other code can
        // place content into it.
        this.panelMIDI.setMinimumSize(new Dimension(224, 103));
        this.panelMIDI.setName("panelMIDI");
        this.panelMIDI.setOpaque(false);
        this.panelMIDI.setPreferredSize(new Dimension(205, 110));
        this.panelMIDI.setLayout(new BorderLayout());

        GroupLayout JPanel14Layout = new GroupLayout(this.JPanel14);
        this.JPanel14.setLayout(JPanel14Layout);
        // All three rows share a fixed width of 224, just inside the tab's 10 px left inset.
        JPanel14Layout.setHorizontalGroup(JPanel14Layout.createParallelGroup(GroupLayout.LEADING)
                .add(this.jPanel11, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE).add(this.panelMIDIType, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE).add(this.panelMIDI, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE));

        // panelMIDIType is fixed at 35 px; the other two rows keep their preferred heights.
        JPanel14Layout.setVerticalGroup(JPanel14Layout.createParallelGroup(GroupLayout.LEADING)
                .add(JPanel14Layout.createSequentialGroup().add(this.jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.panelMIDIType, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE).add(this.panelMIDI, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // Second tab.
        this.jTabbedPane1.addTab(resourceMap.getString("JPanel14.TabConstraints.tabTitle"), this.JPanel14);

        // Key tab container, kept between 231 and 231 wide in any layout that honours min and max
        // sizes.
        this.jPanel12.setMaximumSize(new Dimension(231, 32767));
        this.jPanel12.setMinimumSize(new Dimension(231, 0));
        this.jPanel12.setName("jPanel12");
        this.jPanel12.setOpaque(false);
        this.jPanel12.setPreferredSize(new Dimension(231, 175));

        // Each modifier check box sits in its own small panel so that the grid below can place the
        // four panels.
        this.jPanel15.setMinimumSize(new Dimension(0, 35));
        this.jPanel15.setName("jPanel15");
        this.jPanel15.setOpaque(false);
        this.jPanel15.setPreferredSize(new Dimension(224, 40));

        // Toggling this or any of the other three modifiers resends the whole key setting through
        // UpdateKeySetting.
        this.checkControl.setText(resourceMap.getString("checkControl.text"));
        this.checkControl.setContentAreaFilled(false);
        this.checkControl.setName("checkControl");
        this.checkControl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.checkControlActionPerformed(evt);
            }
        });
        GroupLayout jPanel15Layout = new GroupLayout(this.jPanel15);
        this.jPanel15.setLayout(jPanel15Layout);
        // The trailing gap prefers 31 px and may grow; the other modifier panels use different
        // preferred gaps.
        jPanel15Layout.setHorizontalGroup(jPanel15Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel15Layout.createSequentialGroup().add(this.checkControl).addContainerGap(31, Short.MAX_VALUE)));

        jPanel15Layout.setVerticalGroup(jPanel15Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel15Layout.createSequentialGroup().add(this.checkControl).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        this.jPanel16.setMinimumSize(new Dimension(0, 35));
        this.jPanel16.setName("jPanel16");
        this.jPanel16.setOpaque(false);
        this.jPanel16.setPreferredSize(new Dimension(224, 40));

        // checkShift goes below checkControl in the left column.
        this.checkShift.setText(resourceMap.getString("checkShift.text"));
        this.checkShift.setContentAreaFilled(false);
        this.checkShift.setName("checkShift");
        this.checkShift.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.checkShiftActionPerformed(evt);
            }
        });
        GroupLayout jPanel16Layout = new GroupLayout(this.jPanel16);
        this.jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(jPanel16Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel16Layout.createSequentialGroup().add(this.checkShift).addContainerGap(49, Short.MAX_VALUE)));

        jPanel16Layout.setVerticalGroup(jPanel16Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel16Layout.createSequentialGroup().add(this.checkShift).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        this.jPanel17.setMinimumSize(new Dimension(0, 35));
        this.jPanel17.setName("jPanel17");
        this.jPanel17.setOpaque(false);
        this.jPanel17.setPreferredSize(new Dimension(224, 40));

        // checkCommand goes below checkAlt in the right column.
        this.checkCommand.setText(resourceMap.getString("checkCommand.text"));
        this.checkCommand.setContentAreaFilled(false);
        this.checkCommand.setName("checkCommand");
        this.checkCommand.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.checkCommandActionPerformed(evt);
            }
        });
        GroupLayout jPanel17Layout = new GroupLayout(this.jPanel17);
        this.jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(jPanel17Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel17Layout.createSequentialGroup().add(this.checkCommand).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel17Layout.setVerticalGroup(jPanel17Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel17Layout.createSequentialGroup().add(this.checkCommand).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        this.jPanel18.setMinimumSize(new Dimension(0, 35));
        this.jPanel18.setName("jPanel18");
        this.jPanel18.setOpaque(false);
        this.jPanel18.setPreferredSize(new Dimension(224, 40));

        // checkAlt goes at the top of the right column, beside checkControl.
        this.checkAlt.setText(resourceMap.getString("checkAlt.text"));
        this.checkAlt.setContentAreaFilled(false);
        this.checkAlt.setName("checkAlt");
        this.checkAlt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.checkAltActionPerformed(evt);
            }
        });
        GroupLayout jPanel18Layout = new GroupLayout(this.jPanel18);
        this.jPanel18.setLayout(jPanel18Layout);
        jPanel18Layout.setHorizontalGroup(jPanel18Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel18Layout.createSequentialGroup().add(this.checkAlt).addContainerGap(60, Short.MAX_VALUE)));

        jPanel18Layout.setVerticalGroup(jPanel18Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel18Layout.createSequentialGroup().add(this.checkAlt).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Key row holding jLabel14 and comboKey; not the same field as the MIDI tab's JPanel14.
        this.jPanel14.setMinimumSize(new Dimension(0, 35));
        this.jPanel14.setName("jPanel14");
        this.jPanel14.setOpaque(false);
        this.jPanel14.setPreferredSize(new Dimension(224, 40));

        this.jLabel14.setText(resourceMap.getString("jLabel14.text"));
        this.jLabel14.setName("jLabel14");

        // The first entry is a single space and is the initial selection. It is sent as-is, which
        // gives the receiver a way to represent "no key".
        this.comboKey.setModel(new DefaultComboBoxModel(new String[] { " ", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "SPACE", "ENTER", "UP", "DOWN", "LEFT", "RIGHT", "ESC", "TAB", "BACKSPACE", "DELETE", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12", "F13", "F14", "F15", "F16", "F17", "F18", "F19", "F20"}));

        this.comboKey.setName("comboKey");
        // Like the modifier boxes, a key change resends all five key values.
        this.comboKey.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelControl.this.comboKeyActionPerformed(evt);
            }
        });
        GroupLayout jPanel14Layout = new GroupLayout(this.jPanel14);
        this.jPanel14.setLayout(jPanel14Layout);
        // Label fixed at 40 px and combo at 136 px; the trailing gap prefers 43 and may grow.
        jPanel14Layout.setHorizontalGroup(jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel14Layout.createSequentialGroup().add(this.jLabel14, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.comboKey, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE).addContainerGap(43, Short.MAX_VALUE)));

        // The label is pinned to 23 px tall, and a fixed 7 px gap follows the row.
        jPanel14Layout.setVerticalGroup(jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel14Layout.createSequentialGroup().add(jPanel14Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel14, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(this.comboKey, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(7, 7, 7)));

        GroupLayout jPanel12Layout = new GroupLayout(this.jPanel12);
        this.jPanel12.setLayout(jPanel12Layout);
        // After a fixed 10 px indent come two 110 px columns, jPanel15 and jPanel16 on the left
        // and jPanel18 and jPanel17 on the right, with the key row below them in the horizontal
        // grouping.
        jPanel12Layout.setHorizontalGroup(jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel12Layout.createSequentialGroup().add(10, 10, 10).add(jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel12Layout.createSequentialGroup().add(
                jPanel12Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, this.jPanel16, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE).add(GroupLayout.LEADING, this.jPanel15, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel12Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, this.jPanel17, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE).add(GroupLayout.LEADING, this.jPanel18, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))).add(this.jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Vertically the key row comes first, 8 px from the top and 30 px tall. After an 18 px gap
        // come the two modifier columns, each holding two 30 px rows, and a trailing gap that
        // prefers 66 px.
        jPanel12Layout.setVerticalGroup(jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel12Layout.createSequentialGroup().add(8, 8, 8).add(this.jPanel14, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
                .add(jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel12Layout.createSequentialGroup().add(this.jPanel15, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.jPanel16, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .add(jPanel12Layout.createSequentialGroup().add(this.jPanel18, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.jPanel17, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))).addContainerGap(66, Short.MAX_VALUE)));

        // Third and last tab.
        this.jTabbedPane1.addTab(resourceMap.getString("jPanel12.TabConstraints.tabTitle"), this.jPanel12);

        add(this.jTabbedPane1);

        // Assistive tools get a name for the tab pane from the resource map rather than deriving
        // one from its contents.
        this.jTabbedPane1.getAccessibleContext().setAccessibleName(resourceMap.getString("jTabbedPane1.AccessibleContext.accessibleName"));

        // Open bottom panel: its height is unbounded while its width is capped at 220.
        this.panel.setMaximumSize(new Dimension(220, Integer.MAX_VALUE));
        this.panel.setName("panel");
        // Preferred height of 0, so it asks for no space and only gets what the box layout has
        // left over.
        this.panel.setPreferredSize(new Dimension(220, 0));
        // BorderLayout, so content placed here from outside can fill the panel.
        this.panel.setLayout(new BorderLayout());
        // Added last, so it sits under the tab pane.
        add(this.panel);
    }

    /**
     * getValue is cast to Integer, which holds only because spinnerY was given an Integer model in
     * initComponents.
     */
    private void spinnerYStateChanged(ChangeEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeY(((Integer)this.spinnerY.getValue()).intValue());
        }
    }

    /**
     * Sends every width the spinner accepts, including 0 and negative numbers, since its model has
     * no bounds.
     */
    private void spinnerWStateChanged(ChangeEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeW(((Integer)this.spinnerW.getValue()).intValue());
        }
    }

    /**
     * Same as the width handler, sending the height through selectionChangeH.
     */
    private void spinnerHStateChanged(ChangeEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeH(((Integer)this.spinnerH.getValue()).intValue());
        }
    }

    /**
     * Lowercases the display name and passes whatever TouchOSCEditor.colorSchemes returns for that
     * key. A selected item of "Gray" looks up "gray".
     */
    private void comboColorActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeColor(TouchOSCEditor.colorSchemes.get(((String)this.comboColor.getSelectedItem()).toLowerCase()));
        }
    }

    /**
     * Sends the new X value every time the spinner's value changes while the flag is set.
     */
    private void spinnerXStateChanged(ChangeEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeX(((Integer)this.spinnerX.getValue()).intValue());
        }
    }

    /**
     * Enter in the name field sends its text, which may be empty.
     */
    private void textNameActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeName(this.textName.getText());
        }
    }

    /**
     * Focus loss sends the name too. When focus moves to a ControlView it sends nothing, so the
     * typed name reaches the application in that case only if Enter was pressed. If the opposite
     * component is null, instanceof is false and the name is sent.
     */
    private void textNameFocusLost(FocusEvent evt) {
        if (fireEvents && !(evt.getOppositeComponent() instanceof ControlView)) {
            TouchOSCEditor.getApplication().selectionChangeName(this.textName.getText());
        }
    }

    /**
     * Sends the inverse of the check box: checked gives false and unchecked gives true.
     */
    private void checkOSCActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeOSCCustom(!this.checkOSC.isSelected());
        }
    }

    /**
     * Enter sends the address text exactly as typed, without trimming or checking it.
     */
    private void textOSCActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeOSCCustomString(this.textOSC.getText());
        }
    }

    /**
     * Same focus rule as the name field: skipped when focus moves to a ControlView and sent
     * otherwise, including when the opposite component is null.
     */
    private void textOSCFocusLost(FocusEvent evt) {
        if (fireEvents && !(evt.getOppositeComponent() instanceof ControlView)) {
            TouchOSCEditor.getApplication().selectionChangeOSCCustomString(this.textOSC.getText());
        }
    }

    /**
     * Cast to Float relies on the Float model set in initComponents; an Integer model here would
     * make the cast throw ClassCastException.
     */
    private void spinnerScaleFromStateChanged(ChangeEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeScaleFrom(((Float)this.spinnerScaleFrom.getValue()).floatValue());
        }
    }

    /**
     * Sends the upper scale value with no check against the lower one, so a range of 5.0 to 1.0 is
     * passed on unchanged.
     */
    private void spinnerScaleToStateChanged(ChangeEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeScaleTo(((Float)this.spinnerScaleTo.getValue()).floatValue());
        }
    }

    /**
     * Sends the check box state directly, unlike the OSC check box, which is inverted.
     */
    private void checkMIDIActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeMIDI(this.checkMIDI.isSelected());
        }
    }

    /**
     * Sends "x" or "z" as a string.
     */
    private void comboMIDIVarActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeMIDIVar((String)this.comboMIDIVar.getSelectedItem());
        }
    }

    /**
     * Sends the type's display string, for example "Program Change".
     */
    private void comboMIDITypeActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeMIDIType((String)this.comboMIDIType.getSelectedItem());
        }
    }

    /**
     * Each of the five key widgets has a separate handler, but all five do the same thing: call
     * UpdateKeySetting when the flag is set.
     */
    private void checkControlActionPerformed(ActionEvent evt) {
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

    private void checkAltActionPerformed(ActionEvent evt) {
        if (this.fireEvents) {
            UpdateKeySetting();
        }
    }

    /**
     * Also runs when comboKey's selection is set from code, so fireEvents should be false while it
     * is being filled.
     */
    private void comboKeyActionPerformed(ActionEvent evt) {
        if (this.fireEvents) {
            UpdateKeySetting();
        }
    }

    /**
     * MIDI tab container: the one private field whose name starts with a capital J.
     */
    private JPanel JPanel14;
    /**
     * The check boxes, combos, spinners and text fields are public, so other code can read them or
     * set their values. Spinner and combo setters trigger the handlers above unless fireEvents is
     * cleared first.
     */
    public JCheckBox checkAlt;
    public JCheckBox checkCommand;
    public JCheckBox checkControl;
    public JCheckBox checkMIDI;
    public JCheckBox checkOSC;
    public JCheckBox checkShift;
    public JComboBox comboColor;
    public JComboBox comboKey;
    public JComboBox comboMIDIType;
    public JComboBox comboMIDIVar;
    /**
     * Labels get their text once from the resource map and are never touched again.
     */
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Private layout containers, kept only so initComponents can build and nest them.
     */
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JTabbedPane jTabbedPane1;
    /**
     * Bottom host panel with BorderLayout, left empty by this class.
     */
    public JPanel panel;
    /**
     * MIDI host panel with BorderLayout, left empty by this class.
     */
    public JPanel panelMIDI;
    private JPanel panelMIDIType;
    private JPanel panelOSC;
    /**
     * The four geometry spinners hold Integer values; the two scale spinners hold Float values.
     */
    public JSpinner spinnerH;
    public JSpinner spinnerScaleFrom;
    public JSpinner spinnerScaleTo;
    public JSpinner spinnerW;
    public JSpinner spinnerX;
    public JSpinner spinnerY;
    /**
     * textName and textOSC send their text on Enter or on focus loss, subject to the ControlView
     * rule.
     */
    public JTextField textName;
    public JTextField textOSC;
}
