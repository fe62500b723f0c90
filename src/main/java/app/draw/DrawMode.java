/*
 * Two-value enum that selects between a draw mode and an eraser mode.
 */
package app.draw;

public enum DrawMode
{
	DRAW,
	ERASER
}
