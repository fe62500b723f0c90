/*
 * Mutable pair of float coordinates whose toString prints both values in the form [x:…, y:…].
 */
package app.draw;

/**
 * 浮点点类
 */
public final class FloatPoint
{
	/**
	 * X
	 */
	public float x;

	/**
	 * Y
	 */
	public float y;

	/**
	 * 构造函数
	 */
	public FloatPoint(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	@Override
	public final String toString()
	{
		return "[x:"+x+", y:"+y+"]";
	}
}
