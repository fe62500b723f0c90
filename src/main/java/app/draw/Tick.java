/*
 * Mutable record for one tick: its integer value, its position and its length factor.
 */
package app.draw;

public final class Tick
{
	// Variables
	
	public int value;
	
	public float position;
	public float length;
}
