package media.decode

/**
 * A result handed through the pay collectors: [value] is the payload, null when there is none.
 */
class PayResponse(@JvmField val value: Any?)
