// Stand-in for DrawResult: a is the draw block that it runs behind the content.
package unnamed

class f00 {
    @JvmField
    var a: p? = null
}
