/*
 * Reads and watches connectivity through ConnectivityManager. isConnected and isWifi inspect the
 * active network's capabilities once, and return false when there is no active network or its
 * capabilities are unavailable. observeNetworkState turns a network callback into a Flow of
 * Booleans, and observe collects that flow for a LifecycleOwner through collectWhenStarted.
 */
package com.ixvivan.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.LifecycleOwner

import com.ixvivan.common.ktx.collectWhenStarted

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object NetworkUtils {

    /** 判断是否有网络连接 */
    fun isConnected(context: Context): Boolean {

        /// 判断网络状态
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        // The internet capability means the network claims internet access, not that its
        // reachability has been validated.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** 判断是否为 WiFi */
    fun isWifi(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }


    /**
     * 观察网络状态
     */
    fun observe(context: Context, owner: LifecycleOwner, block: (Boolean) -> Unit) {
        observeNetworkState(context).collectWhenStarted(owner) {
            block(it)
        }
    }


    /**
     * Flow 监听网络状态变化
     */
    fun observeNetworkState(context: Context): Flow<Boolean> = callbackFlow {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: android.net.Network) {
                trySend(true)
            }

            // Events are per network: with two internet networks up, losing one sends false even
            // while the other is still connected.
            override fun onLost(network: android.net.Network) {
                trySend(false)
            }
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // The callback is registered before the first send, so a change during startup is not
        // missed; onAvailable for an existing network may then repeat the initial true.
        cm.registerNetworkCallback(request, callback)

        // 初始状态
        trySend(isConnected(context))

        // Unregisters when the collector cancels; callbackFlow requires awaitClose here, or the
        // flow fails once the block returns.
        awaitClose {
            cm.unregisterNetworkCallback(callback)
        }
    }
}
