/*
 * Returns the observed egress pool, using the default HTTP client passed through physicalOnly with
 * the TUN local address.
 */
package app.evbelia.domain

import app.evbelia.data.api.ApiClient
import app.evbelia.engine.SingboxConfig

internal suspend fun TunnelController.observePoolAsync(): EgressVerifier.Pool =
    EgressVerifier.observePool(
        EgressVerifier.physicalOnly(
            ApiClient.defaultHttp(),
            SingboxConfig.tunLocalAddress(),
        ),
    )
