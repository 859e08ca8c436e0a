/*
 * Builds the options panel for time displays: outline, background and seconds check boxes, plus a
 * labelled size spinner that runs from 1 to 100. Each handler forwards its widget's new value to
 * the matching selectionChange method on the TouchOSCEditor application. It does this only while
 * the public fireEvents flag is true, so clearing the flag lets the widgets be updated without
 * those calls. The constructor adds focus and Enter-key listeners to the spinner's text field once
 * initComponents has created the spinner and set its model.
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
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.text.JTextComponent;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelTime extends JPanel {

    /**
     * Every handler checks this flag. While it is false, widget changes are not passed to the
     * application. That includes a spinner setValue from code, which fires a ChangeEvent.
     */
    public boolean fireEvents = true;
    public JCheckBox checkBackground;
    public JCheckBox checkOutline;
    public JCheckBox checkSeconds;
    private JLabel jLabel1;
    public JSpinner spinnerSize;

    public PanelTime() {
        initComponents();

        ((JSpinner.DefaultEditor) spinnerSize.getEditor()).getTextField().addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (e.getSource() instanceof JTextComponent) {
                    final JTextComponent textComponent = (JTextComponent) e.getSource();
                    // Deferring the selection lets the field's own focus handling run first, so
                    // that handling does not wipe the selection straight away.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            textComponent.selectAll();
                        }
                    });
                }
            }
        });

        ((JSpinner.DefaultEditor) spinnerSize.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // On Enter, the typed text is parsed and pushed into the spinner. Text such as
                // "abc" makes parseInt throw, and the catch puts back the spinner's current value,
                // so unparsable text is replaced rather than left in the field.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    JTextComponent textComponent = (JTextComponent) e.getSource();
                    try {
                        spinnerSize.setValue(Math.max(1, Math.min(100, Integer.parseInt(textComponent.getText()))));
                    }
                    catch (Exception ex) {
                        textComponent.setText(spinnerSize.getValue().toString());
                    }
                    // Reselecting all the text means the next typing replaces it, on success and
                    // on failure alike.
                    textComponent.selectAll();
                }
            }
        });
    }

    private void initComponents() {

        checkOutline = new JCheckBox();
        checkBackground = new JCheckBox();
        jLabel1 = new JLabel();
        spinnerSize = new JSpinner();
        checkSeconds = new JCheckBox();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(PanelTime.class);
        checkOutline.setText(resourceMap.getString("checkOutline.text")); // NOI18N
        checkOutline.setName("checkOutline"); // NOI18N
        checkOutline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkOutlineActionPerformed(evt);
            }
        });

        checkBackground.setText(resourceMap.getString("checkBackground.text")); // NOI18N
        checkBackground.setName("checkBackground"); // NOI18N
        checkBackground.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBackgroundActionPerformed(evt);
            }
        });

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Start 1, minimum 1, maximum 100, step 1; the values are Integer objects, which the
        // handler's cast depends on.
        spinnerSize.setModel(new SpinnerNumberModel(1, 1, 100, 1));
        spinnerSize.setName("spinnerSize"); // NOI18N
        spinnerSize.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerSizeStateChanged(evt);
            }
        });

        checkSeconds.setText(resourceMap.getString("checkSeconds.text")); // NOI18N
        checkSeconds.setName("checkSeconds"); // NOI18N
        checkSeconds.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkSecondsActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // One leading column holds the check boxes and a row with the label and a 58-pixel-wide
        // spinner; a fixed 113-pixel gap follows on the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(checkBackground)
                                        .add(checkOutline)
                                        .add(checkSeconds)
                                        .add(layout
                                                .createSequentialGroup()
                                                .add(jLabel1)
                                                .addPreferredGap(LayoutStyle.UNRELATED)
                                                .add(spinnerSize, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)))
                                .add(113, 113, 113))
        );
        // The label and spinner are aligned on their text baseline. A fixed 2-pixel gap keeps the
        // seconds box close to the background box, and the 228-pixel stretchable bottom gap keeps
        // the stack at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout
                                .createSequentialGroup()
                                .add(checkOutline)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(checkBackground)
                                .add(2, 2, 2)
                                .add(checkSeconds)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .add(spinnerSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(228, Short.MAX_VALUE))
        );
    }

    private void checkBackgroundActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeBackground(checkBackground.isSelected());
        }
    }

    private void checkOutlineActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeOutline(checkOutline.isSelected());
        }
    }

    private void spinnerSizeStateChanged(ChangeEvent evt) {
        if (fireEvents) {
            // The cast holds because both the model and the Enter handler store Integer values.
            TouchOSCEditor.getApplication().selectionChangeSize((Integer) spinnerSize.getValue());
        }
    }

    private void checkSecondsActionPerformed(ActionEvent evt) {
        if (fireEvents) {
            TouchOSCEditor.getApplication().selectionChangeSeconds(checkSeconds.isSelected());
        }
    }
}
