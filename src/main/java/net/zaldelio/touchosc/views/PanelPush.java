/*
 * Builds the options panel for push buttons: check boxes for local feedback off, velocity,
 * inverted velocity, send on press and send on release, stacked in one column. Each click passes
 * the new state to the matching selectionChange method on the TouchOSCEditor application. The
 * inverted velocity box is enabled by the application only while velocity is on.
 */
package net.zaldelio.touchosc.views;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Holds no state of its own: each handler reads the boxes at click time and passes the result on,
 * so the boxes show whatever was last clicked or set from outside.
 */
public class PanelPush extends JPanel {
    /**
     * The boxes are public so that code outside the panel can read and set them; setSelected fires
     * no action event, so setting a box that way does not call back into the application.
     */
    public JCheckBox checkLocalOff;
    public JCheckBox checkVelocity;
    public JCheckBox checkVelocity2;
    public JCheckBox checkSendPress;
    public JCheckBox checkSendRelease;

    public PanelPush() {
        // Creates, names and lays out all five boxes; the fields stay null until this returns.
        initComponents();
    }

    private void initComponents() {

        checkLocalOff = new javax.swing.JCheckBox();
        checkVelocity = new javax.swing.JCheckBox();
        checkVelocity2 = new javax.swing.JCheckBox();
        checkSendPress = new javax.swing.JCheckBox();
        checkSendRelease = new javax.swing.JCheckBox();

        // Every text below is read from the resource map for PanelPush by its key, such as
        // checkLocalOff.text.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(PanelPush.class);
        checkLocalOff.setText(resourceMap.getString("checkLocalOff.text")); // NOI18N
        // setName gives each box a fixed name that code walking the component tree can report or
        // look up.
        checkLocalOff.setName("checkLocalOff"); // NOI18N
        checkLocalOff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkLocalOffActionPerformed(evt);
            }
        });

        checkVelocity.setText(resourceMap.getString("checkVelocity.text")); // NOI18N
        checkVelocity.setName("checkVelocity"); // NOI18N
        checkVelocity.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkVelocityActionPerformed(evt);
            }
        });

        checkVelocity2.setText(resourceMap.getString("checkVelocity2.text")); // NOI18N
        // Starts disabled because checkVelocity starts unchecked; a disabled box ignores clicks,
        // so checkVelocity2ActionPerformed runs only while the box is enabled.
        checkVelocity2.setEnabled(false);
        checkVelocity2.setName("checkVelocity2"); // NOI18N
        checkVelocity2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkVelocity2ActionPerformed(evt);
            }
        });

        checkSendPress.setText(resourceMap.getString("checkSendPress.text")); // NOI18N
        checkSendPress.setName("checkSendPress"); // NOI18N
        checkSendPress.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // With press on and release off, a click that turns release on sends (true, true);
                // a click that then turns press off sends (false, true).
                checkSendActionPerformed(evt);
            }
        });

        checkSendRelease.setText(resourceMap.getString("checkSendRelease.text")); // NOI18N
        checkSendRelease.setName("checkSendRelease"); // NOI18N
        checkSendRelease.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkSendActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        // The horizontal closing gap of at least 86 grows with the panel width, keeping the column
        // of boxes at the left edge.
        setLayout(layout);
        // The inverted velocity box is indented under the velocity box it depends on.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(checkLocalOff)
                                        .add(checkVelocity)
                                        .add(layout.createSequentialGroup()
                                                .add(21, 21, 21)
                                                .add(checkVelocity2))
                                        .add(checkSendPress)
                                        .add(checkSendRelease))
                                .addContainerGap(86, Short.MAX_VALUE))
        );
        // Fixed 18-pixel gaps split the boxes into three groups: local off, the velocity pair and
        // the send pair. The closing gap of at least 160 takes up any extra height, so the boxes
        // stay at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(checkLocalOff)
                                .add(18, 18, 18)
                                .add(checkVelocity)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(checkVelocity2)
                                .add(18, 18, 18)
                                .add(checkSendPress)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(checkSendRelease)
                                .addContainerGap(160, Short.MAX_VALUE))
        );
    }

    private void checkLocalOffActionPerformed(ActionEvent evt) {
        // Reads the box after the click, so the value sent is its new state.
        TouchOSCEditor.getApplication().selectionChangeLocalOff(checkLocalOff.isSelected());
    }

    /**
     * The application refreshes the panel afterwards, which enables or disables checkVelocity2.
     */
    private void checkVelocityActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeVelocity(checkVelocity.isSelected());
    }

    private void checkVelocity2ActionPerformed(ActionEvent evt) {
        // Sends only the inverted flag; the velocity flag itself is sent through
        // checkVelocityActionPerformed.
        TouchOSCEditor.getApplication().selectionChangeVelocityInverted(checkVelocity2.isSelected());
    }

    /**
     * Both send boxes go through here, since the application takes the two flags together.
     */
    private void checkSendActionPerformed(ActionEvent evt) {
        // Reads both boxes at click time, so the call carries the pair as shown rather than just
        // the box that was clicked.
        TouchOSCEditor.getApplication().selectionChangeSend(checkSendPress.isSelected(), checkSendRelease.isSelected());
    }
}
