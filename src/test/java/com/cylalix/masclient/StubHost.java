package com.cylalix.masclient;

import java.io.IOException;

import app.card.presenter.NearbyCardPresenter;
import app.config.AppConfig;
import app.net.ApiRequest;
import stubs.server.StubServer;

/** Starts the stub backend and points the app's settings at it, as the start and the tests do. */
public class StubHost {
    public static final String KEY = "0123456789ABCDEFFEDCBA9876543210";

    public static StubServer start() throws IOException {
        StubServer stub = StubServer.start(KEY);
        AppConfig.cryptKey = KEY;
        ApiRequest.serverUrl = stub.url();
        NearbyCardPresenter.servicePointUrl = stub.servicePointUrl();
        return stub;
    }
}
