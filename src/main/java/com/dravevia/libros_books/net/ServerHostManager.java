/*
 * Keeps the server addresses for each ServerType both in memory and as JSON in the "HOST"
 * preferences file. When the in-memory list has no match, a lookup falls back to the last saved
 * set. Hosts are matched by their numeric type against ServerType.type.
 */
package com.dravevia.libros_books.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.dravevia.libros_books.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServerHostManager {

    public static ServerHostManager getInstance() {
        return HostManagerHolder.instance;
    }

    /**
     * Holder class: the instance is created when getInstance first loads this class.
     */
    private static class HostManagerHolder {
        private final static ServerHostManager instance = new ServerHostManager();
    }

    private List<ServerHost> hosts;

    private ServerHostManager() {
        hosts = new ArrayList<>();
    }

    public ServerHost getHost(ServerType st) {
        Iterator<ServerHost> it = hosts.iterator();
        while (it.hasNext()) {
            ServerHost h = it.next();
            // Returns the first in-memory host with a matching type.
            if (h.getType() == st.type) {
                return h;
            }
        }
        // Fall back to the host cached in preferences
        String json = SPUtils.getInstance("HOST").getString("HOST" + st.type, "");
        if (TextUtils.isEmpty(json)) {
            LogUtils.logWarn("缓存无" + st.name() + "服务器地址!");
            // With nothing cached, callers get a new ServerHost rather than null.
            return new ServerHost();
        }
        return new Gson().fromJson(json, ServerHost.class);
    }

    public void saveHosts(List<ServerHost> hs) {
        // A null or empty list is ignored, and the previous hosts are kept.
        if (hs != null && hs.size() != 0) {
            hosts.clear();
            hosts.addAll(hs);
            // Clears stored entries first, so types missing from the new list don't linger. Each
            // host is then saved under "HOST" plus its type, so FILE (5) goes under "HOST5".
            SPUtils.getInstance("HOST").clear();
            for (ServerHost h : hs) {
                String json = new Gson().toJson(h);
                SPUtils.getInstance("HOST").put("HOST" + h.getType(), json);
            }
        }
    }
}
