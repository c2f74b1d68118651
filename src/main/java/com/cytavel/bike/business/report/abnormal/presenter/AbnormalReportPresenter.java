/*
 * Runs the abnormal-lock report flow: loadFaultTypes fetches the fault type list for the view, and
 * showImagePicker with handleActivityResult lets the user pick or shoot a photo and crop it into a
 * fixed storage file. refreshConfirmState decides whether confirm is enabled, and confirmReport
 * stores the entered values in fields before a dialog asks the user to confirm. On confirm, the
 * cropped file is uploaded when an image path is set, and its URL, or null, goes into the appeal
 * request with the current map location. onDestroy clears the activity and the view, so callbacks
 * that arrive later must check them first.
 */
package com.cytavel.bike.business.report.abnormal.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;

import com.amap.api.maps.model.LatLng;
import com.cheyaoshi.cropimage.Crop;
import com.cytavel.bike.R;
import com.cytavel.bike.business.report.abnormal.model.api.LockFaultTypeRequest;
import com.cytavel.bike.business.report.abnormal.model.entity.LockFaultType;
import com.cytavel.bike.business.report.abnormal.model.entity.LockFaultTypeList;
import com.cytavel.bike.business.report.model.api.AppealFaultRequest;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.imgupload.model.api.FileUploadApi;
import com.cytavel.bundlelibrary.imgupload.model.entity.FileUploadResult;
import com.cytavel.common.log.Logger;
import com.cytavel.common.utils.ImageUriUtils;
import com.cytavel.common.utils.ImageWatermarkUtils;
import com.cytavel.common.utils.StorageUtils;
import com.cytavel.mapbundle.MapLocationManager;

import java.io.File;

public class AbnormalReportPresenter extends AbstractPresenter implements AbnormalReportContract {

    private Activity activity;
    private AbnormalReportView view;
    /**
     * bikeNo through appealType are filled by confirmReport and read later by the asynchronous
     * upload and appeal calls, so they hold the values from the latest confirmation.
     */
    private String bikeNo;
    private String rideId;
    private String faultDesc;
    private String imagePath;
    private String appealType;
    /**
     * Set to the camera output file by showImagePicker, replaced by the picked image URI in
     * handleActivityResult, and used as the crop source.
     */
    private Uri imageUri;

    public AbnormalReportPresenter(Activity activity, AbnormalReportView view) {
        super(activity, view);
        this.activity = activity;
        this.view = view;
    }

    /**
     * Sends the appeal with url as the photo (null when no image was chosen) and the latitude and
     * longitude from the map location manager; on success the view, if not yet destroyed, hides
     * loading, shows a success message and finishes.
     */
    private void submitAppeal(String url) {
        MapLocationManager locationManager = MapLocationManager.getInstance();
        LatLng latLng = locationManager.getCurrentLatLng();
        new AppealFaultRequest()
                .setPhoto(url)
                .setBikeNo(bikeNo)
                .setRideId(rideId)
                .setLat(latLng.latitude)
                .setLng(latLng.longitude)
                .setFaultDesc(faultDesc)
                .setAppealType(appealType)
                .buildCmd(activity, new ApiCallback<Object>(this) {

                    @Override
                    public void onApiSuccess(Object o) {
                        if (view != null) {
                            view.hideLoading();
                            view.showMessage(getString(R.string.lock_report_abnormal_success));
                            view.finish();
                        }
                    }
                }).execute();
    }

