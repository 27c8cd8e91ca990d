package com.fenbevik.tasteapp.jobs;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.HomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void homeComesFirst() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        assertTrue(activity.getCurrentFragment() instanceof HomePageFragment);
    }
}
