/*
 * Hosts the bike fault report screen as the passive side of FaultReportContract. Launch extras
 * become constructor arguments for FaultReportPresenterImpl, and user actions such as item clicks,
 * scanning, image picking, text edits and submit are forwarded to the presenter. The presenter
 * calls back to update the bike number, the fault grid, the description field, the image preview
 * and the submit button. Views are bound with ButterKnife in init before the presenter exists, and
 * both image preview changes and text edits ask the presenter to refresh the submit state.
 */
package com.cytavel.bike.business.report.fault;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.coverage.BitmapUtils;
import com.cytavel.bike.business.report.fault.adapter.IssueImageTypeListAdapter;
import com.cytavel.bike.business.report.fault.presenter.FaultReportContract;
import com.cytavel.bike.business.report.fault.presenter.FaultReportPresenterImpl;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bundlelibrary.business.view.swh.model.entity.SelectItemData;
import com.cytavel.common.utils.ImageWatermarkUtils;
import com.cytavel.mapbundle.util.ClickUtils;

import java.io.File;
import java.util.List;

public class FaultReportActivity extends BaseBackActivity implements FaultReportContract.FaultReportView {

    @BindView(R.id.input_bike_no)
    TextView inputBikeNoTV;
    @BindView(R.id.issue_select)
    GridView issueTypeGV;
    @BindView(R.id.input_description)
    EditText inputET;
    @BindView(R.id.violation_scan_img)
    ImageView violationScanIV;
    @BindView(R.id.violation_show_img)
    ImageView violationShowIV;
    @BindView(R.id.submit)
    TextView submitTV;
    @BindView(R.id.scan_bike_qrcode_layout)
    View scanBikeQrCodeLayout;
    @BindView(R.id.scan_bike_qrcode)
    ImageView scanBikeQrCodeImg;
    @BindView(R.id.fault_iamge_require_view)
    View requireImageView;

    private IssueImageTypeListAdapter issueAdapter;
    private FaultReportContract presenter;

    /**
     * Launches with needRefund false; startWithRefund writes the extras.
     */
    public static void startWithOrder(Context context, String rideId, String bikeCode, boolean electricFlag, int pageType) {
        startWithRefund(context, rideId, bikeCode, electricFlag, pageType, false);
    }

    /**
     * Writes all five extras that init reads back, under the same keys.
     */
    public static void startWithRefund(Context context, String rideId, String bikeCode, boolean electricFlag, int pageType, boolean needRefund) {
        Intent intent = new Intent(context, FaultReportActivity.class);
        intent.putExtra("rideId", rideId);
        intent.putExtra("bikeCode", bikeCode);
        intent.putExtra("pageType", pageType);
        intent.putExtra("isElectric", electricFlag);
        intent.putExtra("needRefund", needRefund);
        context.startActivity(intent);
    }

    /**
     * Sends only bikeCode and isElectric, so init gets a null rideId, pageType 1 and needRefund
     * false.
     */
    public static void start(Context context, String bikeCode, boolean electricFlag) {
        Intent intent = new Intent(context, FaultReportActivity.class);
        intent.putExtra("bikeCode", bikeCode);
        intent.putExtra("isElectric", electricFlag);
        context.startActivity(intent);
    }

    @Override
    public int getTopBarId() {
        return R.id.top_bar;
    }

