/*
 * Holds a class-wide control counter that resetCount sets back to zero.
 */
package net.zaldelio.touchosc.controls;

public class ControlTime {

	public static int control_count = 0;
	
	public static void resetCount(){
		control_count = 0;
	}
}
