/*
 * Builds the main editor window of a Swing Application Framework program: a split pane holding two
 * scroll panes, a status bar, and a toolbar whose buttons, zoom list, grid check box and grid size
 * spinner each forward to a method of the TouchOSCEditor application object. The constructor runs
 * initComponents first, then adds focus and Enter-key handling to the spinner's text field, and
 * then creates a one-shot timer that clears the status message. Labels, icons and fonts come from
 * the view's resource map. Several components are public fields, so code outside the class can
 * reach them directly.
 */
package net.zaldelio.touchosc.views;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The application main frame.
 */
public class TouchOSCEditorView extends FrameView {
    /**
     * The same application object passed to the constructor, kept as its concrete type so that
     * every toolbar handler can call the editor's document, clipboard, undo and sync methods
     * without casting.
     */
    private TouchOSCEditor app;

    /**
     * The cast to TouchOSCEditor means this view can only be built for that application class; any
     * other SingleFrameApplication fails with a ClassCastException before any component exists.
     */
    public TouchOSCEditorView(SingleFrameApplication app) {
        super(app);
        this.app = (TouchOSCEditor)app;

        // This must come before the listener and timer setup below, because spinnerGridSize,
        // statusMessageLabel and the rest are null until initComponents has created them.
        initComponents();

        // spinner selects on focusgain
        ((JSpinner.DefaultEditor) spinnerGridSize.getEditor()).getTextField().addFocusListener(new FocusAdapter() {
            // The listener is attached to the text field of the editor that the spinner has now.
            // If the spinner's model is replaced later, JSpinner installs a new default editor,
            // and that editor does not carry this listener or the key listener below.
            public void focusGained(FocusEvent e) {
                if (e.getSource() instanceof JTextComponent) {
                    final JTextComponent textComponent = (JTextComponent)e.getSource();
                    // The selection is deferred to a later event, so it runs after the formatted
                    // field's own focus handling has finished with the text. Tabbing or clicking
                    // into the field then leaves its whole value selected, ready to be typed over.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            textComponent.selectAll();
                        }
                    });
                }
            }
        });

        // spinner validation on enter
        ((JSpinner.DefaultEditor) spinnerGridSize.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            // Only Enter is handled here. Other keys just edit the text, and the value is not sent
            // to the model until Enter is pressed or the field's own commit rules apply.
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    JTextComponent textComponent = (JTextComponent)e.getSource();
                    try {
                        // Both a non-number and an out-of-range number end up in the catch. For
                        // example, "abc" fails to parse, and "5" is rejected by the field's
                        // formatter, which keeps the model's 10..100 bounds. In both cases the
                        // text is restored from the current model value.
                        // On success this fires the spinner's ChangeListener and so reaches
                        // documentGridSize. Setting the value it already holds fires nothing.
                        ((JFormattedTextField) textComponent).commitEdit();
                    } catch (Exception ex) {
                        // reset value
                        textComponent.setText(spinnerGridSize.getValue().toString());
                    }
                    // The whole text is selected again whether the commit worked or the text was
                    // reset, so the next typed number replaces it.
                    textComponent.selectAll();
                }
            }
        });





        // status bar initialization - message timeout
        ResourceMap resourceMap = getResourceMap();
        // The resource bundle for this view must define StatusBar.messageTimeout as an integer.
        // The value is unboxed to int and used as the timer delay in milliseconds.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        // The timer only clears the label; nothing in this class starts it. Whatever code sets a
        // status message has to start or restart it for the message to vanish after the delay.
        messageTimer = new Timer(messageTimeout, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // With repeats off, each start clears the label once, after the full delay, rather than on
        // every tick.
        messageTimer.setRepeats(false);
    }

    /**
     * The Action annotation lets the framework bind this method as a named action, and the About
     * toolbar button calls it directly as well.
     */
    @Action
    public void showAboutBox() {
        // The dialog is created on the first call only, owned by and centred on the main frame.
        // Later calls show the same instance again, so any state it holds carries over between
        // openings.
        if (aboutBox == null) {
            JFrame mainFrame = TouchOSCEditor.getApplication().getFrame();
            aboutBox = new TouchOSCEditorAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        TouchOSCEditor.getApplication().show(aboutBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new JPanel();
        jSplitPane1 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        toolbar = new JToolBar();
        buttonNew = new JButton();
        buttonOpen = new JButton();
        buttonSave = new JButton();
        buttonSaveAs = new JButton();
        jSeparator1 = new JToolBar.Separator();
        buttonCut = new JButton();
        buttonCopy = new JButton();
        buttonPaste = new JButton();
        buttonDelete = new JButton();
        jSeparator4 = new JToolBar.Separator();
        buttonUndo = new JButton();
        buttonRedo = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        comboZoom = new JComboBox();
        jPanel3 = new JPanel();
        checkGrid = new JCheckBox();
        spinnerGridSize = new JSpinner();
        jSeparator5 = new JToolBar.Separator();
        buttonSync = new JButton();
        jSeparator3 = new JToolBar.Separator();
        buttonAbout = new JButton();

        // The main panel prefers 800 by 600 and will not shrink below 700 by 400; the GroupLayout
        // below stretches the split pane to fill it.
        mainPanel.setMinimumSize(new Dimension(700, 400));
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new Dimension(800, 600));
        mainPanel.setRequestFocusEnabled(false);

        jSplitPane1.setBorder(null);
        jSplitPane1.setDividerLocation(265);
        jSplitPane1.setDividerSize(3);
        // A disabled split pane ignores drags, so the divider stays at 265 pixels, matching the
        // left scroll pane's minimum width of 265. Its 3-pixel size draws only a thin line between
        // the panes.
        jSplitPane1.setEnabled(false);

        jScrollPane1.setDoubleBuffered(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // The right pane, jScrollPane1, and the left pane, jScrollPane2, are both public and start
        // empty; nothing in this class sets their viewport contents.
        jSplitPane1.setRightComponent(jScrollPane1);

        // With no horizontal scroll bar, the left pane can only scroll vertically, so content
        // wider than the pane is cut off rather than scrolled.
        jScrollPane2.setHorizontalScrollBar(null);
        jScrollPane2.setMinimumSize(new Dimension(265, 23));
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new Dimension(235, 4));
        jSplitPane1.setLeftComponent(jScrollPane2);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSplitPane1, GroupLayout.DEFAULT_SIZE, 867, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSplitPane1, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
        );

        // The width of 0 lets the frame set the status bar's width, while its height is held at 20
        // pixels.
        statusPanel.setMinimumSize(new Dimension(0, 20));
        statusPanel.setName("statusPanel"); // NOI18N
        statusPanel.setPreferredSize(new Dimension(0, 20));

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 867, Short.MAX_VALUE)
            .add(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(statusMessageLabel)
                .addContainerGap(847, Short.MAX_VALUE))
        );
        // Vertically, the separator takes a fixed 2 pixels at the top, a flexible gap of at least
        // 15 pixels follows, and the message label sits 3 pixels above the bottom edge.
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanelLayout.createSequentialGroup()
                .add(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 15, Short.MAX_VALUE)
                .add(statusMessageLabel)
                .add(3, 3, 3))
        );

        toolbar.setBorder(null);
        // A non-floatable toolbar cannot be dragged out of the frame. Its height is held at 63
        // pixels, which leaves room for the 48-pixel buttons.
        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        toolbar.setMaximumSize(new Dimension(200, 63));
        toolbar.setMinimumSize(new Dimension(200, 63));
        toolbar.setName("toolbar"); // NOI18N
        toolbar.setOpaque(false);
        toolbar.setPreferredSize(new Dimension(68, 63));

        // This resource map is fetched again through the application's context for the view class;
        // it supplies every icon, text, tooltip and font key used below.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(TouchOSCEditorView.class);
        buttonNew.setIcon(resourceMap.getIcon("buttonNew.icon")); // NOI18N
        buttonNew.setText(resourceMap.getString("buttonNew.text")); // NOI18N
        buttonNew.setToolTipText(resourceMap.getString("buttonNew.toolTipText")); // NOI18N
        // Every toolbar button follows the same pattern: no border, not focusable so a click
        // leaves keyboard focus where it was, text centred below the icon, and a fixed 57 by 48
        // size so the buttons line up evenly.
        buttonNew.setBorderPainted(false);
        buttonNew.setFocusable(false);
        buttonNew.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonNew.setMaximumSize(new Dimension(57, 48));
        buttonNew.setMinimumSize(new Dimension(57, 48));
        buttonNew.setName("buttonNew"); // NOI18N
        buttonNew.setPreferredSize(new Dimension(57, 48));
        buttonNew.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonNewActionPerformed(evt);
            }
        });
        toolbar.add(buttonNew);

        buttonOpen.setIcon(resourceMap.getIcon("buttonOpen.icon")); // NOI18N
        buttonOpen.setToolTipText(resourceMap.getString("buttonOpen.toolTipText")); // NOI18N
        buttonOpen.setBorderPainted(false);
        buttonOpen.setFocusable(false);
        buttonOpen.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonOpen.setLabel(resourceMap.getString("buttonOpen.label")); // NOI18N
        buttonOpen.setMaximumSize(new Dimension(57, 48));
        buttonOpen.setMinimumSize(new Dimension(57, 48));
        buttonOpen.setName("buttonOpen"); // NOI18N
        buttonOpen.setPreferredSize(new Dimension(57, 48));
        buttonOpen.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOpenActionPerformed(evt);
            }
        });
        toolbar.add(buttonOpen);

        // The accessible name, read by assistive tools, comes from its own resource key, separate
        // from the button's label and tooltip.
        buttonOpen.getAccessibleContext().setAccessibleName(resourceMap.getString("jButton2.AccessibleContext.accessibleName")); // NOI18N

        buttonSave.setIcon(resourceMap.getIcon("buttonSave.icon")); // NOI18N
        buttonSave.setText(resourceMap.getString("buttonSave.text")); // NOI18N
        buttonSave.setToolTipText(resourceMap.getString("buttonSave.toolTipText")); // NOI18N
        buttonSave.setBorderPainted(false);
        buttonSave.setFocusable(false);
        buttonSave.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSave.setMaximumSize(new Dimension(57, 48));
        buttonSave.setMinimumSize(new Dimension(57, 48));
        buttonSave.setName("buttonSave"); // NOI18N
        buttonSave.setPreferredSize(new Dimension(57, 48));
        buttonSave.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSaveActionPerformed(evt);
            }
        });
        toolbar.add(buttonSave);

        buttonSaveAs.setIcon(resourceMap.getIcon("buttonSaveAs.icon")); // NOI18N
        buttonSaveAs.setText(resourceMap.getString("buttonSaveAs.text")); // NOI18N
        buttonSaveAs.setToolTipText(resourceMap.getString("buttonSaveAs.toolTipText")); // NOI18N
        buttonSaveAs.setBorderPainted(false);
        buttonSaveAs.setFocusable(false);
        buttonSaveAs.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSaveAs.setMaximumSize(new Dimension(57, 48));
        buttonSaveAs.setMinimumSize(new Dimension(57, 48));
        buttonSaveAs.setName("buttonSaveAs"); // NOI18N
        buttonSaveAs.setPreferredSize(new Dimension(57, 48));
        buttonSaveAs.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonSaveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSaveAsActionPerformed(evt);
            }
        });
        toolbar.add(buttonSaveAs);

        jSeparator1.setName("jSeparator1"); // NOI18N
        toolbar.add(jSeparator1);

        buttonCut.setIcon(resourceMap.getIcon("buttonCut.icon")); // NOI18N
        buttonCut.setText(resourceMap.getString("buttonCut.text")); // NOI18N
        buttonCut.setBorderPainted(false);
        // Cut, Copy, Paste, Delete, Undo and Redo all start disabled. Their fields are public, and
        // nothing in this class ever enables them, so they stay inactive until other code turns
        // them on.
        buttonCut.setEnabled(false);
        buttonCut.setFocusable(false);
        buttonCut.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCut.setMaximumSize(new Dimension(57, 48));
        buttonCut.setMinimumSize(new Dimension(57, 48));
        buttonCut.setName("buttonCut"); // NOI18N
        buttonCut.setPreferredSize(new Dimension(57, 48));
        buttonCut.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCutActionPerformed(evt);
            }
        });
        toolbar.add(buttonCut);

        buttonCopy.setIcon(resourceMap.getIcon("buttonCopy.icon")); // NOI18N
        buttonCopy.setText(resourceMap.getString("buttonCopy.text")); // NOI18N
        buttonCopy.setBorderPainted(false);
        buttonCopy.setEnabled(false);
        buttonCopy.setFocusable(false);
        buttonCopy.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCopy.setMaximumSize(new Dimension(57, 48));
        buttonCopy.setMinimumSize(new Dimension(57, 48));
        buttonCopy.setName("buttonCopy"); // NOI18N
        buttonCopy.setPreferredSize(new Dimension(57, 48));
        buttonCopy.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCopyActionPerformed(evt);
            }
        });
        toolbar.add(buttonCopy);

        buttonPaste.setIcon(resourceMap.getIcon("buttonPaste.icon")); // NOI18N
        buttonPaste.setText(resourceMap.getString("buttonPaste.text")); // NOI18N
        buttonPaste.setBorderPainted(false);
        buttonPaste.setEnabled(false);
        buttonPaste.setFocusable(false);
        buttonPaste.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonPaste.setMaximumSize(new Dimension(57, 48));
        buttonPaste.setMinimumSize(new Dimension(57, 48));
        buttonPaste.setName("buttonPaste"); // NOI18N
        buttonPaste.setPreferredSize(new Dimension(57, 48));
        buttonPaste.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonPasteActionPerformed(evt);
            }
        });
        toolbar.add(buttonPaste);

        buttonDelete.setIcon(resourceMap.getIcon("buttonDelete.icon")); // NOI18N
        buttonDelete.setText(resourceMap.getString("buttonDelete.text")); // NOI18N
        buttonDelete.setBorderPainted(false);
        buttonDelete.setEnabled(false);
        buttonDelete.setFocusable(false);
        buttonDelete.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonDelete.setMaximumSize(new Dimension(57, 48));
        buttonDelete.setMinimumSize(new Dimension(57, 48));
        buttonDelete.setName("buttonDelete"); // NOI18N
        buttonDelete.setPreferredSize(new Dimension(57, 48));
        buttonDelete.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonDeleteActionPerformed(evt);
            }
        });
        toolbar.add(buttonDelete);

        jSeparator4.setName("jSeparator4"); // NOI18N
        toolbar.add(jSeparator4);

        buttonUndo.setIcon(resourceMap.getIcon("buttonUndo.icon")); // NOI18N
        buttonUndo.setText(resourceMap.getString("buttonUndo.text")); // NOI18N
        buttonUndo.setBorderPainted(false);
        buttonUndo.setEnabled(false);
        buttonUndo.setFocusable(false);
        buttonUndo.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonUndo.setMaximumSize(new Dimension(57, 48));
        buttonUndo.setMinimumSize(new Dimension(57, 48));
        buttonUndo.setName("buttonUndo"); // NOI18N
        buttonUndo.setPreferredSize(new Dimension(57, 48));
        buttonUndo.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonUndo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonUndoActionPerformed(evt);
            }
        });
        toolbar.add(buttonUndo);

        buttonRedo.setIcon(resourceMap.getIcon("buttonRedo.icon")); // NOI18N
        buttonRedo.setText(resourceMap.getString("buttonRedo.text")); // NOI18N
        buttonRedo.setBorderPainted(false);
        buttonRedo.setEnabled(false);
        buttonRedo.setFocusable(false);
        buttonRedo.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonRedo.setMaximumSize(new Dimension(57, 48));
        buttonRedo.setMinimumSize(new Dimension(57, 48));
        buttonRedo.setName("buttonRedo"); // NOI18N
        buttonRedo.setPreferredSize(new Dimension(57, 48));
        buttonRedo.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonRedo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonRedoActionPerformed(evt);
            }
        });
        toolbar.add(buttonRedo);

        jSeparator2.setName("jSeparator2"); // NOI18N
        toolbar.add(jSeparator2);

        // jPanel1 groups the zoom and grid controls into a fixed 105 by 52 block inside the
        // toolbar. jPanel2, with the label and zoom list, goes at the top, and jPanel3, with the
        // grid check box and spinner, goes on the line-end side.
        jPanel1.setMaximumSize(new Dimension(105, 52));
        jPanel1.setMinimumSize(new Dimension(105, 52));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(105, 52));
        jPanel1.setRequestFocusEnabled(false);
        jPanel1.setLayout(new BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.LINE_AXIS));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel2.add(jLabel1);

        comboZoom.setFont(resourceMap.getFont("comboZoom.font")); // NOI18N
        comboZoom.setMaximumRowCount(10);
        // The zoom factor is read from the selected label, so each entry gives its own factor.
        comboZoom.setModel(new DefaultComboBoxModel(new String[] { "25%", "50%", "75%", "100%", "125%", "150%", "200%", "250%", "300%" }));
        // Index 3 is "100%". The selection is made before the action listener is added, so
        // building the view does not call documentZoom; the first call comes from the user's first
        // pick.
        comboZoom.setSelectedIndex(3);
        comboZoom.setName("comboZoom"); // NOI18N
        comboZoom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboZoomActionPerformed(evt);
            }
        });
        jPanel2.add(comboZoom);

        jPanel1.add(jPanel2, BorderLayout.NORTH);

        jPanel3.setMaximumSize(new Dimension(97, 50));
        jPanel3.setMinimumSize(new Dimension(97, 50));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new Dimension(105, 50));
        jPanel3.setSize(new Dimension(100, 50));
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.LINE_AXIS));

        checkGrid.setFont(resourceMap.getFont("checkGrid.font")); // NOI18N
        checkGrid.setText(resourceMap.getString("checkGrid.text")); // NOI18N
        checkGrid.setFocusable(false);
        // LEADING puts the check box's text before its box. The box starts unselected, and
        // documentGrid is called only when the user clicks it.
        checkGrid.setHorizontalTextPosition(SwingConstants.LEADING);
        checkGrid.setName("checkGrid"); // NOI18N
        checkGrid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkGridActionPerformed(evt);
            }
        });
        jPanel3.add(checkGrid);

        spinnerGridSize.setFont(resourceMap.getFont("spinnerGridSize.font")); // NOI18N
        // Start at 20, minimum 10, maximum 100, step 1. The model is set before the change
        // listener is added, so the starting value of 20 is not sent to documentGridSize, and the
        // arrows stop at the bounds instead of wrapping.
        spinnerGridSize.setModel(new SpinnerNumberModel(20, 10, 100, 1));
        // As a focus cycle root, the spinner keeps its own focus traversal cycle apart from the
        // toolbar's.
        spinnerGridSize.setFocusCycleRoot(true);
        spinnerGridSize.setMaximumSize(new Dimension(47, 23));
        spinnerGridSize.setMinimumSize(new Dimension(47, 23));
        spinnerGridSize.setName("spinnerGridSize"); // NOI18N
        spinnerGridSize.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerGridSizeStateChanged(evt);
            }
        });
        jPanel3.add(spinnerGridSize);
        ((JSpinner.DefaultEditor)spinnerGridSize.getEditor()).getTextField().setFont(resourceMap.getFont("spinnerGridSize.font")); // NOI18N

        // AFTER_LINE_ENDS is BorderLayout's older name for the line-end position: the right side
        // in a left-to-right layout.
        jPanel1.add(jPanel3, BorderLayout.AFTER_LINE_ENDS);

        toolbar.add(jPanel1);

        jSeparator5.setName("jSeparator5"); // NOI18N
        toolbar.add(jSeparator5);

        buttonSync.setIcon(resourceMap.getIcon("buttonSync.icon")); // NOI18N
        buttonSync.setText(resourceMap.getString("buttonSync.text")); // NOI18N
        buttonSync.setToolTipText(resourceMap.getString("buttonSync.toolTipText")); // NOI18N
        buttonSync.setBorderPainted(false);
        buttonSync.setFocusable(false);
        buttonSync.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSync.setMaximumSize(new Dimension(57, 48));
        buttonSync.setMinimumSize(new Dimension(57, 48));
        buttonSync.setName("buttonSync"); // NOI18N
        buttonSync.setPreferredSize(new Dimension(57, 48));
        buttonSync.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonSync.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSyncActionPerformed(evt);
            }
        });
        toolbar.add(buttonSync);

        jSeparator3.setName("jSeparator3"); // NOI18N
        toolbar.add(jSeparator3);

        buttonAbout.setIcon(resourceMap.getIcon("buttonAbout.icon")); // NOI18N
        buttonAbout.setText(resourceMap.getString("buttonAbout.text")); // NOI18N
        buttonAbout.setToolTipText(resourceMap.getString("buttonAbout.toolTipText")); // NOI18N
        buttonAbout.setBorderPainted(false);
        buttonAbout.setFocusable(false);
        buttonAbout.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonAbout.setMaximumSize(new Dimension(57, 48));
        buttonAbout.setMinimumSize(new Dimension(57, 48));
        buttonAbout.setName("buttonAbout"); // NOI18N
        buttonAbout.setPreferredSize(new Dimension(57, 48));
        buttonAbout.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAboutActionPerformed(evt);
            }
        });
        toolbar.add(buttonAbout);

        // These three calls hand the built panels to FrameView, which puts them in the main frame
        // as content, status bar and toolbar. Until then, none of the components is shown.
        setComponent(mainPanel);
        setStatusBar(statusPanel);
        setToolBar(toolbar);
    }//GEN-END:initComponents

    /**
     * Each toolbar handler from here on takes no decision of its own; it forwards the click to a
     * single matching method on the application object, which does the actual work.
     */
    private void buttonNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonNewActionPerformed
        app.documentNew();
    }//GEN-LAST:event_buttonNewActionPerformed

    private void buttonOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOpenActionPerformed
        app.documentOpen();
    }//GEN-LAST:event_buttonOpenActionPerformed

    private void buttonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSaveActionPerformed
        app.documentSave();
    }//GEN-LAST:event_buttonSaveActionPerformed

    /**
     * The Sync button calls startSync on the application; this view does not track whether a sync
     * is already running.
     */
    private void buttonSyncActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSyncActionPerformed
        app.startSync();
    }//GEN-LAST:event_buttonSyncActionPerformed

    private void buttonUndoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonUndoActionPerformed
        app.undo();
    }//GEN-LAST:event_buttonUndoActionPerformed

    private void buttonRedoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonRedoActionPerformed
        app.redo();
    }//GEN-LAST:event_buttonRedoActionPerformed

    /**
     * Unlike the other buttons, About stays within this view and calls showAboutBox, which creates
     * or reuses the dialog.
     */
    private void buttonAboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAboutActionPerformed
        showAboutBox();
    }//GEN-LAST:event_buttonAboutActionPerformed

    private void buttonCopyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCopyActionPerformed
        app.copy();
    }//GEN-LAST:event_buttonCopyActionPerformed

    private void buttonCutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCutActionPerformed
        app.cut();
    }//GEN-LAST:event_buttonCutActionPerformed

    private void buttonPasteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonPasteActionPerformed
        app.paste();
    }//GEN-LAST:event_buttonPasteActionPerformed

    private void buttonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonDeleteActionPerformed
        app.delete();
    }//GEN-LAST:event_buttonDeleteActionPerformed

    private void buttonSaveAsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSaveAsActionPerformed
        app.documentSaveAs();
    }//GEN-LAST:event_buttonSaveAsActionPerformed

    private void comboZoomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboZoomActionPerformed
        // The factor is read from the selected label: "25%" gives 0.25 and "300%" gives 3.0.
        app.documentZoom(Integer.parseInt(((String) comboZoom.getSelectedItem()).replace("%", "")) / 100f);
    }//GEN-LAST:event_comboZoomActionPerformed

    private void checkGridActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkGridActionPerformed
        // The new checked state is passed as it is: true after a click that checks the box, false
        // after one that clears it.
        app.documentGrid(checkGrid.isSelected());
    }//GEN-LAST:event_checkGridActionPerformed

    private void spinnerGridSizeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spinnerGridSizeStateChanged
        // The cast holds because a SpinnerNumberModel built from int arguments keeps Integer
        // values; both arrow clicks and committed typed text arrive here, always within 10 to 100.
        app.documentGridSize((Integer)spinnerGridSize.getValue());
    }//GEN-LAST:event_spinnerGridSizeStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonAbout;
    /**
     * The public fields in this block can be read and changed from outside the class, for example
     * to enable the clipboard and undo buttons, fill the two scroll panes, or set the status
     * message.
     */
    public JButton buttonCopy;
    public JButton buttonCut;
    public JButton buttonDelete;
    private JButton buttonNew;
    private JButton buttonOpen;
    public JButton buttonPaste;
    public JButton buttonRedo;
    private JButton buttonSave;
    private JButton buttonSaveAs;
    private JButton buttonSync;
    public JButton buttonUndo;
    private JCheckBox checkGrid;
    private JComboBox comboZoom;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JSplitPane jSplitPane1;
    public JPanel mainPanel;
    /**
     * Public, so outside code can set its value; that also fires its ChangeListener and so reaches
     * documentGridSize.
     */
    public JSpinner spinnerGridSize;
    public JLabel statusMessageLabel;
    private JPanel statusPanel;
    public JToolBar toolbar;
    // End of variables declaration//GEN-END:variables

    private final Timer messageTimer;
    /**
     * Null until the first showAboutBox call, then kept for reuse.
     */
    private JDialog aboutBox;
}
