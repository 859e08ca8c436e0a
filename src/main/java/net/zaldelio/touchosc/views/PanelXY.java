/*
 * Builds the options panel for XY pads: five check boxes for outline, background, inverted X,
 * inverted Y and reversed sending, stacked in one column. Each box's listener calls a private
 * handler that reads isSelected and passes the value to its own selectionChange method on the
 * TouchOSCEditor application. The panel keeps no state besides the public boxes. There is no flag
 * to hold back these calls, but check boxes fire ActionEvents only on clicks or doClick, so
 * setting them from code does not reach the application.
 */
package net.zaldelio.touchosc.views;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelXY extends JPanel {

    public JCheckBox checkBackground;
    public JCheckBox checkInvertedX;
    public JCheckBox checkInvertedY;
    public JCheckBox checkOutline;
    public JCheckBox checkSendReverse;

    public PanelXY() {
        initComponents();
    }

    private void initComponents() {

        checkOutline = new JCheckBox();
        checkInvertedY = new JCheckBox();
        checkSendReverse = new JCheckBox();
        checkInvertedX = new JCheckBox();
        checkBackground = new JCheckBox();

        // Preferred size is 240 by 316 pixels; the stretchable trailing gaps take whatever the
        // boxes leave.
        setPreferredSize(new java.awt.Dimension(240, 316));

        // Each visible text is looked up in this class's resource map under the box's name plus
        // ".text".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(PanelXY.class);
        checkOutline.setText(resourceMap.getString("checkOutline.text")); // NOI18N
        checkOutline.setName("checkOutline"); // NOI18N
        checkOutline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkOutlineActionPerformed(evt);
            }
        });

        checkInvertedY.setText(resourceMap.getString("checkInvertedY.text")); // NOI18N
        checkInvertedY.setName("checkInvertedY"); // NOI18N
        checkInvertedY.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkInvertedYActionPerformed(evt);
            }
        });

        checkSendReverse.setText(resourceMap.getString("checkSendReverse.text")); // NOI18N
        checkSendReverse.setName("checkSendReverse"); // NOI18N
        checkSendReverse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkSendReverseActionPerformed(evt);
            }
        });

        checkInvertedX.setText(resourceMap.getString("checkInvertedX.text")); // NOI18N
        checkInvertedX.setName("checkInvertedX"); // NOI18N
        checkInvertedX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkInvertedXActionPerformed(evt);
            }
        });

        checkBackground.setText(resourceMap.getString("checkBackground.text")); // NOI18N
        checkBackground.setName("checkBackground"); // NOI18N
        checkBackground.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBackgroundActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The order here does not affect what is shown. All five boxes share one leading-aligned
        // column, followed by an 89-pixel gap that can grow.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(checkInvertedY)
                                        .add(checkOutline)
                                        .add(checkSendReverse)
                                        .add(checkInvertedX)
                                        .add(checkBackground))
                                .addContainerGap(89, Short.MAX_VALUE))
        );
        // This group sets the on-screen order: outline, background, inverted X, inverted Y, then
        // send reverse. The background box is fixed at 23 pixels high, and the 201-pixel bottom
        // gap can grow so the stack stays at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(checkOutline)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(checkBackground, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(checkInvertedX)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(checkInvertedY)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(checkSendReverse)
                                .addContainerGap(201, Short.MAX_VALUE))
        );
    }

    private void checkOutlineActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeOutline(checkOutline.isSelected());
    }

    private void checkInvertedYActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeInvertedY(checkInvertedY.isSelected());
    }

    /**
     * The box named checkSendReverse feeds selectionChangeReversedXY, so searching by either name
     * finds only one side of the link.
     */
    private void checkSendReverseActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeReversedXY(checkSendReverse.isSelected());
    }

    private void checkInvertedXActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeInvertedX(checkInvertedX.isSelected());
    }

    /**
     * As with the other boxes, the state after the click is passed on unchanged.
     */
    private void checkBackgroundActionPerformed(ActionEvent evt) {
        TouchOSCEditor.getApplication().selectionChangeBackground(checkBackground.isSelected());
    }
}
