/*
 * Array-backed object stack; top indexes the last pushed item and is -1 when the stack is empty.
 */
package ui.app;

public final class ObjectStack
{
	public Object[] elements = new Object[14];
	public int top = -1;

	// 加入一个对象
	public final void push(Object item)
	{
		// 如果当前数组空间不够
		if (top == elements.length - 1)
		{
			// Doubles when full: the 15th push turns 14 slots into 28.
			final Object[] newEle = new Object[elements.length * 2];
			System.arraycopy(elements, 0, newEle, 0, elements.length);

			elements = newEle;
		}

		elements[++top] = item;
	}
}
