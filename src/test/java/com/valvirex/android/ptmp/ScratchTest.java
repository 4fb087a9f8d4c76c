package com.valvirex.android.ptmp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void probe() throws Exception {
        common.ServerConfig2.setServerHost("127.0.0.1");
        common.ServerConfig2.setHttpsPort("8090");
        com.jalrovik.net.manager.UrlManager.resetDefaults();
        com.jalrovik.net.manager.UrlManager.setScheme("http");
        java.lang.reflect.Method m = com.valvirex.android.activity.MobileApplication.class.getDeclaredMethod("createRtcEngine");
        m.setAccessible(true);
        m.invoke(com.valvirex.android.activity.MobileApplication.getInstance());
        System.out.println("INIT=" + io.jalrovik.rtc.internal.manager.SdkManager.initialized);
        System.out.println("INCALL=" + io.jalrovik.rtc.XYRTCEngineProvider.getEngine().isInCall());
    }
}
