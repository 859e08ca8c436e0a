/*
 * Bundles a display name with the three colours that controls and the tab bar paint with:
 * background, active and cursor.
 */
package net.zaldelio.touchosc;

import java.awt.Color;

public class ColorScheme {		
	public Color background, active, cursor;
	public String name;
	
	public ColorScheme(String name, Color background, Color active, Color cursor) {
		this.name 			= name;
		this.background = background;
		this.active 		= active;
		this.cursor 		= cursor;
	}
}
