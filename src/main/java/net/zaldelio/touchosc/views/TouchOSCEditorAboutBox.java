/*
 * The About dialog: shows the application's title, version and vendor from the Application.*
 * resources and hides itself on Close. TouchOSCEditorView.showAboutBox builds it once and shows
 * it again on later calls.
 */
package net.zaldelio.touchosc.views;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.jdesktop.application.Action;
import org.jdesktop.layout.GroupLayout;

/**
 * Nothing in the dialog changes after initComponents, so hiding it and showing it again shows the
 * same texts.
 */
public class TouchOSCEditorAboutBox extends JDialog {

    /**
     * With this constructor the dialog is owned by the given frame and is not modal.
     */
    public TouchOSCEditorAboutBox(JFrame parent) {
        super(parent);
        initComponents();
        // Must come after initComponents, which creates closeButton; pressing Enter in the dialog
        // then triggers Close.
        getRootPane().setDefaultButton(closeButton);
    }

    /**
     * Hides the dialog; it is kept, so showAboutBox can show it again.
     */
    @Action
    public void closeAboutBox() {
        // Only hides the dialog. With HIDE_ON_CLOSE set in initComponents, the Close button and
        // the window's close box end the same way.
        setVisible(false);
    }

    private void initComponents() {

        closeButton = new javax.swing.JButton();
        JLabel appTitleLabel = new javax.swing.JLabel();
        JLabel versionLabel = new javax.swing.JLabel();
        JLabel appVersionLabel = new javax.swing.JLabel();
        JLabel vendorLabel = new javax.swing.JLabel();
        JLabel appVendorLabel = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        // The title, the captions and the Application.* values below are looked up in this map.
        // Application.title, Application.version and Application.vendor resolve through the
        // application's own resources, to which the framework chains class resource maps.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(TouchOSCEditorAboutBox.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        setName("aboutBox"); // NOI18N
        setResizable(false);

        // The action map is bound to this instance, so the closeAboutBox action it finds by name
        // calls the method above on this dialog; the key passed to get must match that method name
        // exactly.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getActionMap(TouchOSCEditorAboutBox.class, this);
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        // Bold and four points larger than the default label font: a 12-point font becomes
        // 16-point bold.
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle() | java.awt.Font.BOLD, appTitleLabel.getFont().getSize()+4));
        appTitleLabel.setText(resourceMap.getString("Application.title")); // NOI18N
        appTitleLabel.setName("appTitleLabel"); // NOI18N

        // Captions are bold, while the values beside them keep the plain font.
        versionLabel.setFont(versionLabel.getFont().deriveFont(versionLabel.getFont().getStyle() | java.awt.Font.BOLD));
        versionLabel.setText(resourceMap.getString("versionLabel.text")); // NOI18N
        versionLabel.setName("versionLabel"); // NOI18N

        appVersionLabel.setText(resourceMap.getString("Application.version")); // NOI18N
        appVersionLabel.setName("appVersionLabel"); // NOI18N

        vendorLabel.setFont(vendorLabel.getFont().deriveFont(vendorLabel.getFont().getStyle() | java.awt.Font.BOLD));
        vendorLabel.setText(resourceMap.getString("vendorLabel.text")); // NOI18N
        vendorLabel.setName("vendorLabel"); // NOI18N

        appVendorLabel.setText(resourceMap.getString("Application.vendor")); // NOI18N
        appVendorLabel.setName("appVendorLabel"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Captions share one column and values another, so both values start at the same x
        // whatever the caption widths. The button sits at the right, and the right gap of at least
        // 40 grows with any extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(appTitleLabel)
                                        .add(layout.createSequentialGroup()
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(versionLabel)
                                                        .add(vendorLabel))
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(appVersionLabel)
                                                        .add(appVendorLabel)))
                                        .add(GroupLayout.TRAILING, closeButton))
                                .addContainerGap(40, Short.MAX_VALUE))
        );
        // Baseline groups put each caption's text on the same line as its value.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(appTitleLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(versionLabel)
                                        .add(appVersionLabel))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(vendorLabel)
                                        .add(appVendorLabel))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(closeButton)
                                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred size; since resizing is turned off, it keeps
        // that size.
        pack();
    }

    /**
     * Only the button is a field, since the constructor needs it for the default button; the
     * labels stay local because nothing touches them after setup.
     */
    private JButton closeButton;
}
