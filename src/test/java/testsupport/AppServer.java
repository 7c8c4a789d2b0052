package testsupport;

import stubs.server.StandInServer;

/** Starts the stand-in server once per JVM and points each of the app's base URLs at it. */
public final class AppServer {
    private static StandInServer server;

    private AppServer() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        // Each Robolectric sandbox (e.g. another graphics mode) has its own server: point the app at this one.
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
