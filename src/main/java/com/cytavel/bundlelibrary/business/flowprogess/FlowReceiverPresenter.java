package com.cytavel.bundlelibrary.business.flowprogess;

/**
 * Follows the progress of the unlock and ride flows (local broadcasts ACTION_FLOW_PROGRESS) for
 * the flow types it is given: 1 the scan and unlock, 2 and 3 those of a running ride.
 */
public interface FlowReceiverPresenter {
    /**
     * The broadcast: int "flowType", boolean "success", String "alertMsg".
     */
    String ACTION_FLOW_PROGRESS = "com.cytavel.bundlelibrary.action.flow_progress";

    /**
     * The receiver stays registered until unregisterReceiver is called.
     */
    void registerReceiver();

    void unregisterReceiver();

    /**
     * Types are kept as a set, so adding one twice needs only one removal.
     */
    void addFlowType(int flowType);

    void removeFlowType(int flowType);

    void setFlowListener(FlowListener listener);

    interface FlowListener {
        /**
         * The lock opened; alertMsg is the message to show the user, if any.
         */
        void onOpenLockSuccess(String alertMsg);

        /**
         * The flow ended without an open lock.
         */
        void onLockCancelled();
    }
}
