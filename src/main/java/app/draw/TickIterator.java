/*
 * Iterates over the tick marks of a Scale and stops once a tick's scaled value would exceed limit.
 * next() overwrites and returns the same Tick object on every call, so callers must read it before
 * calling again.
 */
package app.draw;

import java.util.Iterator;

public final class TickIterator implements Iterator
{
	// Variables
	
	public final Scale scale;
	
	public final int limit;
	public int index;
	
	public final Tick tick;

	// Constructor

	public TickIterator(Scale scale, int limit)
	{
		this.scale = scale;
		this.limit = limit;
		index = 0;
		tick = new Tick();
	}

	// Functions

	@Override
	public final boolean hasNext()
	{
		// The step is 0.25 for unit 0 and 0.1 for unit 1, and unit 1 divides the value by 2.54.
		// Example: value 100, unit 0, index 4 gives position 1.0 and value 100, which is allowed
		// while limit is at least 100.
		float position = index * (scale.unit == 0 ? 0.25f : scale.unit == 1 ? 0.1f : 0.0f);
		return (int)((scale.unit == 0 ? scale.value : scale.unit == 1 ? scale.value / 2.54f : 0.0f) * position) <= limit;
	}

	@Override
	public final Object next()
	{
		tick.position = index * (scale.unit == 0 ? 0.25f : scale.unit == 1 ? 0.1f : 0.0f);
		tick.value = (int)((scale.unit == 0 ? scale.value : scale.unit == 1 ? scale.value / 2.54f : 0.0f) * (index * (scale.unit == 0 ? 0.25f : scale.unit == 1 ? 0.1f : 0.0f)));
		// Unit 0 draws every 4th tick at full length and every 2nd at 0.75; unit 1 does the same
		// for every 10th and every 5th. Any other unit gives step 0 and length 0.
		tick.length = (scale.unit == 0 ? (index % 4 == 0 ? 1.0f : index % 2 == 0 ? 0.75f : 0.5f) : scale.unit == 1 ? (index % 10 == 0 ? 1.0f : index % 5 == 0 ? 0.75f : 0.5f) : 0.0f);
		index++;
		return tick;
	}

	@Override
	public final void remove()
	{
		
	}
}
