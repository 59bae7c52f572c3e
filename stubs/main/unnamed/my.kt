// Stand-in for Dp boxed: f is its value.
package unnamed

class my(@JvmField val f: Float) : Comparable<my> {
    override fun compareTo(other: my): Int = f.compareTo(other.f)
}
