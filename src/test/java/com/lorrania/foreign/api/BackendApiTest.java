package com.lorrania.foreign.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendanix.lorrania.start.kit.net.RequestManager;
import com.fendanix.lorrania.start.kit.net.model.Result;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.api.request.AbstractRequest;
import com.lorrania.foreign.api.request.EntityRequest;
import com.lorrania.foreign.api.response.DefaultResponseListener;
import com.lorrania.foreign.api.response.SimpleHttpListener;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.model.ResponseUserInfo;
import com.yanzhenjie.nohttp.RequestMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

    private BackendServer backend;
    private String email;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        email = "u" + System.nanoTime() + "@lorrania.test";
        User user = new User();
        user.email = email;
        LorraniaApplication.getInstance().setCurrentUser(user);
        com.b.a.g.a(email, "secret");
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheRequest() throws Exception {
        SPUtil.put("access_token_" + email, "old-token");
        SPUtil.put("token_expires_" + email, 6000000);
        SPUtil.put("token_expires_save_time_" + email, System.currentTimeMillis() - 5100000L);

        Result<ResponseUserInfo> result = run(new EntityRequest<>(APIUrls.API_GET_USER_INFO, RequestMethod.POST, ResponseUserInfo.class));

        assertTrue(result.isSucceed());
        assertEquals(email, result.getResult().email);
        String token = (String) SPUtil.get("access_token_" + email, "");
        assertEquals(email, last("/login_token").params.get("email"));
        assertEquals(token, last("/secret/user_info").accessToken);
    }

    @Test
    public void codes601And600GiveNotLoginAndTokenTimeout() throws Exception {
        SPUtil.put("access_token_" + email, "unknown-token");
        SPUtil.put("token_expires_" + email, 6000000);
        SPUtil.put("token_expires_save_time_" + email, System.currentTimeMillis());

        Result<ResponseUserInfo> result = run(new EntityRequest<>(APIUrls.API_GET_USER_INFO, RequestMethod.POST, ResponseUserInfo.class));
        assertFalse(result.isSucceed());
        assertEquals(LorraniaApplication.getAppContext().getString(R.string.not_login), result.getError());
        assertEquals(email, last("/login_token").params.get("email"));

        backend.expireTokens();
        result = run(new EntityRequest<>(APIUrls.API_GET_USER_INFO, RequestMethod.POST, ResponseUserInfo.class));
        assertFalse(result.isSucceed());
        assertEquals(LorraniaApplication.getAppContext().getString(R.string.token_timeout), result.getError());
    }

    @Test
    public void feedbackAndContactReachTheBackend() throws Exception {
        EntityRequest<String> feedback = new EntityRequest<>(System.getProperty("lorrania.backend") + "/secret/sub_feedback", RequestMethod.POST, String.class);
        feedback.add("content", "1.0  35  robolectric  Great app");
        feedback.add("types", "1");
        assertTrue(run(feedback).isSucceed());
        assertEquals("1.0  35  robolectric  Great app", last("/secret/sub_feedback").params.get("content"));
        assertEquals("1", last("/secret/sub_feedback").params.get("types"));

        EntityRequest<ResponseUserInfo> contact = new EntityRequest<>(APIUrls.API_UPDATE_CONTACTS_INFO, RequestMethod.POST, ResponseUserInfo.class);
        contact.add("email", "bob@lorrania.test");
        contact.add("rname", "Bob");
        assertTrue(run(contact).isSucceed());
        assertEquals("Bob", last("/secret/update_contacts").params.get("rname"));
    }

    private BackendServer.Received last(String path) {
        List<BackendServer.Received> received = backend.received(path);
        return received.get(received.size() - 1);
    }

    private <T> Result<T> run(AbstractRequest<T> request) throws InterruptedException {
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        RequestManager.getInstance().add(0, request, new DefaultResponseListener<T>(new SimpleHttpListener<T>() {
            @Override
            public void onSucceed(int what, Result<T> response) {
                result[0] = response;
            }

            @Override
            public void onFinish(int what) {
                done[0] = true;
            }
        }, request));
        for (int i = 0; i < 1000 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (Result<T>) result[0];
    }
}
