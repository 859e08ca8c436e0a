/*
 * Lays out and draws the strip of tab buttons along the top, or down the right edge when the
 * layout is vertical, ending in a fixed square with a green and a red bar beside it and a gray
 * circle inside. update derives the button size from the layout size and tab count, so setCount,
 * or update after a size or orientation change, must run before handleTouch and paint use it.
 * handleTouch turns a point into a tab index. paint draws inactive tabs first with each page's
 * inactive label style, then the active tab with the current page's active style, reusing one
 * rounded rectangle and one label for every button.
 */
package net.zaldelio.touchosc;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.controls.ControlLabelH;
import net.zaldelio.touchosc.controls.ControlLabelV;

public class TabBar {

	/**
	 * active is the highlighted tab index; handleTouch only sets it to a value below count.
	 */
	public int count, active;
	
	public ControlLabelH labelH;
	public ControlLabelV labelV;
	
	/**
	 * Computed by update; both are zero until it first runs.
	 */
	private float button_width, button_height;
	
	private ColorScheme color, colorRed, colorGreen;
	
	private RoundRectangle2D.Float rect;
	private Ellipse2D.Float circle;
	
	private Color infoColor;
	
	private Layout layout;
		
	//--------------------------------------------------------------------------
	
	public TabBar(Layout layout) 
	{

		this.layout = layout;
		
		count = 0; active = 0;
		
		color = TouchOSCEditor.colorSchemes.get("gray");
		
		colorRed   = TouchOSCEditor.colorSchemes.get("red");
		colorGreen = TouchOSCEditor.colorSchemes.get("green");

		// Shared labels with no parent and a placeholder frame; paint restyles and repositions
		// them before each button is drawn.
		labelH = new ControlLabelH(null, new Rectangle2D.Float(0f, 0f, 100f, 100f), 
			new String(), color, new String(), 14, false, false);

		labelV = new ControlLabelV(null, new Rectangle2D.Float(0f, 0f, 100f, 100f), 
			new String(), color, new String(), 14, false, false);

		rect    = new RoundRectangle2D.Float();
		circle  = new Ellipse2D.Float();

		infoColor = new Color(0.53f, 0.53f, 0.53f);
		
	}
	
	//--------------------------------------------------------------------------

	public void update() 
	{

		if (layout.horizontal) {
			// Leaves 40 for the end square, 10 for the bar strip and 2 per tab for gaps; e.g.
			// width 480 with 4 tabs gives (480-40-8-10)/4 = 105.5. count must be positive for a
			// finite size.
			button_width = ((layout.width - 40f - 2f * count - 10f) / count);
			button_height = 40f;
		} else {
			button_width = 40f;
			button_height = (layout.height - 40f - 2f * count - 10f) / count;
		}
		
	}
	
	//--------------------------------------------------------------------------

	public void setCount(int count) 
	{

		this.count = count;
		update();
		
	}
	
	//--------------------------------------------------------------------------

	public void handleTouch(Point2D p) 
	{

		// The index is the coordinate divided by the button pitch (size plus 2 gap); with width
		// 105.5, x = 220 gives 220/107.5 = 2.04, so tab 2. A touch in a gap goes to the tab before
		// it, and only one axis is read.
		int new_active = 0;
		
		if (layout.horizontal) {
			new_active = (int)(p.getX() / (button_width + 2f));
		} else {
			new_active = (int)(p.getY() / (button_height + 2f));
		}
		
		// A hit past the last tab, such as on the end square, leaves active unchanged.
		if (new_active > count - 1) return;
		
		active = new_active;
		
	}
	
	//--------------------------------------------------------------------------

