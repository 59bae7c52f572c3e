package app.evbelia.pay

import java.math.BigInteger

/** Builders for TON message body BoCs. */
object TonPayloads {

    /** Body BoC = 32-bit text-op 0 + UTF-8 of [s], truncated to 123 bytes. */
    fun comment(s: String): String =
        TonCellBuilder().uint(0, 32).bytes(utf8Prefix(s, 123)).toBoc()

    /** UTF-8 of [s], cut to at most [max] bytes without splitting a character. */
    private fun utf8Prefix(s: String, max: Int): ByteArray {
        val b = s.toByteArray()
        var n = minOf(b.size, max)
        while (n > 0 && n < b.size && (b[n].toInt() and 0xC0) == 0x80) n--
        return b.copyOf(n)
    }

    /** USDT jetton master address on TON. */
    const val USDT_TON_MASTER = "EQCxE6mUtQJKFnGfaROTKOt1lZbDiiX1kCixRv7Nw2Id_sDs"

    /** TEP-74 `transfer` op code. */
    private const val JETTON_TRANSFER_OP = 0x0F8A7EA5L

    /** TON attached to a jetton transfer to cover fees: 0.05 TON. */
    val JETTON_GAS_NANO: BigInteger = BigInteger.valueOf(50_000_000)

    /**
     * TEP-74 `transfer` body as a BoC:
     * op + query_id + amount + destination + response_destination +
     * custom_payload=null + forward_ton_amount(=1 nano)
     * + optional comment inline as the forward_payload.
     */
    fun jettonTransfer(
        nominal: BigInteger,
        destination: TonAddress,
        responseDestination: TonAddress,
        comment: String? = null,
    ): String {
        // Under TEP-74, a forward_ton_amount above zero makes the recipient receive a transfer
        // notification, which carries the comment.
        val b = TonCellBuilder()
            .uint(JETTON_TRANSFER_OP, 32)
            .uint(0, 64)                     // query_id
            .coins(nominal)
            .address(destination)
            .address(responseDestination)
            .bit(false)                      // custom_payload: Maybe ^Cell -> null
            .coins(BigInteger.ONE)           // forward_ton_amount
            .bit(false)                      // forward_payload: Either Cell ^Cell -> inline
        // A null or blank comment leaves the forward payload empty.
        if (!comment.isNullOrBlank()) {
            // Bits left in the cell once the 32-bit text op is written.
            val free = 991 - b.length
            // The comment is cut to whole characters within the free bytes, e.g. 319 free bits allow 39 bytes.
            b.uint(0, 32).bytes(utf8Prefix(comment, free / 8))
        }
        return b.toBoc()
    }
}
