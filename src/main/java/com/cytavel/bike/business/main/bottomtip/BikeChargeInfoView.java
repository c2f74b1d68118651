/*
 * Bottom tip card that explains bike charging and offers a recharge action. It creates a
 * FundsPresenter with itself as the charge view, so the presenter drives it through
 * setBikeChargeDescription and setBikeChargeInfoVisible, while the recharge button calls back into
 * the presenter. Closing, whether by the close icon or by being hidden while visible, reports
 * level 3 to the BottomTipListener, which must be set through setBottomTipListener first or no
 * close is reported.
 */
package com.cytavel.bike.business.main.bottomtip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.funds.FundsContract;
import com.cytavel.bike.business.funds.FundsPresenter;

public class BikeChargeInfoView extends RelativeLayout implements FundsContract.ChargeView, BottomTip{


    @BindView(R.id.bike_charge_description_tv)
    TextView bikeChargeDescriptionTv;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.recharge_ll)
    LinearLayout rechargeLl;

    private FundsContract presenter;
    private BottomTipListener bottomTipListener;
    private Context context;


    public BikeChargeInfoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The bound view fields are still null at this point, since binding only happens after the
        // layout is inflated below.
        presenter = new FundsPresenter(context, this);
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.bike_view_charge_description, this);
        // Inflating with this as root attaches the layout and returns this view, so the bind fills
        // this view's annotated fields.
        ButterKnife.bind(inflate);

    }

    public FundsContract getPresenter() {
        return presenter;
    }

    @OnClick(R.id.close_iv)
    public void onClose() {
        if (bottomTipListener != null) {
            bottomTipListener.onTipClosed(getViewLevel());
        }
        setVisibility(GONE);
    }

    @OnClick(R.id.recharge_ll)
    public void onRecharge() {
        presenter.openWallet();
    }


    @Override
    public void showError(String errorText) {

    }

    @Override
    public void setBikeChargeDescription(int type) {
        // Types 1 and 2 show a closable message with the have-card or no-card text; type 3 uses
        // the no-card text but swaps the close icon for the recharge button, so that tip cannot be
        // closed from the icon; any other value leaves the view unchanged.
        if (type == 1) {
            rechargeLl.setVisibility(GONE);
            closeIv.setVisibility(VISIBLE);
            bikeChargeDescriptionTv.setText(context.getString(R.string.bike_charge_description_have_card));
        } else if (type == 2) {
            rechargeLl.setVisibility(GONE);
            closeIv.setVisibility(VISIBLE);
            bikeChargeDescriptionTv.setText(context.getString(R.string.bike_charge_description_no_card));
        } else if (type == 3) {
            rechargeLl.setVisibility(VISIBLE);
            closeIv.setVisibility(GONE);
            bikeChargeDescriptionTv.setText(context.getString(R.string.bike_charge_description_no_card));
        }
    }

    @Override
    public void setBikeChargeInfoVisible(boolean show) {
        // Reports a close only on a visible-to-hidden change, so repeated hide calls, or hiding a
        // view that is already gone, do not notify the listener again.
        if (!show && getVisibility()==VISIBLE && bottomTipListener!=null){
            bottomTipListener.onTipClosed(getViewLevel());
        }
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setBottomTipListener(BottomTipListener bottomTipListener) {
        this.bottomTipListener=bottomTipListener;
    }

    @Override
    public int getViewLevel() {
        return 3;
    }
}
