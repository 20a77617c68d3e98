/*
 * Parses two certificate streams, normally opened from the assets folder, into X.509 certificates
 * and wraps them either in a HostVerifier for hostname checks or in a TrustAllManager for TLS
 * trust decisions. Both methods build the same list with one certificate collection per stream.
 * Both print any exception and return null instead of throwing, so callers must handle a null
 * result.
 */
package app.http.client;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * 证书文件请放到assets目录
 */
public class CertificateHelper {

    /**
     * 生成域名校验规则
     *
     * @param trustedStream 信任的证书
     * @param trustedStream2 信任的证书
     */
    public static HostVerifier createVerifier(InputStream trustedStream, InputStream trustedStream2) {
        try {
            //Initilizing the X509 Certificate Factory
            CertificateFactory x509certFactory = CertificateFactory.getInstance("X.509");
            //Adding certificates in chain to a list certCollList
            List<Collection<? extends Certificate>> certCollList = new ArrayList<>();
            // generateCertificates reads every certificate in the stream, so one file can
            // contribute a whole chain as a single entry of the list.
            certCollList.add(x509certFactory.generateCertificates(trustedStream));
            certCollList.add(x509certFactory.generateCertificates(trustedStream2));
            if (certCollList.isEmpty()) {
                throw new IllegalArgumentException("expected non-empty set of trusted certificates");
            }
            // The certificates stay grouped by source stream rather than being flattened into one
            // collection.
            return new HostVerifier(certCollList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 生成证书校验规则
     *
     * @param trustedStream 信任的证书
     * @param trustedStream2 信任的证书
     */
    public static X509TrustManager createTrustManager(InputStream trustedStream, InputStream trustedStream2) throws GeneralSecurityException {
        try {
            //Initilizing the X509 Certificate Factory
            CertificateFactory x509certFactory = CertificateFactory.getInstance("X.509");
            //Adding certificates in chain to a list certCollList
            List<Collection<? extends Certificate>> certCollList = new ArrayList<>();
            certCollList.add(x509certFactory.generateCertificates(trustedStream));
            certCollList.add(x509certFactory.generateCertificates(trustedStream2));
            if (certCollList.isEmpty()) {
                throw new IllegalArgumentException("expected non-empty set of trusted certificates");
            }
            // The checked GeneralSecurityException in the signature never escapes, because the
            // catch below absorbs every exception and returns null.
            return  new TrustAllManager(certCollList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
