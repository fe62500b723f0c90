/*
 * Abstract base that holds a list of items; subclasses build a View for a given index.
 */
package app.draw;

import android.view.View;

import java.util.List;

public abstract class ViewListHolder
{
	public final List items;

	// Constructor

	public ViewListHolder(List list)
	{
		items = list;
	}
	
	// Functions
	
	public abstract View createView(int index);
}
