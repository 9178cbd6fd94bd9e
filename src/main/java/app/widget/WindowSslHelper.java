/*
 * Static wrappers for two API-29 calls: one turns off status-bar contrast enforcement on a Window,
 * the other enables TLS session tickets on an SSLSocket.
 */
package app.widget;

import android.net.ssl.SSLSockets;
import android.view.Window;

import javax.net.ssl.SSLSocket;

public abstract class WindowSslHelper {

    public static void disableStatusBarContrast(Window w) {
        w.setStatusBarContrastEnforced(false);
    }

    public static void enableSessionTickets(SSLSocket s) {
        SSLSockets.setUseSessionTickets(s, true);
    }
}
