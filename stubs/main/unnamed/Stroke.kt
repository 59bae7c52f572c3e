// Stand-in for Compose's Stroke under the name `Stroke`, in the shape that R8 left of its defaults
// constructor (it is an oq1).
package unnamed

class Stroke(cap: Int, join: Int, width: Float, miter: Float, mask: Int) : oq1(cap, join, width, miter, mask)
