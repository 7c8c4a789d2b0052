package testsupport;

import stubs.server.StandInServer;

/**
 * Starts the stand-in server once per Robolectric sandbox (each has its own copy of this class) and
 * points each of the app's base URLs, JVM-wide settings, at the server of the sandbox that asks.
 */
public final class AppServer {
    private static StandInServer server;

    private AppServer() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        String url = server.baseUrl();
        for (String name : new String[] {"cylador.payBaseUrl", "cylador.paySandboxBaseUrl",
                "cylador.imageBaseUrl", "cylador.ipCheckBaseUrl", "cylador.phoneLoginBaseUrl",
                "cylador.reportBaseUrl", "cylador.remoteConfigBaseUrl"}) {
            System.setProperty(name, url);
        }
        System.setProperty("cylador.imagesegBaseUrl", url + "aliyun/imageseg/");
        System.setProperty("cylador.videoenhanBaseUrl", url + "aliyun/videoenhan/");
        System.setProperty("cylador.styleartBaseUrl", url + "v3/styleart/");
        System.setProperty("cylador.baiduBaseUrl", url);
        System.setProperty("cylador.ossEndpoint", url);
        System.setProperty("cylador.ossAccessKeyId", "stand-in");
        System.setProperty("cylador.ossAccessKeySecret", "stand-in");
        System.setProperty("cylador.ossPublicBaseUrl", url + "bucket-cylador/");
        return server;
    }
}
