package com.cytavel.bundlelibrary.business.fragments.business.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

/**
 * The presenter of a business tab: its fragment hands it its lifecycle, and the host (through
 * the fragment's getRemoteInterface) tells it when the page is shown and what its order check
 * found.
 */
public interface BusinessFragmentPresenter extends BasePresenter {

    /**
     * Called after the fragment's initView, so the views are already bound.
     */
    void onCreate();

    void onPause();

    /**
     * Called by the host, separately from the fragment's own resume.
     */
    void onPageShown();

    /**
     * Moves the map to the user's location.
     */
    void locateMapPosition();

    /**
     * A ride is running (the ride check's JSON).
     */
    void onCheckOrder(String rideCheckJson);

    /**
     * A bike is booked (the appointment's JSON).
     */
    void onAppointmentCheck(String appointmentJson);

    /**
     * Neither a ride nor an appointment is running.
     */
    void resetOrderState();

    /**
     * The user's last ended ride that is not paid yet (its JSON).
     */
    void onLastOrderLoaded(String lastOrderJson);

    void checkArrearsPay();
}
