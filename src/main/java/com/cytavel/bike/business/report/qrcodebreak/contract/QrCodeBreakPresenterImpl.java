/*
 * Gathers the location, address and photo for a damaged QR code report and sends it. locate reads
 * the current coordinates and reverse-geocodes them, and pickImage opens a gallery-or-camera
 * chooser whose result handleImageResult turns into a file path. refreshSubmitState enables submit
 * once both address and imagePath are set. uploadAndReport uploads the photo, then submitReport
 * sends the report using the city and area codes from the stored geocode result, and the view
 * closes once the report succeeds.
 */
package com.cytavel.bike.business.report.qrcodebreak.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytavel.bike.R;
import com.cytavel.bike.business.report.qrcodebreak.model.api.ViolationReportRequest;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.imgupload.model.api.FileUploadApi;
import com.cytavel.bundlelibrary.imgupload.model.entity.FileUploadResult;
import com.cytavel.common.log.Logger;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.OnRegeocodeListener;
import com.cytavel.orderlibrary.fault.model.data.FaultReportIssue;

import java.io.File;

public class QrCodeBreakPresenterImpl extends AbstractPresenter implements QrCodeBreakPresenter {
    /**
     * File the camera was asked to write into; it serves as the image path when the picker result
     * carries no usable uri.
     */
    private Uri photoUri = null;
    private String imagePath;
    /**
     * Taken when locate runs, not when geocoding finishes, and sent with the report as they are.
     */
    private double latitude;
    private double longitude;
    private QrCodeBreakView view;
    /**
     * address is assigned only right after this field, so an enabled submit button means this
     * field holds the result that submitReport reads.
     */
    private RegeocodeAddress regeocodeAddress;
    private String address;

    public QrCodeBreakPresenterImpl(Context context, QrCodeBreakView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void locate() {
        this.view.showPositioning();

        MapLocationManager locator = MapLocationManager.getInstance();
        LatLng latLng = locator.getCurrentLatLng();
        // The coordinates are stored before the asynchronous geocode, so they stay set even if
        // geocoding fails.
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        locator.regeocode(context, new LatLonPoint(latLng.latitude, latLng.longitude),
                new OnRegeocodeListener() {
                    @Override
                    public void onRegeocode(RegeocodeResult regeocodeResult) {
                        // Callbacks arriving after the presenter is destroyed are dropped so the
                        // view is not touched.
                        if (isDestroy()) {
                            return;
                        }

                        // A null result shows no address, which the view shows as a failure.
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            view.showAddress(null);
                            return;
                        }

                        regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        address = regeocodeAddress.getFormatAddress();
                        view.showAddress(address);
                    }
                });
    }

    @Override
    public void handleImageResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the previously chosen imagePath unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Must match the request code used in pickImage.
            case 1001:
                // A result with no intent is taken as the camera case, where the photo was written
                // to photoUri.
                if (data == null) {
                    if (photoUri != null) {
                        imagePath = photoUri.getPath();
                        view.showImage(imagePath);
                    }
                } else {
                    Uri previewUri = data.getData();
                    // A file uri already holds a usable path.
                    if (previewUri != null && "file".equals(previewUri.getScheme())) {
                        imagePath = previewUri.getPath();
                        view.showImage(imagePath);
                    } else if (context != null && previewUri != null) {
                        // A content uri is turned into a file path through the DATA column of the
                        // media provider.
                        Cursor cursor = context.getContentResolver().query(data.getData(), null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int uriIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                                if (uriIndex != -1) {
                                    imagePath = cursor.getString(uriIndex);
                                    view.showImage(imagePath);
                                } else if (photoUri != null) {
                                    imagePath = photoUri.getPath();
                                    view.showImage(imagePath);
                                }
                            }
                            // Closed whether or not a row was found.
                            cursor.close();
                        }
                    } else if (photoUri != null) {
                        imagePath = photoUri.getPath();
                        view.showImage(imagePath);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void pickImage() {
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");

        final Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go to the app's own pictures folder on external storage.
        File storeFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // The timestamp prefix plus the random part added by createTempFile keeps each capture
            // in a new file.
            File imageFile = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", storeFile);
            photoUri = Uri.fromFile(imageFile);
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } catch (Exception e) {
            Logger.e("create image file error!", e);
        }

        // The gallery is the main choice; the camera is added as an extra option in the same
        // chooser.
        Intent chooseIntent = Intent.createChooser(galleryIntent, getString(R.string.title_select_image));
        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePicture});

        view.startActivityForResult(chooseIntent, 1001);
    }

    @Override
    public void refreshSubmitState() {
        // Both parts are required; an empty image path counts as missing.
        if (address != null && !TextUtils.isEmpty(imagePath)) {
            view.setSubmitEnabled(true);
        } else {
            view.setSubmitEnabled(false);
        }
    }

    @Override
    public void uploadAndReport() {
        // Loading stays visible until onReportSuccess hides it.
        view.showLoading();

        new FileUploadApi()
                .setFilePath(imagePath)
                .setType(1)
                .buildCmd(context, new ApiCallback<FileUploadResult>(this) {
                    @Override
                    public void onApiSuccess(FileUploadResult result) {
                        submitReport(result.getUrl(), latitude, longitude);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // A failed upload still sends the report, only without a photo URL.
                        submitReport(null, latitude, longitude);
                    }
                })
                .execute();
    }

    private void submitReport(String photoUrl, double latitude, double longitude) {
        // The city and area codes come from the last successful geocode stored by locate.
        ViolationReportRequest request = new ViolationReportRequest()
                .setCityCode(regeocodeAddress.getCityCode())
                .setAdCode(regeocodeAddress.getAdCode())
                .setFaultDesc(null)
                .setFaultType(JsonUtils.toJson(new FaultReportIssue(7, getString(R.string.issue_type_qr_code_destroy))))
                .setPhoto(photoUrl)
                .setLat(latitude)
                .setLng(longitude);

        request.buildCmd(context, new ApiCallback<Object>(this) {
            @Override
            public void onApiSuccess(Object data) {
                onReportSuccess();
            }
        }).execute();
    }

    private void onReportSuccess() {
        // Nothing is shown if the screen has gone while the request was running.
        if (isDestroy()) {
            return;
        }
        hideLoading();
        view.showMessage(getString(R.string.msg_fault_report_success));
        // The screen closes once the success message is shown.
        view.finish();
    }
}
