/*
 * Property panel for label controls: outline and background checkboxes, a text field and a size
 * spinner, each forwarding its value to the editor application's matching selectionChange method.
 * All handlers check the public fireEvents flag first, so code that loads the selection's values
 * into the widgets can clear it and keep those updates from returning as edits. The text field
 * commits both on Enter and on losing focus, and the spinner's text field selects its contents on
 * focus and commits on Enter.
 */
package net.zaldelio.touchosc.views;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import net.zaldelio.touchosc.TouchOSCEditor;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PanelLabel extends JPanel
{
	/**
	 * Cleared by callers while they set widget values; spinnerSize.setValue fires stateChanged and
	 * would otherwise call selectionChangeSize.
	 */
	public boolean fireEvents = true;
	
	public PanelLabel()
	{
		initComponents();
		
		((JSpinner.DefaultEditor)spinnerSize.getEditor()).getTextField().addFocusListener(new FocusAdapter()
	    {
	        public void focusGained(FocusEvent e)
	        {
	            if(e.getSource() instanceof JTextComponent)
	            {
	                final JTextComponent textComponent = (JTextComponent)e.getSource();
	                // Runs later on the event thread so the select-all happens after the focus
	                // change settles and is not reset by the field's own focus handling.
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
		    	  // On Enter, text "24" sets the spinner to 24 and triggers
		    	  // spinnerSizeStateChanged; unparsable text like "x" throws and is replaced by
		    	  // the spinner's current value.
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
		    		  // Selecting again lets the next typing overwrite the whole entry.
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
		jLabel6 = new JLabel();
		textText = new JTextField();
		jLabel1 = new JLabel();
		spinnerSize = new JSpinner();

		// Each label's text comes from this class's resource map under its component name plus
		// ".text".
		ResourceMap resourceMap = Application.getInstance(net.zaldelio.touchosc.TouchOSCEditor.class).getContext().getResourceMap(PanelLabel.class);
		checkOutline.setText(resourceMap.getString("checkOutline.text")); // NOI18N
		checkOutline.setName("checkOutline"); // NOI18N
		checkOutline.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				checkOutlineActionPerformed(evt);
			}
		});

		checkBackground.setText(resourceMap.getString("checkBackground.text")); // NOI18N
		checkBackground.setName("checkBackground"); // NOI18N
		checkBackground.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				checkBackgroundActionPerformed(evt);
			}
		});

		jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
		jLabel6.setName("jLabel6"); // NOI18N

		textText.setMaximumSize(new Dimension(14, 28));
		textText.setName("textText"); // NOI18N
		// Enter in textText commits the text at once; the focus listener below commits it again
		// when the field loses focus, so leaving the field after Enter sends the same text a
		// second time.
		textText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				textTextActionPerformed(evt);
			}
		});
		textText.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				textTextFocusLost(evt);
			}
		});

		jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
		jLabel1.setName("jLabel1"); // NOI18N

		// Starts at 1 with range 1 to 100 and step 1; values are Integer, as the cast in
		// spinnerSizeStateChanged requires.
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
		// A single left-aligned column; the layout holds textText at exactly 157 pixels wide and
		// spinnerSize at 58, with a preferred gap between each label and its field.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(checkBackground)
					.add(checkOutline)
					.add(layout.createSequentialGroup()
						.add(jLabel6)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(textText, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
					.add(layout.createSequentialGroup()
						.add(jLabel1)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(spinnerSize, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
		// Rows are outline, background, the text row on a shared baseline with a 22-pixel label,
		// then the size row with a 28-pixel label; the bottom gap prefers 217 pixels and grows to
		// keep the rows at the top.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(checkOutline)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(checkBackground)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(jLabel6, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.add(textText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(jLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
					.add(spinnerSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(217, Short.MAX_VALUE))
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

	private void textTextFocusLost(java.awt.event.FocusEvent evt)
	{
		// A click on the canvas has already committed the text, before the selection changed.
		if (fireEvents && !(evt.getOppositeComponent() instanceof ControlView))
		{
			// Sends whatever the field holds, including an empty string, whenever focus leaves it.
			TouchOSCEditor.getApplication().selectionChangeText(textText.getText());
		}
	}

	private void spinnerSizeStateChanged(javax.swing.event.ChangeEvent evt)
	{
		if (fireEvents)
		{
			TouchOSCEditor.getApplication().selectionChangeSize((Integer)spinnerSize.getValue());
		}
	}

	/**
	 * Fires when Enter is pressed in textText, so the text is committed without leaving the field.
	 */
	private void textTextActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (fireEvents)
		{
			TouchOSCEditor.getApplication().selectionChangeText(textText.getText());
		}
	}

	// Variables declaration - do not modify
	public JCheckBox checkBackground;
	public JCheckBox checkOutline;
	private JLabel jLabel1;
	private JLabel jLabel6;
	public JSpinner spinnerSize;
	public JTextField textText;
	// End of variables declaration
}
