/*
 * An X509TrustManager built from certificates whose public keys become pin strings, compared by
 * PublicKey.toString. A client chain is accepted only when matchesPinnedChain finds a pinned key.
 * A server chain must have a valid first certificate; then either the pins match, or the
 * platform's default trust manager must accept the chain.
 */
package app.http.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager  implements X509TrustManager {
	
	/**
	 * Stays null with the no-argument constructor, so every pin check fails and server chains rely
	 * only on the system check.
	 */
	public List<String> pinnedKeys;

	public TrustAllManager() {
	}

	/**
	 * 校验公钥
	 */
	public final boolean matchesPinnedKey(List<String> clientPubkey) {
		if (clientPubkey == null || clientPubkey.size() <= 0) {
			return false;
		}
		if (pinnedKeys == null || pinnedKeys.size() <= 0) {
			return false;
		}
		for (String key : clientPubkey) {
			if (pinnedKeys.contains(key))
				return true;
		}
		return false;
	}
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (!matchesPinnedChain(chain)) {
			throw new CertificateException();
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		try {
			// Only the first certificate's validity dates are checked here. A null or empty chain
			// also throws, and the exception is rethrown as a CertificateException.
			chain[0].checkValidity();// 检查验证
		} catch (Exception e) {
			throw new CertificateException("Certificate not valid or trusted.");
		}
		// 公钥与固定公钥相同，或证书链被系统信任
		if (!matchesPinnedChain(chain)) {
			systemTrustManager().checkServerTrusted(chain, authType);
		}
	}

	/**
	 * 从第一张证书起逐级校验签名，直到遇到固定公钥
	 */
	private boolean matchesPinnedChain(X509Certificate[] chain) {
		if (chain == null || pinnedKeys == null || pinnedKeys.size() <= 0) {
			return false;
		}
		// Walks up the chain and accepts at the first pinned key. To step past a certificate, it
		// must be within its dates and signed by the next one's key. For example, in [leaf,
		// intermediate, root] with the intermediate pinned, the leaf is verified against the
		// intermediate key and then the intermediate matches.
		for (int i = 0; i < chain.length; i++) {
			List<String> publicKeyList = new ArrayList<String>();
			publicKeyList.add(chain[i].getPublicKey().toString());
			if (matchesPinnedKey(publicKeyList)) {
				return true;
			}
			if (i + 1 >= chain.length) {
				return false;
			}
			try {
				chain[i].checkValidity();
				chain[i].verify(chain[i + 1].getPublicKey());
			} catch (GeneralSecurityException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * 系统默认的证书校验
	 */
	private static X509TrustManager systemTrustManager() throws CertificateException {
		try {
			// A null KeyStore loads the platform's default CA set; a new factory is built on each
			// call and its first X509TrustManager is returned.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					return (X509TrustManager) trustManager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No system X509TrustManager");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
	public TrustAllManager(List<Collection<? extends Certificate>> list){
		pinnedKeys = new ArrayList<String>();
		for (Collection<? extends Certificate> childList : list) {
			for (Certificate certificate : childList) {
				pinnedKeys.add(certificate.getPublicKey().toString());
			}
		}
	}
	
}
