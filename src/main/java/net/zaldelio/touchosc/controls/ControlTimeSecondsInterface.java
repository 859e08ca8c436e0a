/*
 * Declares a matching setter and getter for a boolean seconds flag.
 */
package net.zaldelio.touchosc.controls;

public interface ControlTimeSecondsInterface {

	public abstract void setSeconds(boolean seconds);
	
	public abstract boolean getSeconds();
}
