/*
 * Fills the red packet view for one nearby bike and rings that bike's bell. loadBikeInfo stores
 * the bike number that ringBell later sends, so it has to run first. onResume refreshes the login
 * flag, which decides whether ringBell opens the login screen or sends the bell request. The
 * address arrives asynchronously through a reverse-geocode callback. The red packet section
 * depends on a JSON config read from shared preferences.
 */
package com.cytavel.bike.business.redpacket.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.R;
import com.cytavel.bike.business.appointment.model.api.CallBikeBellRequest;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.ubt.BikeUbtLogEvents;
import com.cytavel.bundlelibrary.business.command.callback.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.OnRegeocodeListener;
import com.cytavel.orderlibrary.riding.model.entity.EnvelopConfig;
import com.cytavel.userbundle.business.login.LoginActivity;

public class RideRedPacketPresenter extends AbstractPresenter
        implements RideRedPacketContract
{
	private RideRedPacketContract.RideRedPacketView view;

	/**
	 * False until the first onResume, so a ringBell call before that opens the login screen.
	 */
	private boolean loggedIn;

	private String bikeNo;


	public RideRedPacketPresenter(final Context context, RideRedPacketContract.RideRedPacketView view)
	{
		super(context, view);
		this.view = view;
	}

	@Override
	public void showGiftExplain()
	{
		WebStarter.openWebPage(context, EnvConfig.getH5Url("guid=b164adc29a82436aa9ab2f9e2534a828"));
		UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_GIFTEXPLAIN, new String[]{"page", "2"});
	}

	@Override
	public void loadBikeInfo(final NearBikesInfo info, final String meter, final String minute)
	{
		bikeNo = info.getBikeNo();
		view.showBikeNo(bikeNo);
		view.showOrderInfo(minute);
		LatLonPoint latLng = new LatLonPoint(info.getLat().doubleValue(), info.getLng().doubleValue());
		// The callback does not read its result; once geocoding returns, it shows whatever address
		// MapLocationManager holds.
		MapLocationManager.getInstance().regeocode(context, latLng, new OnRegeocodeListener()
		{
			@Override
			public void onRegeocode(RegeocodeResult result)
			{
				view.showAddress(MapLocationManager.getInstance().getAddress());
			}
		});

		String redPacketConfig = SPHandle.getInstance(context, "sp_ride_config")
				.getString("ride_config_redpacket_conf");
		if (!TextUtils.isEmpty(redPacketConfig))
		{
			EnvelopConfig envelopConfig = JsonUtils.fromJson(redPacketConfig, EnvelopConfig.class);
			// If a stored string fails to parse, no config is shown, yet the section is still made
			// visible, because the visibility check only tests for a non-empty string.
			if (envelopConfig != null)
			{
				view.showRedPacketConfig(envelopConfig.getFreeTime(), envelopConfig.getMaxAmount(), envelopConfig.getValidRideTime());
			}
		}
		// the red packet section is only shown when a config is stored
		view.setRedPacketVisible(!TextUtils.isEmpty(redPacketConfig));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshLoginState();
	}

	private void refreshLoginState()
	{
		String token = AccountManager.getInstance().getLoginInfo().getToken();
		// Runs on every resume, so the bell is enabled again even after an earlier successful ring
		// on this screen.
		view.setBellEnabled(true);
		loggedIn = !TextUtils.isEmpty(token);
		if (loggedIn)
		{
			view.setHintText(getString(R.string.red_packet_find));
		}
		else
		{
			view.setHintText(getString(R.string.red_packet_bike_no_login));
		}
	}

	@Override
	public void ringBell()
	{
		if (!loggedIn)
		{
			LoginActivity.start(context);
		}
		else
		{
			UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_BELL_RIDING, new String[]{"biketype", "1"});
			LatLng latLng = MapLocationManager.getInstance().getCurrentLatLng();
			// Sends the stored bike number with the user's current location, not the bike's
			// location.
			new CallBikeBellRequest().setBikeNo(bikeNo)
					.setLng(latLng.longitude)
					.setLat(latLng.latitude)
					.buildCmd(context, new ApiCallback(this)
					{
						@Override
						public void onApiSuccess()
						{
							// Only a successful response disables the bell and marks it done.
							view.setBellEnabled(false);
							view.setBellDone(true);
							view.onBellRung();
						}
					}).execute();
		}
	}
}
