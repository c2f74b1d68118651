/*
 * Passes local flow-progress broadcasts to one listener, but only for the flow types in a set that
 * callers can grow or shrink. registerReceiver creates one receiver and registers it with
 * LocalBroadcastManager; unregisterReceiver removes it, so a later register starts afresh. The
 * listener and the type set are read on each broadcast, so changing either takes effect without
 * registering again.
 */
package com.cytavel.bundlelibrary.business.flowprogess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts with the scan flow (type 1) followed; progress of other types is ignored.
 */
public class FlowReceiverPresenterImpl implements FlowReceiverPresenter {
    private final Context context;
    private final Set<Integer> flowTypes = new HashSet<>();
    private FlowListener listener;
    private BroadcastReceiver receiver;

    public FlowReceiverPresenterImpl(Context context) {
        this.context = context;
        flowTypes.add(1);
    }

    @Override
    public void registerReceiver() {
        // Without this guard a second register would add a second receiver, and each broadcast
        // would reach the listener twice.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with no flowType extra reads as 0, so it is followed only if 0 was
                // added.
                if (listener == null || !flowTypes.contains(intent.getIntExtra("flowType", 0))) {
                    return;
                }
                // A missing success extra counts as false, so such a broadcast ends in
                // onLockCancelled.
                if (intent.getBooleanExtra("success", false)) {
                    listener.onOpenLockSuccess(intent.getStringExtra("alertMsg"));
                } else {
                    listener.onLockCancelled();
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_FLOW_PROGRESS));
    }

    @Override
    public void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            // Clearing the field lets registerReceiver build and register a new receiver.
            receiver = null;
        }
    }

    @Override
    public void addFlowType(int flowType) {
        flowTypes.add(flowType);
    }

    @Override
    public void removeFlowType(int flowType) {
        // Removing 1 stops following the scan flow that the constructor added.
        flowTypes.remove(flowType);
    }

    @Override
    public void setFlowListener(FlowListener listener) {
        this.listener = listener;
    }
}
