package unnamed

/** Stand-in for kotlin.Pair as a CIDR's address and prefix length (`address to prefix`). */
data class CidrBlock(val address: String, val prefix: Int)