	public void paint(Graphics2D g2d) 
	{

		if (layout.horizontal) {
	
			for (int i = 0; i < count; i++) {
				
				// The active tab is skipped here and drawn after the loop in color.active with its
				// active label.
				if (i != active) {

					g2d.setColor(color.background);			
					rect.setRoundRect(
						i * (button_width + 2f), 0f, button_width, button_height, 
						10f, 10f);
					g2d.fill(rect);
					
					// Labels are read from tabpages by index, so it must hold at least count
					// pages.
					TabPage page = 
						TouchOSCEditor.getApplication().layout.tabpages.get(i);
						
					labelH.setText(page.labelInactive.text);
					labelH.setSize(page.labelInactive.size);
					labelH.setColor(page.labelInactive.color);
					labelH.setBackground(page.labelInactive.background);
					labelH.setOutline(page.labelInactive.outline);
							
					// The cast holds because RoundRectangle2D.Float.getBounds2D returns a
					// Rectangle2D.Float.
					labelH.setFrame((Rectangle2D.Float)rect.getBounds2D());
					labelH.paint(g2d);
								
				}
			}

			g2d.setColor(color.active);			
			rect.setRoundRect(
				active * (button_width + 2f), 0f, button_width, button_height,
				 10f, 10f);
			g2d.fill(rect);

			// The active label comes from tabpage_current, not tabpages.get(active), so the two
			// must refer to the same page for the label to match the button.
			TabPage page = TouchOSCEditor.getApplication().layout.tabpage_current;
				
			labelH.setText(page.labelActive.text);
			labelH.setSize(page.labelActive.size);
			labelH.setColor(page.labelActive.color);
			labelH.setBackground(page.labelActive.background);
			labelH.setOutline(page.labelActive.outline);

			labelH.setFrame((Rectangle2D.Float)rect.getBounds2D());
			labelH.paint(g2d);

			g2d.setColor(color.active);			
			// End square, button_height on each side, placed 1 px inside the right edge.
			rect.setRoundRect(
				layout.width - button_height - 1f, 0f, button_height, button_height, 
				10f, 10f);
			g2d.setColor(color.background);			
			g2d.fill(rect);
			
			// Green fills the top and red the bottom of a 9-px strip left of the square; the fixed
			// y of 20 assumes button_height is 40.
			rect.setRoundRect(
				layout.width - button_height - 1f - 10f, 0f, 
				9f, button_height * 0.5f - 1f, 5f, 5f);
			g2d.setColor(colorGreen.background);			
			g2d.fill(rect);

			rect.setRoundRect(
				layout.width - button_height - 1f - 10f, 20f, 
				9f, button_height * 0.5f, 5f, 5f);
			g2d.setColor(colorRed.background);			
			g2d.fill(rect);
			
			// Offset 12 with diameter 16 centres the circle in the 40-px square.
			circle.setFrame(
				layout.width - button_height - 1f + 12f, 12f, 16f, 16f);
			g2d.setColor(infoColor);
			g2d.fill(circle);
			
		} else {
			
			// Vertical mode: buttons 40 wide, stacked down the right edge.
			for (int i = 0; i < count; i++) {
				
				if (i != active) {

					g2d.setColor(color.background);			
					rect.setRoundRect(
						layout.width - button_width, i * (button_height + 2f), 
						button_width, button_height, 10f, 10f);
					g2d.fill(rect);
					
					TabPage page = 
						TouchOSCEditor.getApplication().layout.tabpages.get(i);
						
					labelV.setText(page.labelInactive.text);
					labelV.setSize(page.labelInactive.size);
					labelV.setColor(page.labelInactive.color);
					labelV.setBackground(page.labelInactive.background);
					labelV.setOutline(page.labelInactive.outline);
							
					labelV.setFrame((Rectangle2D.Float)rect.getBounds2D());
					labelV.paint(g2d);
								
				}
			}

			g2d.setColor(color.active);			
			rect.setRoundRect(
				layout.width - button_width, active * (button_height + 2f), 
				button_width, button_height, 10f, 10f);
			g2d.fill(rect);

			TabPage page = TouchOSCEditor.getApplication().layout.tabpage_current;
				
			labelV.setText(page.labelActive.text);
			labelV.setSize(page.labelActive.size);
			labelV.setColor(page.labelActive.color);
			labelV.setBackground(page.labelActive.background);
			labelV.setOutline(page.labelActive.outline);

			labelV.setFrame((Rectangle2D.Float)rect.getBounds2D());
			labelV.paint(g2d);

			g2d.setColor(color.active);			
			// End square sits in the bottom-right corner, button_width on each side.
			rect.setRoundRect(
				layout.width - button_width, 
				layout.height - button_width - 1f, 
				button_width, button_width, 10f, 10f);
			g2d.setColor(color.background);			
			g2d.fill(rect);
		
			// In vertical mode the strip lies above the square, with green on the right half and
			// red on the left half.
			rect.setRoundRect(
				layout.width - button_width * 0.5f + 1f, 
				layout.height - button_width - 1f - 10f, 
				button_width * 0.5f - 1f, 9f, 5f, 5f);
			g2d.setColor(colorGreen.background);			
			g2d.fill(rect);

			rect.setRoundRect(
				layout.width - button_width, 
				layout.height - button_width - 1f - 10f, 
				button_width * 0.5f, 9f, 5f, 5f);
			g2d.setColor(colorRed.background);			
			g2d.fill(rect);
		
			circle.setFrame(
				layout.width - button_width + 12f, 
				layout.height - button_width - 1f + 12f, 
				16f, 16f);
			g2d.setColor(infoColor);
			g2d.fill(circle);
		
		}
	}
	
	//--------------------------------------------------------------------------

}