    /**
     * Asks the user to confirm; cancel only dismisses the dialog, so the stored fields stay until
     * a later confirmReport overwrites them.
     */
    private void showConfirmDialog() {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.report_abnormal)).setMessageGravity(Gravity.LEFT);
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(context.getString(R.string.report_abnormal_confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadImageAndAppeal();
            }
        });

        builder.create().show();
    }

    private void uploadImageAndAppeal() {
        view.showLoading();

        if (TextUtils.isEmpty(imagePath)) {
            submitAppeal(null);
        } else {
            // Uploads the fixed crop output file in the app storage directory, which is the path
            // handleActivityResult gave to Crop, then chains the appeal with the URL from the
            // upload result.
            new FileUploadApi()
                    .setFilePath(StorageUtils.getDirPath(activity) + "abnormalImg.png")
                    .setType(7)
                    .buildCmd(activity, new ApiCallback<FileUploadResult>(this) {

                        @Override
                        public void onApiSuccess(FileUploadResult result) {
                            submitAppeal(result.getUrl());
                        }

                    }).execute();
        }
    }

    @Override
    public void showImagePicker() {
        // Builds a chooser around the gallery pick intent and adds the camera capture intent as an
        // initial option, so one request code, 101, covers both sources.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");

        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // If the temp file cannot be created, the error is logged and the capture intent goes
            // out without EXTRA_OUTPUT, leaving imageUri at its previous value.
            imageUri = Uri.fromFile(File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", cacheDir));
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } catch (Exception e) {
            Logger.e("create image file error!", e);
        }

        Intent chooserIntent = Intent.createChooser(photoPickerIntent, getString(R.string.title_select_image));

        Parcelable[] intentArray = {imageCaptureIntent};
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        view.startActivityForResult(chooserIntent, 101);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled pick or crop leaves imagePath
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // A gallery pick returns its URI in data, while a camera capture written to
                // EXTRA_OUTPUT may return none; in that case the temp file URI from
                // showImagePicker is cropped instead.
                if (data != null && data.getData() != null) {
                    imageUri = data.getData();
                }
                Crop.getInstance().with(imageUri).output(Uri.fromFile(new File(StorageUtils.getDirPath(context) + "abnormalImg" + ".png"))).start(activity);
            } else if (requestCode == 6709) {
                // Request code 6709 is handled as the crop result: the output path becomes
                // imagePath, and the bitmap is rotated by the angle read from that file before it
                // is shown.
                Uri croppedUri = Crop.getOutput(data);
                imagePath = croppedUri.getPath();
                Bitmap mOriginalBitmap = ImageUriUtils.getBitmap(context, croppedUri);
                int angle = ImageWatermarkUtils.readPictureDegree(imagePath);
                Bitmap bitmap = ImageWatermarkUtils.rotateBitmap(mOriginalBitmap, angle);
                view.showCroppedImage(bitmap, StorageUtils.getDirPath(context) + "abnormalImg" + ".png");
            }
        }
    }


    @Override
    public void refreshConfirmState(String inputStr, String imagePath, LockFaultType faultType) {
        boolean canConfirm = true;
        // With no fault type selected, confirm is always disabled.
        if (faultType == null) {
            canConfirm = false;
        } else {
            switch (faultType.getShowPicOrDescCode()) {
                case LockFaultType.CODE_INPUT_EDIT_HIDE_PHOTO_REQUIRE:
                    // Photo-required type: confirm is enabled only once an image has been chosen.
                    canConfirm = !TextUtils.isEmpty(imagePath);
                    break;
                case LockFaultType.CODE_INPUT_TEXT_OR_PHOTO_REQUIRE:
                    // Text-or-photo type: enabled once either text or an image path is present.
                    canConfirm = !TextUtils.isEmpty(imagePath) || !TextUtils.isEmpty(inputStr);
                    break;
                case LockFaultType.CODE_INPUT_EDIT_HIDE:
                // Unknown codes fall back to enabling confirm.
                default:
                    canConfirm = true;
                    break;
            }
        }
        // Example: with code 3, an empty text and an empty path give false, and typing a single
        // character then enables confirm.
        view.setConfirmEnabled(canConfirm);
    }

    @Override
    public void confirmReport(String imagePath, String bikeNo, String rideId, String inputStr, LockFaultType faultType) {
        // An empty image path makes uploadImageAndAppeal submit without a photo.
        this.imagePath = imagePath;
        this.bikeNo = bikeNo;
        this.rideId = rideId;
        this.faultDesc = inputStr;
        // The fault code becomes the string appeal type, so code 4 is sent as "4"; faultType must
        // not be null here.
        this.appealType = String.valueOf(faultType.getBikeFaultCode());

        showConfirmDialog();
    }

    @Override
    public void loadFaultTypes() {
        // The request is sent with pageType 2, and the list is shown only if the presenter has not
        // been destroyed by the time the response arrives.
        view.showLoading();
        new LockFaultTypeRequest()
                .setPageType(2)
                .buildCmd(activity, new ApiCallback<LockFaultTypeList>(this) {

                    @Override
                    public void onApiSuccess(LockFaultTypeList list) {
                        if (!isDestroy()) {
                            view.hideLoading();
                            view.showFaultTypes(list);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Failure handling is left to the base ApiCallback.
                        super.onFailed(errorCode, errorMsg);
                    }
                }).execute();
    }

    @Override
    public void onDestroy() {
        // After the base cleanup, activity and view are nulled, which is why the callbacks check
        // view != null or isDestroy before using them.
        super.onDestroy();
        activity = null;
        view = null;
    }
}
