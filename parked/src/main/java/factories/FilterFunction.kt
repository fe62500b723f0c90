/*
 * Packs several one-argument conversions into one function class. The integer given at
 * construction picks the branch on every call, and the companion shares instances for ids 0, 2 and
 * 5.
 */
package factories

import element.Element
import feature.FemaleRefreshLoadListener
import feature.MapNode
import kotlin.jvm.internal.Lambda

/**
 * single-argument function whose behaviour is selected by [id]
 */
internal class FilterFunction( private val id:Int ) : Lambda<Any?>( 1 ), (Any?)->Any? {
	companion object {
		val NULL_CHECK = FilterFunction( 0 )
		val AS_REFRESH_LISTENER = FilterFunction( 2 )
		val RETURN_UNIT = FilterFunction( 5 )
	}
	
	override fun invoke( p1:Any? ):Any? = when( id ) {
		0 -> p1 == null
		1 -> {
			val line = p1 as String
			line
		}
		// Throws if the argument isn't an Element; other Elements yield null.
		2 -> p1 as Element as? FemaleRefreshLoadListener
		3 -> p1 as Element as? MapNode
		4 -> {
			p1 as Throwable
			null
		}
		else -> {
			p1 as String
			Unit
		}
	}
}
