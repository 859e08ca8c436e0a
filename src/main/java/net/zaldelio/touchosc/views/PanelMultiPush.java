/*
 * Builds the side panel for a multi-push selection: a local-off flag and a grid size given as
 * two spinners, X and Y, each from 1 to 16. Spinner changes and checkbox clicks go to the running
 * TouchOSCEditor, which applies them to the current selection. Each spinner's text field selects
 * all on focus and commits on Enter, capped at 16, as in PanelMultiToggle.
 */
package net.zaldelio.touchosc.views;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.text.JTextComponent;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelMultiPush extends JPanel {
    /**
     * When false, changes to either spinner are not passed to the application, including changes
     * made from code. The checkbox needs no such guard, because setSelected fires no action event.
     */
    public boolean fireEvents = true;
    public JCheckBox checkLocalOff;
    private JLabel jLabel1;
    public JSpinner spinnerX;
    public JSpinner spinnerY;

    public PanelMultiPush() {
        initComponents();
        installEditorListeners(spinnerX);
        installEditorListeners(spinnerY);
    }

    private void installEditorListeners(final JSpinner spinner) {
        JTextComponent field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        field.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (e.getSource() instanceof JTextComponent) {
                    final JTextComponent textComponent = (JTextComponent) e.getSource();
                    // Deferred so the selection is not reset by the rest of the focus handling.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            textComponent.selectAll();
                        }
                    });
                }
            }
        });
        field.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    JTextComponent textComponent = (JTextComponent) e.getSource();
                    try {
                        spinner.setValue(Math.max(1, Math.min(16, Integer.parseInt(textComponent.getText()))));
                    } catch (Exception ex) {
                    }
                    textComponent.setText(spinner.getValue().toString());
                    textComponent.selectAll();
                }
            }
        });
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        spinnerX = new javax.swing.JSpinner();
        spinnerY = new javax.swing.JSpinner();
        checkLocalOff = new javax.swing.JCheckBox();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(PanelMultiPush.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Both spinners use the range 1 to 16; the cap of 16 in the Enter handler must stay equal
        // to these maximums.
        spinnerX.setModel(new javax.swing.SpinnerNumberModel(1, 1, 16, 1));
        spinnerX.setName("spinnerX"); // NOI18N
        spinnerX.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerXStateChanged(evt);
            }
        });

        spinnerY.setModel(new javax.swing.SpinnerNumberModel(1, 1, 16, 1));
        spinnerY.setName("spinnerY"); // NOI18N
        spinnerY.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerYStateChanged(evt);
            }
        });

        checkLocalOff.setText(resourceMap.getString("checkLocalOff.text")); // NOI18N
        checkLocalOff.setName("checkLocalOff"); // NOI18N
        checkLocalOff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkLocalOffActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(checkLocalOff)
                                        .add(layout.createSequentialGroup()
                                                .add(jLabel1)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(spinnerX, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(spinnerY, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(76, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(checkLocalOff)
                                .add(18, 18, 18)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel1)
                                        .add(spinnerX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(spinnerY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(251, Short.MAX_VALUE))
        );
    }

    private void spinnerXStateChanged(ChangeEvent evt) {
        if (fireEvents)
            TouchOSCEditor.getApplication().selectionChangeNumberX(((Integer) spinnerX.getValue()).intValue());
    }

    private void spinnerYStateChanged(ChangeEvent evt) {
        if (fireEvents)
            TouchOSCEditor.getApplication().selectionChangeNumberY(((Integer) spinnerY.getValue()).intValue());
    }

    private void checkLocalOffActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeLocalOff(checkLocalOff.isSelected());
    }
}
