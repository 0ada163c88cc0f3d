/*
 * Two Robolectric tests bind JSON into the app's config and entitlement models with Gson, with no
 * network involved. The first reads the bound values back through the model's getters and also
 * resolves a string resource through the Robolectric application. The second writes a parsed
 * entitlement to in-memory object streams, reads it back and compares the two by equals.
 */
package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.dorririx.greatcoursesplus.models.config.TTCConfigUrls;
import com.dorririx.greatcoursesplus.models.entitlement.TTCEntitlement;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The build: the linked resources load, and config JSON binds by the models' annotated keys; a parsed entitlement
 * goes through Java serialization whole.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigModelTest {

    @Test
    public void configUrlsBindByTheirJsonKeysNotTheirPropertyNames() {
        TTCConfigUrls urls = new Gson().fromJson(
                "{\"login_host\":\"http://127.0.0.1:1/login\",\"postRegisterV2\":\"x\",\"pRV2\":\"http://127.0.0.1:1/r\"}",
                TTCConfigUrls.class);
        assertEquals("http://127.0.0.1:1/login", urls.getLoginHost());
        assertEquals("http://127.0.0.1:1/r", urls.getPostRegisterV2());
        assertEquals("TeachCo Plus", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    @Test
    public void anEntitlementWithAnAccountMessageSurvivesJavaSerialization() throws Exception {
        TTCEntitlement entitlement = new Gson().fromJson(
                "{\"my_account\":{\"my_account_message\":[{\"subscription_source\":\"web\",\"message\":\"Renews soon\"}]}}",
                TTCEntitlement.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(entitlement);
        }
        // Every object reachable from the entitlement must be Serializable, or writeObject throws
        // NotSerializableException. readObject returns a new instance, so this only passes if
        // TTCEntitlement's equals compares contents rather than identity.
        assertEquals(entitlement, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }
}
