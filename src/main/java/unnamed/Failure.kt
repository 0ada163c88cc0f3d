/*
 * A data class whose only property is the failure message string.
 */
package unnamed

data class Failure(val message: String) : CommonUtils()
