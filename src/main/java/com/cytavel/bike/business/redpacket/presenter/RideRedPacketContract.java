/*
 * Declares the presenter calls and view callbacks for the ride red packet screen. The presenter
 * loads a bike's number, walking time, address and red packet config into the view, and handles
 * the bell button, whose enabled and done states it sets through the view.
 */
package com.cytavel.bike.business.redpacket.presenter;

import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;

public interface RideRedPacketContract
        extends BasePresenter
{

	void showGiftExplain();

	/**
	 * Takes the bike and the walking distance and time to it; the time is passed to showOrderInfo.
	 */
	void loadBikeInfo(NearBikesInfo info, String meter, String minute);

	void ringBell();

	interface RideRedPacketView extends BaseView
	{
		void showRedPacketConfig(int freeTime, String maxAmount, int validRideTime);

		void setRedPacketVisible(boolean visible);

		void showAddress(String address);

		void showBikeNo(String bikeNo);

		void setBellEnabled(boolean enabled);

		void setBellDone(boolean done);

		void onBellRung();

		void showOrderInfo(String orderInfo);

		void setHintText(String hintText);
	}
}
