/*
 * Checks four utilities on their own. JsonUtil's mapping and failure cases are checked first.
 * HttpUtil.post runs against a local JDK HttpServer. MyCodec's MD5 signature and DES encryption
 * are recomputed here with MessageDigest and Cipher, and ACache's expiry is tested in a temp
 * directory. Only the codec test touches shared state: it sets AppConfig.users and clears it at
 * the end.
 */
package com.belsarel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.ShopTypeBean;
import com.belsarel.bean.UserInfoBean;
import com.belsarel.db.ACache;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void jsonUtilKeepsNestedJsonAsTextAndNeverThrows() {
        // A result that is a JSON object or array stays as its raw text, and a string result comes
        // back unquoted; status "w001" makes isOk true.
        LPResultBean bean = JsonUtil.Json2T("{\"status\":\"w001\",\"message\":\"ok\",\"result\":{\"total\":0,\"rows\":[]}}",
                LPResultBean.class);
        assertEquals(true, bean.isOk());
        assertEquals("{\"total\":0,\"rows\":[]}", bean.getResult());
        assertEquals("[]", JsonUtil.Json2T("{\"result\":[]}", LPResultBean.class).getResult());
        assertEquals("1234", JsonUtil.Json2T("{\"result\":\"1234\"}", LPResultBean.class).getResult());
        // The unknown "extra" field is ignored.
        List<ShopTypeBean> types = JsonUtil.Json2Lists("[{\"id\":3,\"name\":\"女装\",\"extra\":1}]", ShopTypeBean.class);
        assertEquals(3, types.get(0).getId());
        assertEquals(0, JsonUtil.Json2Lists("[]", ShopTypeBean.class).size());
        // Bad input gives null rather than an exception: broken text, an array where an object is
        // wanted, an object where a list is wanted, and null.
        assertNull(JsonUtil.Json2T("{status:", LPResultBean.class));
        assertNull(JsonUtil.Json2T("[1,2]", LPResultBean.class));
        assertNull(JsonUtil.Json2Lists("{\"a\":1}", ShopTypeBean.class));
        assertNull(JsonUtil.Json2Lists(null, ShopTypeBean.class));
    }

    @Test
    public void httpUtilPostsFormAndGivesNullOnFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes the request body, so the assertions see exactly the form body that
        // post sent.
        server.createContext("/echo", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("name", "网店 a&b");
            params.put("unset", null);
            // Keys keep LinkedHashMap order. "网店 a&b" is URL-encoded as UTF-8 with the space as +
            // and & as %26, and the null value is sent as an empty "unset=".
            assertEquals("name=%E7%BD%91%E5%BA%97+a%26b&unset=", HttpUtil.post(base + "/echo", params));
            // null params send an empty body, and a path with no handler (404) gives null.
            assertEquals("", HttpUtil.post(base + "/echo", null));
            assertNull(HttpUtil.post(base + "/missing", params));
        } finally {
            server.stop(0);
        }
        // Once the server has stopped, the connection fails and post gives null.
        assertNull(HttpUtil.post(base + "/echo", null));
    }

    @Test
    public void myCodecSignsSortedParamsWithTheUsersSecretAndEncryptsWithDes() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setSecretKey("s3cret");
        AppConfig.users = user;
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("ts", "100");
        params.put("mkey", "k1");
        params.put("mark", null);
        // The signature is computed by hand. The text is the path, then each param as key=value in
        // TreeMap order (mark, mkey, ts) joined by &, with null as empty, then the user's secret.
        // That text is hashed with MD5 and written as lowercase hex.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest("/user/xmark=&mkey=k1&ts=100s3cret".getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), MyCodec.sign("/user/x", params));

        String cipherText = MyCodec.encrypt("新密码123", "KEY_HERE");
        // DES in ECB mode with PKCS5 padding, the key taken as UTF-8 bytes and the cipher text
        // Base64.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("KEY_HERE".getBytes(StandardCharsets.UTF_8), "DES"));
        assertEquals("新密码123", new String(des.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8));
        // Clears the static user set at the start of this test.
        AppConfig.users = null;
    }

    @Test
    public void aCacheGivesNullWhenAbsentOrExpired() throws Exception {
        File dir = Files.createTempDirectory("acache").toFile();
        ACache cache = ACache.get(new File(dir, "fileCache"));
        assertNull(cache.getAsString("tmallShopType"));
        // Saved for 24*60*60*10 = 864000.
        cache.put("tmallShopType", "[{\"id\":1}]", 24 * 60 * 60 * 10);
        // A second ACache.get over the same directory reads the stored value back.
        assertEquals("[{\"id\":1}]", ACache.get(new File(dir, "fileCache")).getAsString("tmallShopType"));
        // A negative save time stores an entry that is already out of date. Reading it gives null
        // and removes its file, so the directory ends up empty.
        cache.put("tmallShopType", "old", -1);
        assertNull(cache.getAsString("tmallShopType"));
        assertEquals(0, new File(dir, "fileCache").list().length);
    }
}
