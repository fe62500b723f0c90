/*
 * Prepares Conscrypt TLS sockets by turning on session tickets and setting the ALPN protocol list,
 * and reads back the negotiated protocol. Sockets that Conscrypt does not recognize are skipped
 * when configuring and give null when queried.
 */
package app.net.tls

import org.conscrypt.Conscrypt
import platform.ConscryptPlatform
import util.ProtocolsUtil
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : BindingInitializer {
    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<String>) {
        if (matchesSocket(sslSocket)) {
            // Both settings are applied only when the socket passes the matchesSocket check.
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(sslSocket, ProtocolsUtil.protocolNames(protocols).toTypedArray<String?>())
        }
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) {
            // Unlike the Bouncy Castle adapter, an empty result is returned unchanged, not mapped
            // to null.
            Conscrypt.getApplicationProtocol(sslSocket)
        } else null
    }

    companion object {
        @JvmField
        val factory = SocketAdapterFactory(3, 0)

        @JvmField
        val companionInstance = SocketAdapterCompanion(1)
    }
}
