package app.media

/**
 * to get the component type of an array class
 */
internal object ComponentTypeFunction : (Class<*>)->Class<*>? {
	/**
	 * Returns null when the class is not an array type.
	 */
	override fun invoke( clazz:Class<*> ):Class<*>? = clazz.componentType
}
