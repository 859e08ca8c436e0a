/*
 * Builds the options panel for toggle controls: a single check box whose clicks send its state to
 * selectionChangeLocalOff on the TouchOSCEditor application.
 */
package net.zaldelio.touchosc.views;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.layout.GroupLayout;

public class PanelToggle extends JPanel {
    public JCheckBox checkLocalOff;

    public PanelToggle() {
        initComponents();
    }

    private void initComponents() {

        checkLocalOff = new javax.swing.JCheckBox();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(PanelToggle.class);
        // The label text comes from this class's resource map under the key checkLocalOff.text.
        checkLocalOff.setText(resourceMap.getString("checkLocalOff.text")); // NOI18N
        checkLocalOff.setName("checkLocalOff"); // NOI18N
        checkLocalOff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkLocalOffActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Trailing gaps of 86 pixels across and 290 down can each grow, which pins the box to the
        // top-left corner.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(checkLocalOff)
                                .addContainerGap(86, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(checkLocalOff)
                                .addContainerGap(290, Short.MAX_VALUE))
        );
    }

    /**
     * There is no guard flag here, but setSelected from code fires no ActionEvent, so only user
     * clicks and doClick reach the application.
     */
    private void checkLocalOffActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeLocalOff(checkLocalOff.isSelected());
    }
}
