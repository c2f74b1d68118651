package com.cytavel.bike.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytavel.common.sp.SPHandle;

public class BikeClearCacheReceiver extends BroadcastReceiver
{

    /**
     * The action is matched case-insensitively. Only the last-riding-count preferences and the
     * "sp_cache" store are cleared.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if("com.cytavel.clear.cache".equalsIgnoreCase(intent.getAction()))
        {
            SPHandle.getInstance(context, "sp_last_riding_count").clear();
            SPHandle.getInstance(context, "sp_cache").clear();
        }
    }
}
