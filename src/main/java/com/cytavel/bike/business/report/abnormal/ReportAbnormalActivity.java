/*
 * Lets the user report an abnormal lock by picking one fault type, optionally adding a photo and a
 * description, and submitting them with the bike number and order id from the launching intent.
 * Each input change (typed text, a new cropped image, a fault selection) calls
 * presenter.refreshConfirmState with the current description, image path and fault. The presenter
 * answers through setConfirmEnabled. The chosen fault type decides whether the description box is
 * shown and whether the photo requirement hint appears. The presenter is created in init and
 * handles loading fault types, picking images and activity results.
 */
package com.cytavel.bike.business.report.abnormal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.cytavel.bike.R;
import com.cytavel.bike.business.report.abnormal.presenter.AbnormalReportContract;
import com.cytavel.bike.business.report.abnormal.presenter.AbnormalReportPresenter;
import com.cytavel.bike.business.report.abnormal.model.entity.LockFaultType;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;

import java.util.List;

public class ReportAbnormalActivity extends BaseBackActivity implements AbnormalReportContract.AbnormalReportView {
    private AbnormalReportContract presenter;
    @BindView(R.id.abnormal_confirm_tv)
    View abnormalConfirmView;
    @BindView(R.id.abnormal_bike_no)
    TextView bikeNoTxtView;
    @BindView(R.id.lock_abnormal_flexbox)
    FlexboxLayout lockAbnormalFlexboxLayout;
    @BindView(R.id.scan_img)
    ImageView scanImageView;
    @BindView(R.id.show_img)
    ImageView showImageView;
    @BindView(R.id.input_description)
    EditText inputEdtView;
    @BindView(R.id.fault_iamge_require_view)
    View faultImageRequireView;

    private String bikeNo;
    private String orderGuid;
    private String imagePath;
    /**
     * Null until a fault item is tapped; it is passed as is to refreshConfirmState and
     * confirmReport.
     */
    private LockFaultType selectedFault;
    /**
     * The fault text view currently marked selected, so that a new tap can unselect it.
     */
    private View lastSelectedView;

    /**
     * The extra keys here must match the ones init reads back.
     */
    public static void start(Context context, String bikeNo, String orderGuid) {
        Intent intent = new Intent(context, ReportAbnormalActivity.class);
        intent.putExtra("bikeNo", bikeNo);
        intent.putExtra("orderGuid", orderGuid);
        context.startActivity(intent);
    }

    protected int getContentView() {
        return R.layout.bike_activity_report_abnormal;
    }

    public int getTopBarId() {
        return R.id.top_bar;
    }

    @Override
    public void showCroppedImage(Bitmap bitmap, String path) {
        // An empty path shows the scan placeholder again but leaves the photo requirement hint as
        // it was.
        imagePath = path;
        if (!TextUtils.isEmpty(imagePath)) {
            faultImageRequireView.setVisibility(View.GONE);
            scanImageView.setVisibility(View.GONE);
            showImageView.setImageBitmap(bitmap);
            showImageView.setVisibility(View.VISIBLE);
        } else {
            scanImageView.setVisibility(View.VISIBLE);
            showImageView.setVisibility(View.GONE);
        }
        presenter.refreshConfirmState(getDescription(), imagePath, selectedFault);
    }

    @Override
    public void showFaultTypes(List<LockFaultType> faultTypes) {
        // Each fault type gets its own inflated item. Tapping its text selects it and unselects
        // the previous one, so at most one item stays selected. Tapping the selected item again
        // does nothing, so a choice can be changed but not cleared.
        for (int index = 0; index < faultTypes.size(); index++) {
            final LockFaultType lockFaultType = faultTypes.get(index);
            final View item = LayoutInflater.from(this).inflate(R.layout.bike_item_lock_abnormal_report, null);
            TextView textView = item.findViewById(R.id.lock_abnormal_report_txt);
            textView.setText(lockFaultType.getBikeFaultName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastSelectedView != v) {
                        if (lastSelectedView != null) {
                            lastSelectedView.setSelected(false);
                        }
                        lastSelectedView = v;
                        lastSelectedView.setSelected(true);
                        setFaultType(lockFaultType);
                    }
                }
            });

            lockAbnormalFlexboxLayout.addView(item);
        }
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        abnormalConfirmView.setEnabled(enabled);
    }

    @Override
    protected void init() {
        super.init();
        setUnbinder(ButterKnife.bind(this));
        presenter = new AbnormalReportPresenter(this, this);
        setPresenter(presenter);
        bikeNo = getIntent().getStringExtra("bikeNo");
        orderGuid = getIntent().getStringExtra("orderGuid");

        bikeNoTxtView.setText(getString(R.string.ride_history_bikeno, bikeNo));
        inputEdtView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the new text directly; imagePath and selectedFault are the latest values
                // set by showCroppedImage and setFaultType.
                presenter.refreshConfirmState(editable.toString(), imagePath, selectedFault);
            }
        });
        presenter.loadFaultTypes();
    }

    @OnClick(R.id.abnormal_confirm_tv)
    public void onAbnormalConfirm() {
        // getDescription gives an empty string while the box is hidden, so text typed under an
        // earlier fault type is not sent.
        presenter.confirmReport(imagePath, bikeNo, orderGuid, getDescription(), selectedFault);
    }

    @OnClick({R.id.scan_img, R.id.show_img})
    public void onPhotoClick() {
        presenter.showImagePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the presenter unfiltered.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    private void setFaultType(LockFaultType lockFaultType) {
        selectedFault = lockFaultType;

        // Example: with CODE_INPUT_EDIT_HIDE_PHOTO_REQUIRE and no image yet, the input box is
        // hidden, the photo hint shows, and refreshConfirmState gets an empty description. A code
        // that matches none of the three branches stores the fault but changes no view and skips
        // refreshConfirmState.
        if(lockFaultType.getShowPicOrDescCode() == LockFaultType.CODE_INPUT_EDIT_HIDE) {
            faultImageRequireView.setVisibility(View.GONE);
            inputEdtView.setVisibility(View.GONE);
            presenter.refreshConfirmState(getDescription(), imagePath, lockFaultType);
        }else if(lockFaultType.getShowPicOrDescCode() == LockFaultType.CODE_INPUT_EDIT_HIDE_PHOTO_REQUIRE) {
            if(TextUtils.isEmpty(imagePath)){
                faultImageRequireView.setVisibility(View.VISIBLE);
            }else{
                faultImageRequireView.setVisibility(View.GONE);
            }
            inputEdtView.setVisibility(View.GONE);
            presenter.refreshConfirmState(getDescription(), imagePath, lockFaultType);
        }else if(lockFaultType.getShowPicOrDescCode() == LockFaultType.CODE_INPUT_TEXT_OR_PHOTO_REQUIRE) {
            faultImageRequireView.setVisibility(View.GONE);
            inputEdtView.setVisibility(View.VISIBLE);
            presenter.refreshConfirmState(getDescription(), imagePath, lockFaultType);
        }
    }

    /**
     * Reads the box only while it is visible, so leftover text in a hidden box never reaches the
     * presenter.
     */
    private String getDescription(){
        return inputEdtView.getVisibility() == View.VISIBLE ? inputEdtView.getText().toString() : "";
    }
}
