// Stand-in for Compose's Size on its packed form: b is its smaller side.
package unnamed

object hm1 {
    @JvmStatic
    fun b(packed: Long): Float = unpackSize(packed).minDimension
}
