/*
 * Modal dialog shown while a sync runs: TouchOSCEditor.startSync() starts the layout server and
 * the zeroconf service and then shows this dialog; Done or closing the window ends the sync.
 */
package net.zaldelio.touchosc.views;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.layout.GroupLayout;

public class DialogSync extends JDialog {

    public DialogSync(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        getRootPane().setDefaultButton(buttonDone);
    }

    private void initComponents() {

        labelTitle = new javax.swing.JLabel();
        labelMessage = new javax.swing.JLabel();
        buttonDone = new javax.swing.JButton();

        // Closing the window must stop the sync like Done does; the handler below does both.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(DialogSync.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        labelTitle.setFont(labelTitle.getFont().deriveFont(labelTitle.getFont().getStyle() | java.awt.Font.BOLD));
        labelTitle.setText(resourceMap.getString("labelTitle.text")); // NOI18N
        labelTitle.setName("labelTitle"); // NOI18N

        labelMessage.setText(resourceMap.getString("labelMessage.text")); // NOI18N
        labelMessage.setName("labelMessage"); // NOI18N

        buttonDone.setText(resourceMap.getString("buttonDone.text")); // NOI18N
        buttonDone.setName("buttonDone"); // NOI18N
        buttonDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDoneActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(labelTitle)
                                        .add(labelMessage, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                        .add(GroupLayout.TRAILING, buttonDone))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(labelTitle)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(labelMessage)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(buttonDone)
                                .addContainerGap())
        );

        pack();
    }

    private void buttonDoneActionPerformed(ActionEvent evt) {
        endSync();
    }

    private void formWindowClosing(WindowEvent evt) {
        endSync();
    }

    /**
     * Stops the server and the zeroconf service started by startSync and hides the dialog, so the
     * next sync starts afresh. The dialog is hidden first, so that it closes even when the server
     * had failed to start.
     */
    private void endSync() {
        setVisible(false);
        TouchOSCEditor.getApplication().stopSync();
    }

    private JButton buttonDone;
    private JLabel labelMessage;
    private JLabel labelTitle;
}
