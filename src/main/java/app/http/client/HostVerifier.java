package app.http.client;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Checks the hostname against the certificate's subject alternative names. Hosts containing
 * "backend.example" also go through public-key pinning.
 */
public class HostVerifier implements HostnameVerifier{

	/** IPV4 / IPV6 */
	public static final Pattern IP_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
	
	/**
	 * Keys are compared as the toString() form of each public key.
	 */
	public List<String> pinnedKeys = new ArrayList<String>();

	/**
	 * 任一公钥与固定公钥相同则返回 true，没有固定公钥时抛出异常
	 */
	public final boolean matchesPinnedKey(List<String> clientPubkey) throws SSLPeerUnverifiedException {
		// A null or empty candidate list returns false before the pin list is checked, so no
		// exception is thrown then.
		if(clientPubkey == null || clientPubkey.size() <= 0){
			return false;
		}
		if(pinnedKeys == null || pinnedKeys.size() <= 0){
			throw new SSLPeerUnverifiedException("clientPubkey null");
		}

		for(String key : clientPubkey){
			if(pinnedKeys.contains(key))
				return true;
		}

		return false;
	}
	public HostVerifier(List<Collection<? extends Certificate>> list){
		for (Collection<? extends Certificate> childList : list) {
			for (Certificate certificate : childList) {
				pinnedKeys.add(certificate.getPublicKey().toString());
			}
		}
	}
	/**
	 * Returns true if {@code certificate} matches {@code hostname}
	 */
	public final boolean matchesDnsName(String hostname, X509Certificate certificate) {
		// Lowercased here because matchesHostname lowercases only the pattern.
		hostname = hostname.toLowerCase(Locale.US);
		for (String altName : getSubjectAltNames(certificate, 2 /* DNS_NAME */)) {
			if (matchesHostname(hostname, altName)) {
				return true;
			}
		}

		return false;
	}
	/**
	 * Returns true if {@code certificate} matches {@code ip}
	 */
	public final boolean matchesIpAddress(String ip, X509Certificate certificate) {
		for (String altName : getSubjectAltNames(certificate, 7 /* IP_ADDRESS */)) {
			// Compared as text ignoring case, so one IPv6 address written two ways does not match.
			if (ip.equalsIgnoreCase(altName)) {
				return true;
			}
		}

		return false;
	}
	@Override
	public boolean verify(String hostname, SSLSession session) {
		if (hostname.contains("backend.example")) {
			try {
				List<String> pubKeyList = new ArrayList<String>();
				for (javax.security.cert.X509Certificate x509Certificate : session.getPeerCertificateChain()) {
					pubKeyList.add(x509Certificate.getPublicKey().toString());
				}
				// 与固定的公钥比较
				if (matchesPinnedKey(pubKeyList)) {
					// pubKey 相等 校验过
					return verifySession(hostname, session);
				}else{
					//校验失败
					return false;
				}

			} catch (SSLPeerUnverifiedException e) {
				e.printStackTrace();
			}
			return verifySession(hostname, session);
		}else {
			return verifySession(hostname, session);
		}
	}
	
	public boolean verifySession(String hostname,SSLSession session) {
		try {
			// Only the first (leaf) certificate is checked. Any SSLException yields false.
			return verifyCertificate(hostname, (X509Certificate) session.getPeerCertificates()[0]);
		} catch (SSLException e) {
			return false;
		}
	}
	public boolean verifyCertificate(String hostname, X509Certificate certificate) {
		return isIpAddress(hostname) ? matchesIpAddress(hostname, certificate)
				: matchesDnsName(hostname, certificate);
	}
	/**
	 * Anything with a colon among hex digits, or only digits and dots, counts as an IP. For
	 * example, "1.2.3" matches.
	 */
	public static boolean isIpAddress(String hostname) {
		return IP_PATTERN.matcher(hostname).matches();
	}
	/**
	 * Returns the string values of SAN entries of the given type. Entries that are short or
	 * untyped are skipped, and parse errors give an empty list.
	 */
	public static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
		List<String> result = new ArrayList<String>();
		try {
			Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
			if (subjectAltNames == null) {
				return Collections.emptyList();
			}
			for (Object subjectAltName : subjectAltNames) {
				List<?> entry = (List<?>) subjectAltName;
				if (entry == null || entry.size() < 2) {
					continue;
				}
				Integer altNameType = (Integer) entry.get(0);
				if (altNameType == null) {
					continue;
				}
				if (altNameType == type) {
					String altName = (String) entry.get(1);
					if (altName != null) {
						result.add(altName);
					}
				}
			}
			return result;
		} catch (CertificateParsingException e) {
			return Collections.emptyList();
		}
	}
	public boolean matchesHostname(String hostname, String pattern) {
		// Check if the pattern is valid.
		if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..")
				|| pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
			return false;
		}

		// Pattern matching IS case-insensitive.
		// RFC 2818, 3.1. Server Identity
		// "...Names may contain the wildcard
		// character * which is considered to match any single domain name
		// component or component fragment..."
		// Based on this statement presuming only singular wildcard is legal
		
		if (!hostname.endsWith(".")) {
			hostname = hostname + ".";
		}
		if (!pattern.endsWith(".")) {
			pattern = pattern + ".";
		}
		pattern = pattern.toLowerCase(Locale.US);
		if (!pattern.contains("*")) {
			// Not a wildcard pattern -
			// DOMAIN_NAME_PART_TO_OTHER_PART_ASCII_CASE must match exactly.
			return hostname.equals(pattern);
		}
		// Wildcard pattern

		if (pattern.startsWith("*.") && pattern.indexOf('*', 1) == -1) {
			if (hostname.length() < pattern.length()) {
				// Hostname is too short to have a wildcard.
				return false;
			}

			if ("*.".equals(pattern)) {
				// We need at least 1 character for the HOST_NAME_PART. This
				// also ignores the
				// problem with different number of dots in pattern and hostname.
				return false;
			}

			String suffix = pattern.substring(1);
			if (!hostname.endsWith(suffix)) {
				// Hostname does not end with the suffix.
				return false;
			}

			int suffixStartIndexInHostname = hostname.length() - suffix.length();

			if (suffixStartIndexInHostname <= 0) {
				return true;
			}
			// The wildcard must cover exactly one label. "*.a.com." matches "x.a.com." but not
			// "y.x.a.com.".
			int lastDotBeforeSuffixIndex = hostname.lastIndexOf('.', suffixStartIndexInHostname - 1);

			if (lastDotBeforeSuffixIndex == -1) {
				// The wildcard covers a single label only.
				return true;
			}
			return false;
		}
		// Some other weird wildcard pattern
		return false;
	}
}
