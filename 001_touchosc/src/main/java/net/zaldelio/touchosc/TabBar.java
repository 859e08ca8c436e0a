/*
 * Models and draws the strip of page tabs, either along the top or down the right edge. setCount
 * and setMode size the buttons from the canvas size of the current mode: 320x480 for mode 0 and
 * 768x1024 for mode 1. handleTouch turns a point into a tab index using the same button pitch.
 * paint draws the inactive tabs in the scheme's background colour and the active one over them in
 * its active colour, followed by an edge image.
 */
package net.zaldelio.touchosc;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.net.URL;

import javax.swing.ImageIcon;

public class TabBar {
	
	/**
	 * count is the number of tabs and active is the index of the highlighted one; active is only
	 * changed by handleTouch, which keeps it below count.
	 */
	public int count, active;
	public boolean horizontal;	
	
	/**
	 * Button sizes stay 0 until setCount has run; buttons are laid out with a 2-pixel gap between
	 * them.
	 */
	private float button_width, button_height;
	private ColorScheme color;
	private RoundRectangle2D.Float rect;
	private Image info_h, info_v;
	
	private int mode;

	public TabBar(boolean horizontal) {
		this.horizontal = horizontal;
		count = 0;
		active = 0;
		mode = 0;
		color = TouchOSCEditor.colorSchemes.get("gray");
		// Both edge images are loaded from the classpath at construction: info_h is used when
		// horizontal and info_v otherwise.
		URL imgURL = this.getClass().getResource("/net/zaldelio/touchosc/views/resources/tabbar_e_h.png");
		info_h = new ImageIcon(imgURL).getImage();
		imgURL = this.getClass().getResource("/net/zaldelio/touchosc/views/resources/tabbar_e_v.png");
		info_v = new ImageIcon(imgURL).getImage();
		rect = new RoundRectangle2D.Float();
	}
	
	public void setCount(int count) {
		this.count = count;
		float w = 0, h = 0;
		switch(mode) {
		case 0:
			w = 320;
			h = 480;
			break;
		case 1:
			w = 768;
			h = 1024;
			break;
		}
		if(horizontal) {
			// The canvas length less 40, a 2-pixel gap per tab and 10 more is shared equally, e.g.
			// horizontal mode 0 with 4 tabs gives (320-40-8-10)/4 = 65.5 wide.
			button_width 	= (w-40 - 2*count - 10) / count;
			button_height	= 40;
		} else {
			button_width 	= 40;
			button_height	= (h-40 - 2*count - 10) / count;
		}
	}
	
	/**
	 * Button sizes depend on the canvas, so changing mode re-runs setCount with the current count.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		setCount(count);
	}
	
	public void handleTouch(Point2D p) {
		int new_active = 0;
		// The index is the position divided by the button pitch, e.g. x 140 with a pitch of 65.5+2
		// gives 2.07, truncated to tab 2.
		if(horizontal)
			new_active = (int)(p.getX() / (button_width+2));
		else
			new_active = (int)(p.getY() / (button_height+2));
		// A touch past the last tab is ignored and leaves the active tab unchanged.
		if(new_active > count-1)
			return;
		active = new_active;
	}
	
	public void paint(Graphics2D g2d) {
		g2d.setColor(color.background);
		float w = 0, h = 0;
		switch(mode) {
		case 0:
			w = 320;
			h = 480;
			break;
		case 1:
			w = 768;
			h = 1024;
			break;
		}
		// Inactive tabs are drawn first and the active one last, so the highlight always sits on
		// top.
		if(horizontal) {
			for(int i = 0; i < count; i++) {
				if(i == active)
					continue;
				rect.setRoundRect(i*(button_width+2), 0, button_width, button_height, 10, 10);
				g2d.fill(rect);
			}
			g2d.setColor(color.active);		
			rect.setRoundRect(active*(button_width+2), 0, button_width, button_height, 10, 10);
			g2d.fill(rect);
			g2d.drawImage(info_h, (int)(w-50), 0, null);
		} else {
			for(int i = 0; i < count; i++) {
				if(i == active)
					continue;
				// Vertical tabs are right-aligned at the canvas width minus the button width.
				rect.setRoundRect(w-button_width, i*(button_height+2), button_width, button_height, 10, 10);
				g2d.fill(rect);
			}
			g2d.setColor(color.active);		
			rect.setRoundRect(w-button_width, active*(button_height+2), button_width, button_height, 10, 10);
			g2d.fill(rect);
			g2d.drawImage(info_v, (int)(w-40), (int)(h-50), null);
		}
	}

}
