/*
 * Holds the shared counter used to number default battery names.
 */
package net.zaldelio.touchosc.controls;

public abstract class ControlBattery {

	public static int control_count = 0;

	public static void resetCount() {
		control_count = 0;
	}
}
