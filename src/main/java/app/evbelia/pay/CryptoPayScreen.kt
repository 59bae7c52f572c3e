@file:JvmName("CryptoPayScreenKt")
@file:JvmMultifileClass

package app.evbelia.pay

import app.evbelia.R

/** The icon of a token in the checkout's picker; null for a token that has none. */
fun tokenIcon(token: String): Int? = when (token) {
    "USDT" -> R.drawable.pay_usdt
    "USDC" -> R.drawable.pay_usdc
    "ETH" -> R.drawable.pay_eth
    "BTC" -> R.drawable.pay_btc
    "GRAM" -> R.drawable.pay_gram
    else -> null
}

/** The icon of a network: its own coin's; null for a network that has none. */
fun networkIcon(network: String): Int? = when (network) {
    "Ethereum" -> tokenIcon("ETH")
    "Bitcoin" -> tokenIcon("BTC")
    "TON" -> tokenIcon("GRAM")
    else -> null
}
