/*
 * Tests the network layer below the screens. RequestParams adds the app key, a signature and
 * device fields to each request, and ApiClient walks its list of base URLs and parses answers into
 * ApiResponse objects. ResponseChecker turns failures into toasts, and GameCache serves a stored
 * game list while it refreshes a stale one. ApiClient's host list and current host index are
 * private statics, so the tests reach them by reflection, and the saved host list is put back
 * afterwards.
 */
package com.jaltarel.gamecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jaltarel.gamecharge.dao.ApiResponse;
import com.jaltarel.gamecharge.dao.RequestParams;
import com.jaltarel.gamecharge.data.GameCache;
import com.jaltarel.gamecharge.lds.api.model.Game;
import com.jaltarel.gamecharge.lds.api.model.GameList;
import com.jaltarel.gamecharge.network.ResponseChecker;
import com.jaltarel.gamecharge.network.api.ApiClient;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Request signing, host fall-over, response parsing and the game cache. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a request for the given paytype with an account containing a plus sign, and gathers
     * the sent pairs into a TreeMap so they come out sorted by name, the order the signature uses.
     */
    private Map<String, String> build(String paytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("paytype", paytype);
        params.put("chargeAccount", "a+b@163.com");
        Map<String, String> sent = new TreeMap<>();
        for (NameValuePair pair : RequestParams.buildParams(app, params)) {
            sent.put(pair.getName(), pair.getValue());
        }
        return sent;
    }

    @Test
    public void signatureCoversSortedLowerCasedKeysAndTheSecret() throws Exception {
        Map<String, String> sent = build("tenpay");
        assertEquals(app.getString(R.string.appkey), sent.get("key"));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : sent.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                signed.append('&').append(entry.getKey().toLowerCase()).append('=').append(entry.getValue());
            }
        }
        signed.append(app.getString(R.string.app_secret));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.substring(1).getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.get("sign"));
        // Tenpay requests carry no client environment fields; alipay requests carry all five of
        // them.
        assertFalse(sent.containsKey("env_client_uuid"));

        Map<String, String> alipay = build("alipay");
        for (String key : new String[] {"env_client_imei", "env_client_imsi", "env_client_base_band",
                "env_client_screen", "env_client_uuid"}) {
            assertTrue(key, alipay.containsKey(key));
        }
    }

    @Test
    public void theMacAddressOnceReadGoesWithEveryLaterRequest() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The colons are stripped from the address, and the first address read is kept: after WiFi
        // stops reporting one, the next request still sends it.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("aabbccddeeff", build("tenpay").get("macaddr"));
        // WiFi drops and no longer tells the address.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        assertEquals("aabbccddeeff", build("tenpay").get("macaddr"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> hosts() throws ReflectiveOperationException {
        // Reflection returns the live list, so the set calls below change the hosts that ApiClient
        // really uses.
        Field field = ApiClient.class.getDeclaredField("baseUrls");
        field.setAccessible(true);
        return (List<String>) field.get(null);
    }

    private static int hostIndex() throws ReflectiveOperationException {
        Field field = ApiClient.class.getDeclaredField("hostIndex");
        field.setAccessible(true);
        return field.getInt(null);
    }

    @Test
    public void requestsFallOverToTheNextHostAndStartAgainAtTheFirstWhenAllFail() throws Exception {
        List<String> hosts = hosts();
        List<String> saved = new ArrayList<>(hosts);
        // A loopback address on port 9, which the test relies on to fail the connection.
        String down = "http://127.0.0.1:9/Person_wap/";
        try {
            hosts.set(0, down);
            // With the first host down, the request succeeds on the second and hostIndex stays at
            // 1 for later calls; with the first two down, the call returns null and the index goes
            // back to 0.
            assertTrue(ApiClient.getGameList(app).isStatus());
            assertEquals(1, hostIndex());

            hosts.set(1, down);
            assertNull(ApiClient.getGameList(app));
            assertEquals(0, hostIndex());
        } finally {
            hosts.clear();
            hosts.addAll(saved);
        }
    }

    @Test
    public void contentThatIsNotJsonOfTheClassGivesNoResponse() throws Exception {
        // The moreList content does not parse as an Integer response, so request returns null, and
        // hostIndex stays 0: bad content is not treated as a host failure.
        assertNull(ApiClient.request(app, "http://www.mainhost.example/Person_wap/Query/moreList",
                new HashMap<String, String>(), Integer.class));
        assertEquals(0, hostIndex());
        // GamepayMoney with no parameters gives a refusal, with status false and no object but
        // with a message.
        ApiResponse<GameList> refused = ApiClient.request(app, "http://www.mainhost.example/Person_wap/Query/GamepayMoney",
                new HashMap<String, String>(), GameList.class);
        assertFalse(refused.isStatus());
        assertNull(refused.getObject());
        // The screens show a refusal's message, and the network error when nothing came back.
        assertFalse(ResponseChecker.checkResponse(app, refused));
        assertEquals(refused.getMsg(), ShadowToast.getTextOfLatestToast());
        // A null response, meaning nothing came back, makes the check fail and toast net_refused.
        assertFalse(ResponseChecker.checkResponse(app, null));
        assertEquals(app.getString(R.string.net_refused), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freshCacheRebuildsFromItsJsonAndAStaleOneFetchesAnew() {
        SharedPreferences prefs = app.getSharedPreferences("GameCache", Context.MODE_PRIVATE);
        // A current lastgettime makes the stored JSON fresh, so getGames builds the list from it
        // without fetching.
        prefs.edit().putLong("lastgettime", System.currentTimeMillis())
                .putString("gametyperesponse", "{\"games\":[{\"gameid\":\"9\",\"gamename\":\"缓存游戏\",\"gametype\":\"点\"}]}")
                .commit();
        GameCache cache = GameCache.getInstance(app);
        List<Game> cached = cache.getGames();
        assertEquals("缓存游戏", cached.get(0).getGamename());

        // Moving the time seven hours back makes it stale: getGames still returns the same cached
        // list at once, the refetch writes the new answer later, and after that five games come
        // back.
        prefs.edit().putLong("lastgettime", System.currentTimeMillis() - 7 * 3600 * 1000L).commit();
        assertSame(cached, cache.getGames());
        TestSupport.waitUntil("the fetched list", () -> prefs.getString("gametyperesponse", "").contains("魔兽世界"));
        assertEquals(5, cache.getGames().size());
    }
}
