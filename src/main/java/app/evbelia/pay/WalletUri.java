/*
 * Builds a payment link for an order from the network, currency, receiving address and an integer
 * amount in base units. It returns null whenever a piece is missing or unsupported. A currency
 * counts as native if it is "native", matches the network's NATIVE_TICKER entry, or is "matic" on
 * polygon. Any other currency is looked up as a token in the per-network tables. Each network has
 * its own format: bitcoin and solana links carry decimal amounts, EVM links carry base units with
 * a chain id, ton links carry base units, and tron uses an https send link with a decimal amount.
 */
package app.evbelia.pay;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import unnamed.StringsKt;

public final class WalletUri {
    public static final int $stable = 0;
    public static final WalletUri INSTANCE = new WalletUri();
    public static final String TRUST_PACKAGE = "com.wallet.crypto.trustapp";
    private static final String USDT_TON_MASTER = "";
    private static final Map<String, Integer> EVM_CHAIN_ID = MapsKt.mapOf(new Pair[]{new Pair("ethereum", 1), new Pair("", 56), new Pair("polygon", 137)});
    private static final Map<String, String> NATIVE_TICKER = MapsKt.mapOf(new Pair[]{new Pair("ethereum", ""), new Pair("", ""), new Pair("polygon", ""), new Pair("", ""), new Pair("tron", ""), new Pair("bitcoin", ""), new Pair("solana", "")});
    private static final Map<String, String> EVM_TOKENS = MapsKt.mapOf(new Pair[]{new Pair("ethereum:usdt", ""), new Pair("ethereum:usdc", ""), new Pair("", ""), new Pair("", ""), new Pair("polygon:usdt", ""), new Pair("polygon:usdc", "")});
    private static final Map<String, String> SOLANA_MINTS = MapsKt.mapOf(new Pair[]{new Pair("", ""), new Pair("", "")});
    private static final Map<String, String> TRON_TOKENS = Collections.singletonMap("", "");

    private WalletUri() {
    }

    public final String forOrder(String network, String currency, String receivingAddress, String baseAmount, int decimals) {
        network.getClass();
        currency.getClass();
        receivingAddress.getClass();
        baseAmount.getClass();
        boolean isToken = true;
        if (StringsKt.v0(receivingAddress)) {
            return null;
        }
        boolean equalsIgnoreCase = currency.equalsIgnoreCase("native");
        Locale locale = Locale.ROOT;
        // Lowercasing with Locale.ROOT keeps table lookups independent of the device locale, where
        // a default such as Turkish would change how 'I' lowercases.
        String currencyLower = currency.toLowerCase(locale);
        currencyLower.getClass();
        // Example: network "Polygon" with currency "MATIC" lowercases to "matic" and matches the
        // third test, so it is treated as native.
        if (equalsIgnoreCase || currencyLower.equals(NATIVE_TICKER.get(network.toLowerCase(locale))) || (network.equalsIgnoreCase("polygon") && currencyLower.equals("matic"))) {
            isToken = false;
        }
        String networkLower = network.toLowerCase(locale);
        networkLower.getClass();
        // Only the tron branch uses this prefix.
        String url = "https://link.trustwallet.com/send?asset=";
        // The switch uses the lowercased network, so any network outside the listed cases returns
        // null.
        switch (networkLower) {
            case "bitcoin":
                // Example: "150000" with 8 decimals gives "0.00150000", keeping the full scale.
                String bitcoinAmount = decimal(baseAmount, decimals);
                if (bitcoinAmount == null) {
                    return null;
                }
                return "bitcoin:" + receivingAddress + "?amount=" + bitcoinAmount;
            case "bsc":
            case "ethereum":
            case "polygon":
                int chainId = ((Number) MapsKt.getValue(EVM_CHAIN_ID, network.toLowerCase(locale))).intValue();
                if (isToken) {
                    // Token contracts are keyed "network:currency", e.g. "ethereum:usdt". A pair
                    // with no entry yields null.
                    String tokenContract = EVM_TOKENS.get(network.toLowerCase(locale) + ':' + currencyLower);
                    if (tokenContract == null) {
                        return null;
                    }
                    // Token transfers put the contract before '@' and pass the recipient and the
                    // base-unit amount as query parameters. Native sends put the recipient before
                    // '@' and the amount in value.
                    return "ethereum:" + tokenContract + '@' + chainId + "/transfer?address=" + receivingAddress + "&uint256=" + baseAmount;
                }
                return "ethereum:" + receivingAddress + '@' + chainId + "?value=" + baseAmount;
            case "solana":
                String solanaAmount = decimal(baseAmount, decimals);
                if (solanaAmount == null) {
                    return null;
                }
                BigDecimal bigDecimal = new BigDecimal(solanaAmount);
                // Zero is rebuilt with scale 0, so 0.000000000 prints as "0".
                if (bigDecimal.signum() == 0) {
                    bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    // Stripping turns 1.500000000 into 1.5. The toPlainString call below avoids an
                    // exponent when stripping yields 1E+3, printing "1000".
                    bigDecimal = bigDecimal.stripTrailingZeros();
                    bigDecimal.getClass();
                }
                String plainString = bigDecimal.toPlainString();
                if (plainString == null) {
                    return null;
                }
                if (isToken) {
                    // SPL mints are looked up by currency alone, not by network and currency.
                    String mint = SOLANA_MINTS.get(currencyLower);
                    if (mint == null) {
                        return null;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("solana");
                    sb.append(':');
                    sb.append(receivingAddress);
                    sb.append("?amount=");
                    sb.append(plainString);
                    sb.append("&spl-token=");
                    sb.append(mint);
                    return sb.toString();
                }
                return "solana:" + receivingAddress + "?amount=" + plainString;
            case "ton":
                // Native ton and "gram" both send the base-unit amount unchanged.
                if (!isToken || currencyLower.equals("gram")) {
                    return "ton://transfer/" + receivingAddress + "?amount=" + baseAmount;
                } else if (!currencyLower.equals("")) {
                    return null;
                } else {
                    return "ton://transfer/" + receivingAddress + "?amount=" + baseAmount + "";
                }
            case "tron":
                // Example: "1000000" with 6 decimals gives "1.000000".
                String tronAmount = decimal(baseAmount, decimals);
                if (tronAmount == null) {
                    return null;
                }
                if (isToken) {
                    // A token's asset id is appended directly after "asset=". For a native coin
                    // the parameter is left empty.
                    String asset = TRON_TOKENS.get(currencyLower);
                    if (asset == null) {
                        return null;
                    }
                    url = url + asset;
                }
                return url + "&address=" + receivingAddress + "&amount=" + tronAmount;
            default:
                return null;
        }
    }

    /**
     * Treats str as an unscaled integer and i as the scale, e.g. ("1234", 2) gives "12.34" and a
     * negative scale such as ("1234", -2) gives "123400". Non-numeric text throws inside the try
     * and is caught, so the method returns null.
     */
    private final String decimal(String str, int i) {
        try {
            String plainString = new BigDecimal(new BigInteger(str), i).toPlainString();
            plainString.getClass();
            return plainString;
        } catch (Exception e) {
            return null;
        }
    }
}
