// Stand-in for TextAlign boxed: a is its value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End).
package unnamed

open class rs1(@JvmField val a: Int)
