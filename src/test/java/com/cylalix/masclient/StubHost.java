package com.cylalix.masclient;

import com.cylalix.masclient.mvp.ui.chinarow.CRWebviewActivity;

import java.io.IOException;
import java.net.URI;

import app.card.presenter.NearbyCardPresenter;
import app.config.AppConfig;
import app.net.ApiRequest;
import stubs.server.StubServer;

/** Starts the stub backend and points the app's settings at it, as the start and the tests do. */
public class StubHost {
    public static final String KEY = "0123456789ABCDEFFEDCBA9876543210";

    public static StubServer start() throws IOException {
        // The app and the stub share this key, so requests and replies decrypt on both sides.
        StubServer stub = StubServer.start(KEY);
        AppConfig.cryptKey = KEY;
        // The app's settings are set after the stub starts, since they take its address.
        ApiRequest.serverUrl = stub.url();
        NearbyCardPresenter.servicePointUrl = stub.servicePointUrl();
        // the H5 page is the web front end's and the stub serves none: the address only keeps the WebView on 127.0.0.1
        CRWebviewActivity.homeUrl = URI.create(stub.url()).resolve("/#/pages/home/index").toString();
        return stub;
    }
}