    @Override
    public void showBikeNo(String bikeNo) {
        // An empty number switches the layout to the prompt styling with the input hint; otherwise
        // the number is shown through the bike_code format string with the alternate background,
        // icon and text color.
        if (TextUtils.isEmpty(bikeNo)) {
            scanBikeQrCodeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_b1_radius_5));
            scanBikeQrCodeImg.setImageResource(R.drawable.icon_saomiao_white);
            inputBikeNoTV.setText(getString(R.string.hint_input_bike_no));
            inputBikeNoTV.setTextColor(getResources().getColor(R.color.color_W));
        } else {
            scanBikeQrCodeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_bike_code_layout));
            scanBikeQrCodeImg.setImageResource(R.drawable.icon_saomiao_blue);
            inputBikeNoTV.setText(getString(R.string.bike_code, bikeNo));
            inputBikeNoTV.setTextColor(getResources().getColor(R.color.color_B1));
        }
    }

    @Override
    public void showFaultTypes(List<SelectItemData> faultList) {
        // A null list is ignored; the first list creates the grid adapter, and later lists replace
        // its data and notify the grid. In both cases the description field and the image-required
        // marker are hidden until a new selection shows them.
        if (faultList != null) {
            if (issueAdapter == null) {
                issueAdapter = new IssueImageTypeListAdapter(faultList);
                issueTypeGV.setAdapter(issueAdapter);
            } else {
                issueAdapter.updateSource(faultList);
                issueAdapter.notifyDataSetChanged();
            }

            //重置输入框与图片选择框状态
            inputET.setVisibility(View.GONE);
            requireImageView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showDescriptionField(boolean show) {
        if (show) {
            inputET.setVisibility(View.VISIBLE);
        } else {
            inputET.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubmitEnabled(boolean canSubmit) {
        submitTV.setEnabled(canSubmit);
    }

    @Override
    public void showImagePath(String imagePath) {
        // A path to a missing file, including an empty path, puts the picker placeholder back and
        // hides the preview.
        File image = new File(imagePath);
        if (image.exists()) {
            violationScanIV.setVisibility(View.GONE);

            // The thumbnail is decoded at the select_img_size dimension for both sides, then
            // rotated by the angle readPictureDegree reads from the file.
            int reqWidth = getResources().getDimensionPixelOffset(R.dimen.select_img_size);
            int reqHeight = getResources().getDimensionPixelOffset(R.dimen.select_img_size);
            int angle = ImageWatermarkUtils.readPictureDegree(imagePath);
            Bitmap bmp = BitmapUtils.createThumbnail(image.getAbsolutePath(), reqWidth, reqHeight);
            violationShowIV.setImageBitmap(ImageWatermarkUtils.rotateBitmap(bmp, angle));
            violationShowIV.setVisibility(View.VISIBLE);

            //有图，必定不需要显示要求图片
            setImageRequired(false);

        } else {
            violationScanIV.setVisibility(View.VISIBLE);
            violationShowIV.setVisibility(View.GONE);
        }

        // Runs after either branch, so the submit button follows the new preview state.
        presenter.refreshSubmitState();
    }

    @Override
    public void setImageRequired(boolean isRequired) {
        if (isRequired) {
            requireImageView.setVisibility(View.VISIBLE);
        } else {
            requireImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDescriptionEmpty() {
        // Any character, including a space, counts as non-empty.
        return inputET.getText().toString().length() == 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.bike_activity_fault_report;
    }

    @Override
    protected void init() {
        super.init();
        // Views are bound before the presenter is created and before the text watcher is attached
        // to inputET.
        setUnbinder(ButterKnife.bind(this));

        Intent intent = getIntent();
        // With no intent, rideId and bikeNo fall back to empty strings and pageType to 1; with an
        // intent that lacks those extras, the string values are null instead.
        String rideId = intent == null ? "" : intent.getStringExtra("rideId");
        String bikeNo = intent == null ? "" : intent.getStringExtra("bikeCode");
        int pageType = intent == null ? 1 : intent.getIntExtra("pageType", 1);
        boolean isElectric = getIntent().getBooleanExtra("isElectric", false);
        boolean needRefund = intent != null && intent.getBooleanExtra("needRefund", false);

        presenter = new FaultReportPresenterImpl(this, rideId, bikeNo, pageType, isElectric, needRefund, this);
        setPresenter(presenter);

        // Only afterTextChanged does work, so every edit to the description makes the presenter
        // re-evaluate whether submit is enabled.
        inputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.refreshSubmitState();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the presenter after the base activity has handled them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    @OnItemClick(R.id.issue_select)
    public void onIssueTypeItemClick(int position) {
        // Tapping the item that is already selected does nothing; only unselected items are passed
        // to selectItem.
        SelectItemData selectItemData = issueAdapter.getItem(position);
        if (!selectItemData.isSelected()) {
            presenter.selectItem(selectItemData);
        }
    }

    @OnClick(R.id.scan_bike_qrcode_layout)
    public void onScanBikeQRCodeClick() {
        presenter.openScanner();
    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // Rapid repeat taps are dropped by ClickUtils.isFastClick before anything reaches the
        // presenter.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The text is sent only while the field is visible; otherwise setDescription receives
        // null, and this call is all the submit handling done in this class.
        String desc = inputET.getVisibility() == View.VISIBLE ? inputET.getText().toString() : null;
        presenter.setDescription(desc);
    }

    @OnClick({R.id.violation_scan_img, R.id.violation_show_img})
    public void selectPicture() {
        // Both the placeholder and the preview image open the picker, so a chosen image can be
        // replaced.
        presenter.pickImage();
    }

}
