// Stand-in for the R8-merged lambda class p as the code builds it: a draw block on the draw scope.
package unnamed


class p(@JvmField val block: (Any?) -> Any?, kind: Byte)
