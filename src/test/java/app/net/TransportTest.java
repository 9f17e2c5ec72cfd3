/*
 * Sends requests through ApiRequest.postToServer and checks what the ResponseListener receives for
 * each kind of reply. setUp points the static server settings at a fresh StubServer that shares
 * the test's key. It also starts a second loopback HttpServer whose paths either answer with
 * non-cipher text or wait a second and close. Replies arrive asynchronously, so post idles
 * Robolectric's main looper until a callback has filled in a Reply. One test swaps the shared
 * OkHttpClient, so tearDown puts the saved client back.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylalix.masclient.mvp.bean.pojo.BannerRequest;
import com.cylalix.masclient.mvp.bean.pojo.LoginRequest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.card.contract.LoginView;
import app.card.presenter.LoginPresenter;
import app.card.presenter.NearbyCardPresenter;
import app.config.AppConfig;
import okhttp3.OkHttpClient;
import stubs.server.StubServer;

/** ApiRequest.postToServer against the stub server: what each kind of reply hands the listener. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    private static final String KEY = "0123456789ABCDEFFEDCBA9876543210";
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret1";

    private StubServer stub;
    private HttpServer odd;
    /**
     * A cached pool lets a slow exchange sleep without holding up another request.
     */
    private final ExecutorService oddThreads = Executors.newCachedThreadPool();
    /**
     * Counts every request to the slow path, retries included.
     */
    private final AtomicInteger slowHits = new AtomicInteger();
    /**
     * Read when the test instance is built, before any test replaces it, so tearDown can restore
     * it.
     */
    private final OkHttpClient client = HttpClient.getInstance().client;

    /** What reached the listener. */
    private static class Reply implements ResponseListener {
        JSONObject json;
        Integer code;
        String message;

        @Override
        public void onSuccess(JSONObject response) {
            json = response;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            code = errorCode;
            message = errorMessage;
        }
    }

    @Before
    public void setUp() throws IOException {
        // The app and the stub use the same key, so requests decrypt on the stub and replies
        // decrypt in the app.
        AppConfig.cryptKey = KEY;
        stub = StubServer.start(KEY);
        ApiRequest.serverUrl = stub.url();
        NearbyCardPresenter.servicePointUrl = stub.servicePointUrl();
        stub.addAccount(PHONE, PASSWORD);
        // a second server for the replies the stub never gives: garbage, and none in time
        odd = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        odd.setExecutor(oddThreads);
        odd.createContext("/garbage", exchange -> {
            byte[] body = "not a cipher text".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        odd.createContext("/slow", exchange -> {
            slowHits.incrementAndGet();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // shutdownNow in tearDown interrupts a sleeping exchange. The interrupt flag is
                // restored before the exchange is closed.
                Thread.currentThread().interrupt();
            }
            // Closes without sending a response, so the client's read times out.
            exchange.close();
        });
        odd.start();
    }

    @After
    public void tearDown() {
        HttpClient.getInstance().client = client;
        stub.stop();
        odd.stop(0);
        oddThreads.shutdownNow();
    }

    private String oddUrl(String path) {
        return "http://127.0.0.1:" + odd.getAddress().getPort() + path;
    }

    /**
     * Polls for up to 8 seconds. Each round idles the main looper so callbacks posted to it can
     * run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no callback in time", done.getAsBoolean());
    }

    private static Reply post(Object request) throws InterruptedException {
        Reply reply = new Reply();
        ApiRequest.postToServer(ApiRequest.toJson(request), reply);
        // Done as soon as either callback has run.
        await(() -> reply.json != null || reply.code != null);
        return reply;
    }

    private static LoginRequest login(String password) {
        LoginRequest request = new LoginRequest();
        request.mobile = PHONE;
        request.password = password;
        return request;
    }

    @Test
    public void successReplyReachesOnSuccessDecrypted() throws Exception {
        // Registers one banner of type "0", the type the request asks for.
        stub.addBanner("0", "welcome", "img/welcome.png", "http://127.0.0.1/welcome");
        BannerRequest request = new BannerRequest();
        request.bannerType = "0";
        Reply reply = post(request);
        // No error callback came.
        assertNull(reply.code);
        assertEquals("welcome", reply.json.getJSONArray("BannerAdList").getJSONObject(0).getString("name"));
    }

    @Test
    public void errCodeReachesOnErrorWithDecodedText() throws Exception {
        Reply reply = post(login("wrong"));
        // The stub's refusal code and its message text both reach onError.
        assertEquals(Integer.valueOf(StubServer.ERR_REFUSED), reply.code);
        assertEquals("手机号或密码错误", reply.message);
    }

    @Test
    public void undecryptableReplyGives9002() throws Exception {
        ApiRequest.serverUrl = oddUrl("/garbage");
        // A reply that does not decrypt is reported as code 9002.
        assertEquals(Integer.valueOf(9002), post(login(PASSWORD)).code);
    }

    @Test
    public void timeoutIsRetriedTwiceThenGives0() throws Exception {
        // A 300 ms read timeout against the slow path's 1000 ms wait makes every attempt time out.
        HttpClient.getInstance().client = new OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build();
        ApiRequest.serverUrl = oddUrl("/slow");
        assertEquals(Integer.valueOf(0), post(login(PASSWORD)).code);
        // One first attempt plus two retries make three requests, after which onError gets code 0.
        assertEquals(3, slowHits.get());
    }

    @Test
    public void loginAsTheLoginScreenSendsItStoresTheStubToken() throws Exception {
        boolean[] loggedIn = {false};
        LoginPresenter presenter = new LoginPresenter(new LoginView() {
            @Override
            public void showFailure(int errorCode, String errorMessage) {
                // Any failure callback throws, carrying its code and message into the test's
                // failure.
                throw new AssertionError(errorCode + " " + errorMessage);
            }

            @Override
            public void onLoginSuccess() {
                loggedIn[0] = true;
            }
        });
        // Set the way the login screen sets them before sending.
        presenter.userName = PHONE;
        presenter.loginRequest.mobile = PHONE;
        presenter.loginRequest.password = PASSWORD;
        // Uses the presenter's own callback, so the test sees what a successful login stores.
        ApiRequest.postToServer(ApiRequest.toJson(presenter.loginRequest), presenter.loginCallback);
        await(() -> loggedIn[0]);
        // The token the stub issued and the phone number both end up in AppConfig.
        assertEquals(stub.tokenOf(PHONE), AppConfig.token);
        assertEquals(PHONE, AppConfig.mobile);
    }
}
