/*
 * Routes method names from the remote framework to the bike module's handlers. The asynchronous
 * and synchronous lookups each match one name, ignoring case, and the interface lookup hands out
 * the shared map-cover manager. Any unmatched name yields null, and any unmatched interface type
 * falls back to the base class.
 */
package com.cytavel.bike.transactor;

import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;

import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bike.remote.forbiddenpark.ForbiddenParkTransactor;
import com.cytavel.bike.remote.ridecreate.RideCreateTransactor;
import com.cytavel.mapbundle.cover.MapCoverManager;
import com.cytavel.transactorlibrary.AsyncTransactor;
import com.cytavel.transactorlibrary.BaseTransactor;
import com.cytavel.transactorlibrary.SyncTransactor;

public class BikeRideTransactor extends BaseTransactor implements IRemote {

    @Override
    public AsyncTransactor onAsyncExecute(String method) {
        AsyncTransactor transactor = null;
        // Comparing from the constant means a null method returns null instead of throwing.
        if ("ride.create".equalsIgnoreCase(method)) {
            transactor = new RideCreateTransactor(method);
        }
        return transactor;
    }

    @Override
    public SyncTransactor onSyncExecute(String method) {
        SyncTransactor transactor = null;
        if ("open.lock.result".equalsIgnoreCase(method)) {
            transactor = new ForbiddenParkTransactor();
        }
        return transactor;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> aClass, Bundle bundle) {
        // This is an identity check on the class object, so a request for a subtype of
        // MapCoverManager falls through to the base class.
        if (aClass == MapCoverManager.class) {
            return (T) BikeMapCoverManager.getInstance();
        }
        return super.getRemoteInterface(aClass, bundle);
    }
}
