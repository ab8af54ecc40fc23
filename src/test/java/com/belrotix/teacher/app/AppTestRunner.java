package com.belrotix.teacher.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Robolectric with the stub back end: the server starts once, outside the sandbox, and its address is set in the
 * system properties that ApiHttpClient and QiNiuUtil read before the Application is created. The sandbox shares the
 * server's classes, so a test sees the same store the app talks to.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer server = StubServer.shared();
        System.setProperty("yhx.api.url", server.baseUrl());
        System.setProperty("yhx.upload.url", server.uploadUrl());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .build();
    }
}
