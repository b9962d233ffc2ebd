/*
 * Keeps the logged-in user as Gson JSON in the "user_cache" store and announces changes on
 * LiveEventBus. getCurrentUser never returns null. isLoggedIn is judged only by the account of
 * that result. logout resets the stored user before it tears down the other session state.
 */
package com.dravevia.libros_books.account;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.login.LoginManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.net.ApiRequests;

import com.google.gson.Gson;

public class UserSession {

    public static UserBean getCurrentUser() {
        String userJson = SPUtils.getInstance("user_cache").getString("user_info");
        UserBean user = new Gson().fromJson(userJson, UserBean.class);
        // If nothing can be parsed, or the stored user has an empty token, a fresh UserBean is
        // returned, so callers need no null check.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            user = new UserBean();
        }
        return user;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getCurrentUser().getAccount());
    }

    public static void logout() {
        // saveUser posts USER_INFO_CHANGE here. LOGIN_CHANGE is posted last, so its listeners see
        // the reading records, Facebook session, auto-pay flag and cookies already cleared.
        saveUser(new UserBean());
        BookRecordStore.INSTANCE.clear();

        LoginManager.getInstance().logOut();
        ApiRequests.registerPushToken();
        AppPrefs.setAutoPay(false);
        CookieManager.getInstance().removeAllCookie();
        LiveEventBus.get("LOGIN_CHANGE").post("");
    }

    public static void saveUser(UserBean user) {
        SPUtils.getInstance("user_cache").put("user_info", new Gson().toJson(user));
        LiveEventBus.get("USER_INFO_CHANGE").post(user);
    }
}
