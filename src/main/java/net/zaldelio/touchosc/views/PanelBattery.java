/*
 * Property panel with outline and background checkboxes and a size spinner, each forwarding its
 * new value to the matching selectionChange method on the editor application. The public
 * fireEvents flag gates all three handlers, so code that fills the widgets from the current
 * selection can clear it first and keep those values from coming back as edits. The spinner's text
 * field also selects its contents on focus and commits typed numbers on Enter.
 */
package net.zaldelio.touchosc.views;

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
import javax.swing.text.JTextComponent;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelBattery extends JPanel
{
	/**
	 * Checked by every handler; spinnerSize.setValue fires a ChangeEvent, so set this false while
	 * loading values programmatically and true again afterward.
	 */
	public boolean fireEvents = true;

	public PanelBattery()
	{
		initComponents();
		((JSpinner.DefaultEditor)spinnerSize.getEditor()).getTextField().addFocusListener(new FocusAdapter()
	    {
	        public void focusGained(FocusEvent e)
	        {
	            if(e.getSource() instanceof JTextComponent)
	            {
	                final JTextComponent textComponent = (JTextComponent)e.getSource();
	                // Deferred with invokeLater so the selection happens after the focus change
	                // finishes; the field's own focus handling could otherwise reset it.
	                SwingUtilities.invokeLater(new Runnable()
	                {
	                    @Override
	                    public void run()
	                    {
	                        textComponent.selectAll();
	                    }
	                });
	            }
	        }
	    });
		((JSpinner.DefaultEditor)spinnerSize.getEditor()).getTextField().addKeyListener(new KeyAdapter()
		{
		      public void keyReleased(KeyEvent e)
		      {
		    	  // Enter commits the typed text: "12" parses and sets the spinner to 12, which
		    	  // fires spinnerSizeStateChanged; text such as "abc" makes parseInt throw, and
		    	  // the catch puts the spinner's current value back in the field.
		    	  if (e.getKeyCode() == KeyEvent.VK_ENTER)
		    	  {
		    		  JTextComponent textComponent = (JTextComponent)e.getSource();
		    		  try
		    		  {
		    			  spinnerSize.setValue(Math.max(1, Math.min(100, Integer.parseInt(textComponent.getText()))));
					  }
		    		  catch (Exception ex)
					  {
		    			  textComponent.setText(spinnerSize.getValue().toString());
					  }
		    		  // Reselected after either branch so the next keystroke replaces the whole
		    		  // number.
		    		  textComponent.selectAll();
		    	  }
		      }
		});
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents()
	{
		checkOutline = new JCheckBox();
		checkBackground = new JCheckBox();
		jLabel1 = new JLabel();
		spinnerSize = new JSpinner();

		// Label texts come from this class's resource map, keyed by component name plus ".text".
		ResourceMap resourceMap = Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(PanelBattery.class);
		checkOutline.setText(resourceMap.getString("checkOutline.text")); // NOI18N
		checkOutline.setName("checkOutline"); // NOI18N
		checkOutline.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				checkOutlineActionPerformed(evt);
			}
		});

		checkBackground.setText(resourceMap.getString("checkBackground.text")); // NOI18N
		checkBackground.setName("checkBackground"); // NOI18N
		checkBackground.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				checkBackgroundActionPerformed(evt);
			}
		});

		jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
		jLabel1.setName("jLabel1"); // NOI18N

		// Initial value 1, range 1 to 100, step 1; the values are Integer, which the cast in
		// spinnerSizeStateChanged depends on.
		spinnerSize.setModel(new SpinnerNumberModel(1, 1, 100, 1));
		spinnerSize.setName("spinnerSize"); // NOI18N
		spinnerSize.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(javax.swing.event.ChangeEvent evt)
			{
				spinnerSizeStateChanged(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// One left-aligned column; the size row puts the label beside a spinner fixed at 58
		// pixels, followed by a rigid 113-pixel trailing gap.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(checkBackground)
					.add(checkOutline)
					.add(layout.createSequentialGroup()
						.add(jLabel1)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(spinnerSize, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)))
				.add(113, 113, 113))
		);
		// Rows stack outline, background, then label and spinner on a shared baseline; the bottom
		// gap prefers 253 pixels and grows without limit, so extra height stays below the rows.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(checkOutline)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(checkBackground)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(jLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
					.add(spinnerSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(253, Short.MAX_VALUE))
		);
	}// </editor-fold>

	private void checkBackgroundActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (fireEvents)
		{
			TouchOSCEditor.getApplication().selectionChangeBackground(checkBackground.isSelected());
		}
	}

	private void checkOutlineActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (fireEvents)
		{
			TouchOSCEditor.getApplication().selectionChangeOutline(checkOutline.isSelected());
		}
	}

	private void spinnerSizeStateChanged(javax.swing.event.ChangeEvent evt)
	{
		if (fireEvents)
		{
			TouchOSCEditor.getApplication().selectionChangeSize((Integer)spinnerSize.getValue());
		}
	}

	// Variables declaration - do not modify
	public JCheckBox checkBackground;
	public JCheckBox checkOutline;
	private JLabel jLabel1;
	public JSpinner spinnerSize;
	// End of variables declaration
}
