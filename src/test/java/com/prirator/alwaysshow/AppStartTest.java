/*
 * A Robolectric test that starts the stub server once before the class, then checks what the
 * application did on start: its class, a loaded settings entity, the stored settings row with id 1
 * and the database file.
 */
package com.prirator.alwaysshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        // Runs before Robolectric builds the application for the test, so the server's address is
        // already in the system properties.
        AppTestSupport.server();
    }

    @Test
    public void applicationCreatesDatabaseAndLoadsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);

        // The settings row was created on first start and is stored in the database.
        SystemConfigEntity loaded = ManagerHub.getSystemConfigManager().getSystemConfig();
        assertNotNull(loaded);
        SystemConfigEntity stored = ManagerHub.getDbManager().getSystemConfig();
        assertNotNull(stored);
        assertEquals(1, stored.getId());
        assertTrue(app.getDatabasePath("xUtils.db").exists());
    }
}
