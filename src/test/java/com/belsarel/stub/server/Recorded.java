package com.belsarel.stub.server;

import java.util.List;
import java.util.Map;

/** Test access to what the stand-in server recorded. */
public final class Recorded {

    /** The QQ consults recorded through /zixunSales/zixunSales: qqNum and shopid. */
    public static List<Map<String, String>> consults() {
        // Returns the recorded list itself, so later consults show up in it.
        return Shops.CONSULTS;
    }

    /** How the last request reached the stand-in: "https" through a TLS tunnel, "http" in the clear. */
    public static String lastScheme() {
        // Holds only the most recent request's scheme.
        return StubServer.lastScheme;
    }
}
