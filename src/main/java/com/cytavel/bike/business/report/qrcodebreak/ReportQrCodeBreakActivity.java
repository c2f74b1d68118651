/*
 * Drives the screen for reporting a damaged QR code: it shows the located address and a chosen
 * photo, and passes every user action to the presenter. init binds the views, creates the
 * presenter and starts locating at once. Results come back through showAddress and showImage, and
 * each of them asks the presenter to recheck the submit button, which only setSubmitEnabled turns
 * on. Picker results reach the presenter through onActivityResult.
 */
package com.cytavel.bike.business.report.qrcodebreak;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.report.qrcodebreak.contract.QrCodeBreakPresenter;
import com.cytavel.bike.business.report.qrcodebreak.contract.QrCodeBreakPresenterImpl;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bike.business.coverage.BitmapUtils;
import com.cytavel.common.utils.ImageWatermarkUtils;

import java.io.File;

public class ReportQrCodeBreakActivity extends BaseBackActivity implements QrCodeBreakPresenter.QrCodeBreakView {

    @BindView(R.id.scan_img)
    public ImageView scanImgView;

    @BindView(R.id.show_img)
    public ImageView showImgView;

    @BindView(R.id.address_tv)
    public TextView addressTv;

    @BindView(R.id.submit)
    TextView submitBtn;

    private QrCodeBreakPresenter presenter;

    /**
     * Opens the screen from any context; no extras are passed, so all data is gathered on the
     * screen itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReportQrCodeBreakActivity.class);
        context.startActivity(intent);
    }

    public int getTopBarId() {
        return R.id.top_bar;
    }

    @Override
    public void showAddress(String address) {
        // A null or empty address is shown as a failure, in the same colour as the positioning
        // text, and the user is also told by a message.
        if (TextUtils.isEmpty(address)) {
            addressTv.setTextColor(getResources().getColor(R.color.color_L));
            addressTv.setText(getString(R.string.str_get_address_failed));
            showMessage(getString(R.string.str_position_failed));
        } else {
            addressTv.setTextColor(getResources().getColor(R.color.color_D));
            addressTv.setText(address);
        }

        // The presenter enables submit only when both an address and an image path are known, so
        // the state is rechecked after each address update.
        presenter.refreshSubmitState();
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        submitBtn.setEnabled(enable);
    }

    @Override
    public void showImage(String imagePath) {
        // A path that no longer exists on disk puts the placeholder back, so the user can pick
        // again.
        File file = new File(imagePath);
        if (file.exists()) {
            // Width and height come from the same dimension, so the thumbnail is bounded by a
            // square.
            int imgWidth = getResources().getDimensionPixelOffset(R.dimen.select_img_size);
            int imgHeight = getResources().getDimensionPixelOffset(R.dimen.select_img_size);
            Bitmap bitmap = BitmapUtils.createThumbnail(file.getAbsolutePath(), imgWidth, imgHeight);
            showImgView.setVisibility(View.VISIBLE);
            scanImgView.setVisibility(View.GONE);
            // Rotates by the orientation stored in the image file so camera photos show upright.
            showImgView.setImageBitmap(ImageWatermarkUtils.rotateBitmap(bitmap, ImageWatermarkUtils.readPictureDegree(imagePath)));
        } else {
            showImgView.setVisibility(View.GONE);
            scanImgView.setVisibility(View.VISIBLE);
        }

        presenter.refreshSubmitState();
    }

    @Override
    public void showPositioning() {
        addressTv.setTextColor(getResources().getColor(R.color.color_L));
        addressTv.setText(getResources().getString(R.string.str_positioning));
    }

    protected int getContentView() {
        return R.layout.bike_activity_report_qr_code_break;
    }

    @Override
    protected void init() {
        super.init();
        // Views must be bound before the presenter is created, because locate below calls
        // showPositioning, which writes to addressTv.
        setUnbinder(ButterKnife.bind(this));

        // The activity serves as both the Context and the view of the presenter.
        presenter = new QrCodeBreakPresenterImpl(this, this);
        setPresenter(presenter);
        presenter.locate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the presenter ignores results that are not OK and request
        // codes other than the one it used.
        presenter.handleImageResult(requestCode, resultCode, data);
    }

    /**
     * Both the placeholder and the shown photo open the picker, so a chosen photo can be replaced.
     */
    @OnClick({R.id.scan_img, R.id.show_img})
    public void selectPicture() {
        presenter.pickImage();
    }

    @OnClick(R.id.submit)
    public void submit() {
        presenter.uploadAndReport();
    }

    @OnClick(R.id.reposition_tv)
    public void rePosition() {
        // locate also calls showPositioning, which sets this text again together with its colour.
        addressTv.setText(getString(R.string.str_positioning));
        presenter.locate();
    }
}
