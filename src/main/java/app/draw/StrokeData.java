/*
 * Mutable holder that pairs a Paint with a Path; both fields start out null.
 */
package app.draw;

import android.graphics.Paint;
import android.graphics.Path;

public final class StrokeData
{
	// Variables
	
	public Paint paint;
	public Path path;
}
