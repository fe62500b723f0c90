package app.span;

/**
 * May Need To Span Full Row In Other Adapter
 */
public interface FullSpanMarker {
}
