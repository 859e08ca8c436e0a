/*
 * Builds the options panel for rotary controls, with three check boxes, a label and a two-entry
 * response combo box in one left-aligned column. Each widget's listener calls a private handler.
 * The handler reads the widget's current state and passes it straight to the matching
 * selectionChange method on the TouchOSCEditor application. The panel keeps no state beyond the
 * public widget fields.
 */
package net.zaldelio.touchosc.views;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelRotary extends JPanel {
    public JCheckBox checkCentered;
    public JCheckBox checkInverted;
    public JCheckBox checkNorollover;
    /**
     * Index 0 is "Absolute" and index 1 is "Relative"; the handler sends only whether index 1 is
     * chosen.
     */
    public JComboBox comboResponse;
    private JLabel jLabel6;

    public PanelRotary() {
        initComponents();
    }

    private void initComponents() {

        checkInverted = new JCheckBox();
        checkCentered = new JCheckBox();
        comboResponse = new JComboBox();
        jLabel6 = new JLabel();
        checkNorollover = new JCheckBox();

        // Preferred size is 240 by 316 pixels; the stretchable trailing gaps in the layout take
        // the space the widgets leave.
        setPreferredSize(new java.awt.Dimension(240, 316));

        // Visible texts come from this class's resource map, each under the widget name plus
        // ".text", matching the names set below.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(PanelRotary.class);
        checkInverted.setText(resourceMap.getString("checkInverted.text")); // NOI18N
        checkInverted.setName("checkInverted"); // NOI18N
        checkInverted.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkInvertedActionPerformed(evt);
            }
        });

        checkCentered.setText(resourceMap.getString("checkCentered.text")); // NOI18N
        checkCentered.setName("checkCentered"); // NOI18N
        checkCentered.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkCenteredActionPerformed(evt);
            }
        });

        // The order of these strings fixes the indexes the handler relies on, so inserting an
        // entry before "Relative" would change what is sent.
        comboResponse.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Absolute", "Relative" }));
        comboResponse.setName("comboResponse"); // NOI18N
        comboResponse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboResponseActionPerformed(evt);
            }
        });

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        checkNorollover.setText(resourceMap.getString("checkNorollover.text")); // NOI18N
        checkNorollover.setName("checkNorollover"); // NOI18N
        checkNorollover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkNorolloverActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // All widgets share one leading-aligned column; the trailing gap prefers 128 pixels and
        // can grow to Short.MAX_VALUE, so extra width goes to the right edge rather than to the
        // widgets.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(checkCentered)
                                .add(checkInverted)
                                .add(checkNorollover)
                                .add(jLabel6)
                                .add(comboResponse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(128, Short.MAX_VALUE))
        );
        // The unrelated gap above the label sets the response group apart from the check boxes,
        // and the 185-pixel stretchable bottom gap keeps the stack at the top.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .add(checkInverted)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(checkCentered)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(checkNorollover)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jLabel6)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(comboResponse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(185, Short.MAX_VALUE))
        );
    }

    /**
     * JCheckBox fires ActionEvents on user clicks and doClick but not on setSelected, so setting
     * the box from code does not call back into the application.
     */
    private void checkCenteredActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeCentered(checkCentered.isSelected());
    }

    private void checkInvertedActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeInverted(checkInverted.isSelected());
    }

    /**
     * Index 1 ("Relative") gives true; index 0, or -1 when nothing is selected, gives false.
     * Unlike a check box, a JComboBox also fires this event when its selection is set from code,
     * so updating it programmatically reaches the application too.
     */
    private void comboResponseActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeResponse(comboResponse.getSelectedIndex() == 1);
    }

    private void checkNorolloverActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeNorollover(checkNorollover.isSelected());
    }
}
