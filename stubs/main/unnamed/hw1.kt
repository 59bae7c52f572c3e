// Stand-in for Compose's TextUnit on its packed form: c is its value.
package unnamed

object hw1 {
    @JvmStatic
    fun c(packed: Long): Float = textUnit(packed).value
}
