// Stand-in for the com.lq network check module: keeps the config and user it is given, and its
// check page is a dialog that resolves each configured host and opens a TCP connection to it
// ("host" or "host:port", port 443 by default) on a worker thread, listing the results.
package com.lq;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.lq.model.LqConfig;
import com.lq.model.LqPingConfig;
import com.lq.model.LqUserInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class LqNetDetectManager {
    private static final int TIMEOUT_MS = 3000;
    private static LqNetDetectManager instance;

    private LqConfig config;
    private LqUserInfo userInfo;
    private final List<String> domains = new ArrayList<>();

    public static synchronized LqNetDetectManager getInstance() {
        if (instance == null) {
            instance = new LqNetDetectManager();
        }
        return instance;
    }

    public void initConfig(Activity activity, LqConfig config, LqUserInfo userInfo) {
        this.config = config;
        this.userInfo = userInfo;
    }

    public void initDefaultPingConfig(LqPingConfig pingConfig) {
        domains.clear();
        if (pingConfig != null && pingConfig.domains != null) {
            domains.addAll(pingConfig.domains);
        }
    }

    public void updateUser(LqUserInfo user) {
        if (userInfo == null) {
            userInfo = user;
        } else {
            userInfo.userId = user.userId;
        }
    }

    public void showCheckView(final Activity activity) {
        final TextView text = new TextView(activity);
        text.setPadding(40, 20, 40, 20);
        final StringBuilder lines = new StringBuilder();
        lines.append("project: ").append(config == null ? "" : config.project)
                .append("\nuser: ").append(userInfo == null ? "" : userInfo.userId).append('\n');
        text.setText(lines + "checking " + domains.size() + " hosts...");
        new AlertDialog.Builder(activity)
                .setTitle("Network check")
                .setView(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        final List<String> hosts = new ArrayList<>(domains);
        new Thread(() -> {
            for (String host : hosts) {
                lines.append('\n').append(host).append(": ").append(check(host.trim()));
            }
            activity.runOnUiThread(() -> text.setText(lines.toString()));
        }, "lq-net-detect").start();
    }

    private static String check(String host) {
        String name = host;
        int port = 443;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            name = host.substring(0, colon);
            port = Integer.parseInt(host.substring(colon + 1));
        }
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            InetAddress address = InetAddress.getByName(name);
            socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
            return address.getHostAddress() + " ok " + (System.currentTimeMillis() - start) + " ms";
        } catch (Exception e) {
            return "failed (" + e.getClass().getSimpleName() + ")";
        }
    }
}
