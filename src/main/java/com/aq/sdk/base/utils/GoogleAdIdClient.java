/*
 * Fetches the advertising id by binding to the Play services identifier service and making one raw
 * Binder call on the returned interface. The caller blocks on a latch until the connection
 * arrives, then writes the interface token, sends the transaction and reads back the id string.
 * Once bound, the service is unbound in a finally block whatever the outcome.
 */
package com.aq.sdk.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 通过 Google Play 服务的广告 id 服务获取广告 id（阻塞，需在子线程调用）
 */
public class GoogleAdIdClient {
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final int TRANSACTION_GET_ID = 1;

    public static final class AdInfo {
        private final String advertisingId;

        AdInfo(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getAdvertisingId() {
            return advertisingId;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // onServiceConnected is delivered on the main thread, so waiting for it there would block
        // that callback until the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // A one-element array lets the anonymous connection hand the binder back to this method.
        final IBinder[] binders = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Google Play services not available");
        }
        try {
            // The await result is not checked; a timeout leaves the binder null, and the check
            // below turns that into an exception.
            connected.await(10, TimeUnit.SECONDS);
            IBinder binder = binders[0];
            if (binder == null) {
                throw new IllegalStateException("Advertising id service not connected");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(TRANSACTION_GET_ID, data, reply, 0);
                // Rethrows any exception the remote side wrote, before the id is read.
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
