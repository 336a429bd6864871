/*
 * Inspects the device's network state through ConnectivityManager and TelephonyManager, and
 * downloads images over HTTP. getProxyAddress decides whether a mobile connection needs an HTTP
 * proxy. It first maps the active APN name to a fixed address through getApnProxyAddress, treating
 * port 9999 as meaning no proxy. Otherwise it reads the current row of the preferred-APN content
 * provider. downloadBitmap uses that result to open a proxied or direct connection, buffers the
 * whole response in memory and decodes it; the class holds no state and cannot be instantiated.
 */
package com.bralazo.che.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

public class NetUtil {
    /**
     * Column names read from rows of the preferred-APN table; a row counts only when current
     * equals 1.
     */
    private static final String PREFER_APN_URI = "content://telephony/carriers/preferapn";
    private static final String PROXY_COLUMN = "proxy";
    private static final String PORT_COLUMN = "port";
    private static final String CURRENT_COLUMN = "current";

    private NetUtil() {
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
     * IPv6. Returns null when no such address exists or when listing interfaces throws
     * SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for(Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for(Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Counts a network that is still connecting as connected, unlike isWifiConnected, which needs
     * a completed connection.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // The type name is compared after lowercasing, so any case of wifi matches; a null active
        // network returns false.
        if(networkInfo != null && networkInfo.isConnected() && networkInfo.getTypeName().toLowerCase().equals("wifi")) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null context, for a non-mobile network, or when no proxy applies.
     * Example: APN extra info cmwap gives a port-80 address, while cmnet gives port 9999, which is
     * cleared to null so the caller connects directly.
     */
    public static InetSocketAddress getProxyAddress(Context ctx) {
        InetSocketAddress addr = null;
        if(ctx == null) {
            return addr;
        }

        if(isMobileNetwork(ctx)) {
            addr = getApnProxyAddress(ctx);
            if(addr != null) {
                if(addr.getPort() == 9999) {
                    addr = null;
                }
            } else {
                // Reached only when the APN name matched none of the known names; falls back to
                // the system's preferred APN record.
                Uri uri = Uri.parse(PREFER_APN_URI);

                Cursor cursor = null;
                try {
                    cursor = ctx.getContentResolver().query(uri, null, null, null, null);
                    if(cursor != null) {
                        String proxy = null;
                        int port = 80;
                        // Takes the first row that has all three columns and current equal to 1,
                        // then stops. A null port defaults to 80, and a null proxy leaves proxy
                        // null.
                        for(int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            if((cursor.getColumnIndex(CURRENT_COLUMN) >= 0)
                                    && (cursor.getColumnIndex(PROXY_COLUMN) >= 0)
                                    && (cursor.getColumnIndex(PORT_COLUMN) >= 0)
                                    && (cursor.getInt(cursor.getColumnIndex(CURRENT_COLUMN)) == 1)) {
                                if(!cursor.isNull(cursor.getColumnIndex(PROXY_COLUMN))) {
                                    proxy = cursor.getString(cursor.getColumnIndex(PROXY_COLUMN));
                                }
                                port = cursor.isNull(cursor.getColumnIndex(PORT_COLUMN)) ? 80 : cursor.getInt(cursor
                                        .getColumnIndex(PORT_COLUMN));
                                break;
                            }
                        }
                        // A null or empty proxy string leaves addr null, which means a direct
                        // connection.
                        if(!TextUtils.isEmpty(proxy)) {
                            addr = new InetSocketAddress(proxy, port);
                        }
                    }
                } catch (Exception e) {
                    // Any query failure is printed and swallowed, leaving addr null; the cursor is
                    // still closed in finally.
                    e.printStackTrace();
                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return addr;
    }

    /**
     * Matches the active mobile network's extra info case-insensitively against known APN names; a
     * null extra info matches nothing. Addresses are created unresolved, so no DNS lookup happens
     * here.
     */
    private static InetSocketAddress getApnProxyAddress(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo != null) {
            if(networkInfo.getType() == connMgr.TYPE_MOBILE) {
                String extraInfo = networkInfo.getExtraInfo();
                if("cmnet".equalsIgnoreCase(extraInfo) || "3gnet".equalsIgnoreCase(extraInfo)
                        || "uninet".equalsIgnoreCase(extraInfo) || "ctnet".equalsIgnoreCase(extraInfo)) {
                    // Port 9999 is a marker that getProxyAddress turns into null, so these APNs
                    // connect without a proxy.
                    return InetSocketAddress.createUnresolved("127.0.0.1", 9999);
                } else if("3gwap".equalsIgnoreCase(extraInfo)) {
                    return InetSocketAddress.createUnresolved("10.0.0.172", 80);
                } else if("cmwap".equalsIgnoreCase(extraInfo)) {
                    return InetSocketAddress.createUnresolved("10.0.0.172", 80);
                } else if("uniwap".equalsIgnoreCase(extraInfo)) {
                    return InetSocketAddress.createUnresolved("10.0.0.172", 80);
                } else if("ctwap".equalsIgnoreCase(extraInfo)) {
                    return InetSocketAddress.createUnresolved("10.0.0.200", 80);
                }
            }
        }
        return null;
    }

    /**
     * Returns wifi, wimax, the mobile subtype name the system reports, or other for any other type
     * or when there is no active network.
     */
    public static String getNetworkType(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo == null) {
            return "other";
        }
        if(networkInfo.getType() == connMgr.TYPE_WIFI) {
            return "wifi";
        } else if(networkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
            return "wimax";
        } else if(networkInfo.getType() == connMgr.TYPE_MOBILE) {
            return networkInfo.getSubtypeName();
        }
        return "other";
    }

    /**
     * Chooses the carrier by the leading digits of the subscriber ID. An empty ID or an unmatched
     * prefix returns null, so callers must handle null.
     */
    public static CarrierType getCarrierType(Context ctx) {
        TelephonyManager phoneMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = phoneMgr.getSubscriberId();
        if(!TextUtils.isEmpty(subscriberId)) {
            if(subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                return CarrierType.CHINA_MOBILE;
            } else if(subscriberId.startsWith("46001")) {
                return CarrierType.CHINA_UNICOM;
            } else if(subscriberId.startsWith("46003")) {
                return CarrierType.CHINA_TELECOM;
            }
        }
        return null;

    }

    public enum CarrierType {
        /**
         * Each constant carries a string code from 1 to 3.
         */
        CHINA_MOBILE("1"), CHINA_UNICOM("2"), CHINA_TELECOM("3");
        public final String code;

        private CarrierType(String code) {
            this.code = code;
        }
    }

    private static boolean isMobileNetwork(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.getType() == connMgr.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    /**
     * Exceptions from URL parsing, connecting or reading propagate to the caller. Only a 20-second
     * read timeout is set; the connect timeout keeps the connection's default. The result is null
     * when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap downloadBitmap(Context ctx, String url) throws Exception {
        URL _url = new URL(url);
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            InetSocketAddress socketAddress = NetUtil.getProxyAddress(ctx);
            if(socketAddress == null) {
                // Proxy.NO_PROXY forces a direct connection even if a system proxy is configured.
                conn = (HttpURLConnection) _url.openConnection(Proxy.NO_PROXY);
            } else {
                conn = (HttpURLConnection) _url.openConnection(new Proxy(Proxy.Type.HTTP, socketAddress));
            }
            conn.setReadTimeout(20 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            is = conn.getInputStream();
            is = new BufferedInputStream(is, 1024 * 2);
            // Reads in 1 KB chunks until end of stream and keeps the full body in memory before
            // decoding.
            bos = new ByteArrayOutputStream(1024 * 2);
            byte[] tmp = new byte[1024];
            int len = 0;
            while((len = is.read(tmp)) > 0) {
                bos.write(tmp, 0, len);
            }
            bos.flush();
            final byte[] data = bos.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } finally {
            // Cleanup runs on both success and failure; each resource is closed only if it was
            // created before any exception.
            if(conn != null) {
                conn.disconnect();
            }
            if(is != null) {
                is.close();
            }
            if(bos != null) {
                bos.close();
            }
        }
    }
}
