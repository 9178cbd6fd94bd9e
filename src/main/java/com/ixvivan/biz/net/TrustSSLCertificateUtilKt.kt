/*
 * Supplies TLS pieces for an HTTP client: the platform default X509 trust manager, a socket
 * factory built on it, and two hostname verifiers, one accepting only listed names and one
 * returning the platform default.
 */
package com.ixvivan.biz.net

import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

fun getTrustManager(): X509TrustManager {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory load the platform's default trust store.
    factory.init(null as KeyStore?)
    // first() throws NoSuchElementException if the factory yields no X509TrustManager.
    return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
}

fun getTrustSSLSocketFactory(): SSLSocketFactory {
    val sslContext = SSLContext.getInstance("SSL").apply {
        init(null, arrayOf(getTrustManager()), SecureRandom())
    }

    return sslContext.socketFactory
}

/**
 * 获取校验主机的SSLHost校验对象
 * @param hosts 域名集合
 */
fun getVerifyHostnameVerifier(vararg hosts: String): HostnameVerifier {
    // Exact, case-sensitive match: with hosts "a.com", hostname "api.a.com" is rejected; an empty
    // list rejects every host.
    return HostnameVerifier { hostname, _ -> hosts.contains(hostname) }
}


/**
 * 获取系统默认的SSLHost校验对象
 */
fun getWithoutVerifyHostnameVerifier(): HostnameVerifier {
    return HttpsURLConnection.getDefaultHostnameVerifier()
}
