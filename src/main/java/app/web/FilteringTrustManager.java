/*
 * Builds an OkHttpClient whose TLS checks first screen each certificate's subject name against a
 * list of substrings and then defer to the platform's default X509 trust manager. createClient
 * wires the wrapper into an SSLContext and limits the client to HTTP/1.1. It returns null if the
 * context or trust factory cannot be set up. Both check methods run the same screening loop and
 * reach the delegate only when no entry matches. getAcceptedIssuers passes straight through.
 */
package app.web;

import android.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class FilteringTrustManager implements X509TrustManager {
    /**
     * Platform default trust manager that makes the actual chain decision after screening.
     */
    public final X509TrustManager delegate;

    /**
     * Flag 0 is Base64.DEFAULT, and the decoded bytes become a string in the platform default
     * charset.
     */
    public static String decodeBase64(String input) {
        return new String(Base64.decode(input, 0));
    }

    public FilteringTrustManager(X509TrustManager x509TrustManager) {
        this.delegate = x509TrustManager;
    }

    public static OkHttpClient createClient() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted CAs.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            FilteringTrustManager filteringTrustManager = new FilteringTrustManager(x509TrustManager);
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{filteringTrustManager}, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Restricts the client to HTTP/1.1, so HTTP/2 is never negotiated.
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            // OkHttp takes the trust manager alongside the factory, and passing the same wrapper
            // keeps the two consistent.
            builder.sslSocketFactory(socketFactory, filteringTrustManager);
            return builder.build();
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            return null;
        }
    }

    // Rejects any certificate whose subject contains a deny-list entry, then defers to the platform check.
    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        // A null array skips screening and goes to the delegate as it is.
        if (certificates != null) {
            for (X509Certificate certificate : certificates) {
                // The subject and each entry are both lowercased, so matching ignores case.
                String subject = certificate.getSubjectDN().getName().toLowerCase();
                // The list is rebuilt for every certificate in the chain.
                String[] denyList = new String[]{decodeBase64(""), decodeBase64(""), decodeBase64("")};
                int length = denyList.length;
                for (int i = 0; i < length; i++) {
                    if (subject.contains(denyList[i].toLowerCase())) {
                        // A match in any certificate of the chain rejects the whole chain before
                        // the delegate runs.
                        throw new CertificateException("");
                    }
                }
            }
        }
        // Reached only when nothing matched, and the delegate may still reject the chain.
        this.delegate.checkClientTrusted(certificates, authType);
    }

    // Rejects any certificate whose subject contains a deny-list entry, then defers to the platform check.
    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        if (certificates != null) {
            for (X509Certificate certificate : certificates) {
                String subject = certificate.getSubjectDN().getName().toLowerCase();
                String[] denyList = new String[]{decodeBase64(""), decodeBase64(""), decodeBase64("")};
                int length = denyList.length;
                for (int i = 0; i < length; i++) {
                    if (subject.contains(denyList[i].toLowerCase())) {
                        throw new CertificateException("");
                    }
                }
            }
        }
        // Same rule as the client check: the platform delegate decides only after screening
        // passes.
        this.delegate.checkServerTrusted(certificates, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // The wrapper advertises the same CAs as the platform default.
        return this.delegate.getAcceptedIssuers();
    }
}
