/*
 * Declares getter and setter pairs for two integer values, numberX and numberY.
 */
package net.zaldelio.touchosc.controls;

public interface ControlMulti2D {
    
    public int getNumberX();
    
    public void setNumberX(int number);

    public int getNumberY();

    public void setNumberY(int number);

}
