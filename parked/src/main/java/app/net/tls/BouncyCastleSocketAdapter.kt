/*
 * Sets the ALPN protocol list on Bouncy Castle JSSE sockets and reads back the protocol the
 * handshake picked. configureTlsExtensions reads the socket's parameters, sets the converted
 * protocol names on them and writes them back. getSelectedProtocol maps both null and empty
 * results to null.
 */
package app.net.tls

import org.bouncycastle.jsse.BCSSLSocket
import platform.BouncyCastlePlatform
import util.ProtocolsUtil
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : BindingInitializer {
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<String>) {
        // Sockets that are not BCSSLSocket are left untouched.
        if (matchesSocket(sslSocket)) {
            val bcSSLSocket = sslSocket as BCSSLSocket

            val bcSSLParameters = bcSSLSocket.getParameters()

            val array = ProtocolsUtil.protocolNames(protocols).toTypedArray<String?>()
            bcSSLParameters.applicationProtocols = (array)
            // The new protocol list reaches the socket only by passing the parameters object back
            // through setParameters.
            bcSSLSocket.setParameters(bcSSLParameters)
        }
    }

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.instance.isSupported()
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Precondition: the socket must be a BCSSLSocket, or this cast throws ClassCastException.
        val bcSSLSocket = sslSocket as BCSSLSocket

        val applicationProtocol = bcSSLSocket.getApplicationProtocol()

        // an empty protocol means none was negotiated
        if (applicationProtocol == null) {
            return null
        } else if (applicationProtocol == "") {
            return null
        } else {
            return applicationProtocol
        }
    }

    companion object {
        @JvmField
        val factory = SocketAdapterFactory(1, 0)

        @JvmField
        val companionInstance = SocketAdapterCompanion(0)
    }
}
