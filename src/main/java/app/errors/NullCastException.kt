/*
 * Defines a ClassCastException subtype carrying a fixed null-cast message.
 */
package app.errors

class NullCastException : ClassCastException("null cannot be cast to non-null type T")
