/*
 * Holds a fixed scale factor and a mutable unit code that defaults to 0.
 */
package app.draw;

public final class Scale
{
	// Variables

	public final float value;
	
	public int unit = 0;

	// Constructor

	public Scale(float value)
	{
		this.value = value;
	}
}
