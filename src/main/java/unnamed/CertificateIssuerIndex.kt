/*
 * Indexes certificates by their subject principal, so a certificate's issuer can be found by
 * looking up its issuer principal. Each candidate under that key is then checked by verifying the
 * certificate's signature with the candidate's public key.
 */
package unnamed

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CertificateIssuerIndex(vararg certificates: X509Certificate) : TrustIndex {

    /**
     * The key is each stored certificate's subject, which matches the issuer principal of the
     * certificates it signed.
     */
    val certificatesByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>> = mutableMapOf()

    init {
        certificates.forEach { certificate ->
            val subject = certificate.subjectX500Principal
            // Sets keep insertion order and drop a certificate equal to one already stored.
            val certs = certificatesByIssuer.getOrPut(subject) { mutableSetOf() }
            certs.add(certificate)
        }
    }

    override fun findIssuer(certificate: X509Certificate): X509Certificate? {
        // Null when no stored certificate has a subject equal to this issuer.
        val candidates = certificatesByIssuer[certificate.issuerX500Principal] ?: return null
        // Returns the first candidate, in insertion order, whose key verifies the signature; any
        // exception from verify counts as no match.
        return candidates.find {
            try {
                certificate.verify(it.publicKey)
                return@find true
            } catch (e: Exception) {
                return@find false
            }
        }
    }

    /**
     * Two indexes are equal when their principal-to-certificate maps hold equal contents.
     */
    override fun equals(other: Any?) = when {
        other === this -> true
        other !is CertificateIssuerIndex -> false
        other.certificatesByIssuer == certificatesByIssuer -> true
        else -> false
    }

    override fun hashCode() = certificatesByIssuer.hashCode()
}
