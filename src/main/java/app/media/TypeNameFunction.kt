package app.media

import java.lang.reflect.Type

/**
 * to map a type to its name
 */
internal object TypeNameFunction : (Type)->String {
	/**
	 * Naming is left entirely to typeToString; this only adapts it.
	 */
	override fun invoke( type:Type ):String = MediaUtils.typeToString( type )
}
