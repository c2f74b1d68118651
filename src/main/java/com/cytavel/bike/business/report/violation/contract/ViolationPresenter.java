/*
 * Drives a violation report form: it gets a bike number either from the caller or from a scanner
 * screen, a photo from a chooser, and one violation type from a list loaded from the server. Each
 * of these inputs ends in updateSubmitEnabled, which enables submit only once a bike number, a
 * selected type and a photo path are all present. On submit the description length and selection
 * are checked, the photo is uploaded if given, and the fault report is sent with the current map
 * location. The result then shows a message and closes the view. After onDestroy the view
 * reference is null, so async callbacks check isDestroy or the view before touching it.
 */
package com.cytavel.bike.business.report.violation.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.report.model.api.ReportIllegalParkTypesRequest;
import com.cytavel.bike.business.report.model.entity.IllegalTypes;
import com.cytavel.bike.business.report.model.entity.IllegalTypesListResult;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.command.model.entity.UserInfo;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.business.scancode.autoscan.OpenLockActivity;
import com.cytavel.bundlelibrary.business.view.swh.model.entity.SelectItemData;
import com.cytavel.bundlelibrary.imgupload.model.api.FileUploadApi;
import com.cytavel.bundlelibrary.imgupload.model.entity.FileUploadResult;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.orderlibrary.fault.model.api.BikeFaultReportRequest;
import com.cytavel.orderlibrary.fault.model.data.FaultReportIssue;
import com.cytavel.userbundle.photo.PhotoUtils;
import com.cytavel.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ViolationPresenter extends AbstractPresenter implements ViolationContract {
    private String bikeNo;
    private Uri photoUri = null;
    private String photoPath;
    private SelectItemData selectedItem;
    private ViolationView view;
    private List<SelectItemData> selectItems = new ArrayList<>();
    /**
     * Stays 0 unless a bike number was given to the constructor (2) or read from a scan (1); it is
     * sent with the report.
     */
    private int bikePickType;
    private int schedule;
    private List<IllegalTypes> illegalTypes;

    /**
     * Error code 511 shows the repeated-report message, while null or any other code counts as
     * success; the view is finished in both cases.
     */
    private void onReportResult(Integer errorCode) {
        if (!isDestroy()) {
            view.hideLoading();
            // 511 means the fault has already been reported
            if (errorCode == null || errorCode.intValue() != 511) {
                view.showMessage(getString(R.string.msg_report_success));
            } else {
                view.showMessage(getString(R.string.str_report_fault_repeated));
            }
            view.finish();
        }
    }

    /**
     * Shows the given bike number and the list, which is still empty here, then starts the type
     * request that fills it later.
     */
    public ViolationPresenter(Context context, String bikeNo, int schedule, ViolationView view) {
        super(context, view);
        this.bikeNo = bikeNo;
        this.schedule = schedule;
        if (!TextUtils.isEmpty(bikeNo)) {
            this.bikePickType = 2;
        }
        this.view = view;
        onBikeNoChanged(bikeNo);
        loadIllegalTypes();
    }

    @Override
    public void openBikeScanner() {
        // The scanner result comes back to onActivityResult under request code 101 with the number
        // in the "bikeNo" extra.
        Intent intent = new Intent(this.context, OpenLockActivity.class);
        intent.putExtra("isReceiverNo", true);
        // When the context is not an Activity, nothing is started.
        if (this.context instanceof Activity) {
            ((Activity) this.context).startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            if (requestCode == 101) {
                if (data != null) {
                    try {
                        this.bikeNo = data.getStringExtra("bikeNo");
                        this.bikePickType = 1;
                        // The scanned number is shown through the bike_code format string, while
                        // the raw number is kept in bikeNo.
                        onBikeNoChanged(getString(R.string.bike_code, this.bikeNo));
                        updateSubmitEnabled();
                        return;
                    } catch (Exception e) {
                        this.view.showError(getString(R.string.qrcode_parse_error));
                        return;
                    }
                }
                return;
            }
            if (requestCode == 1001) {
                // With no result data, the Uri that pickPhoto stored is used instead, if there is
                // one.
                if (data == null) {
                    if (this.photoUri != null) {
                        showPhoto(this.photoUri.getPath());
                    }
                } else {
                    uri = data.getData();
                    // A "file" Uri gives its path directly; any other scheme, or a missing Uri,
                    // goes to the fallback or the content resolver lookup below.
                    if (uri == null || !"file".equals(uri.getScheme())) {
                        if (this.context == null || uri == null) {
                            if (this.photoUri != null) {
                                showPhoto(this.photoUri.getPath());
                            }
                        } else {
                            // resolve the content uri to a file path
                            Cursor c = this.context.getContentResolver().query(data.getData(), null, null, null, null);
                            if (c != null) {
                                // If the cursor has no rows, no photo is shown and the earlier
                                // photoPath is kept.
                                if (c.moveToFirst()) {
                                    int index = c.getColumnIndex("_data");
                                    if (index != -1) {
                                        showPhoto(c.getString(index));
                                    } else if (this.photoUri != null) {
                                        showPhoto(this.photoUri.getPath());
                                    }
                                }
                                c.close();
                            }
                        }
                    } else {
                        showPhoto(uri.getPath());
                    }
                }
                // Submit depends on the photo this result showed.
                updateSubmitEnabled();
            }
        }
    }

    @Override
    public void selectItem(SelectItemData selectItem) {
        // Items with empty text are ignored; for the rest, the new state is read before all items
        // are cleared, so tapping the selected item deselects it and tapping another moves the
        // single selection.
        if (!TextUtils.isEmpty(selectItem.getText())) {
            boolean selected = !selectItem.isSelected();
            clearSelection(this.selectItems);
            selectItem.setSelected(selected);
            // The field keeps pointing at the item even after it is deselected, so checks below
            // also test isSelected.
            this.selectedItem = selectItem;
            this.view.showIllegalTypes(this.selectItems);
            updateSubmitEnabled();
        }
    }

    private void clearSelection(List<SelectItemData> datas) {
        if (datas != null) {
            for (SelectItemData data : datas) {
                data.setSelected(false);
            }
        }
    }

    /**
     * Sends the report after the photo upload succeeds, with its URL, or fails, with no photo, so
     * a failed upload still produces a report; loading is hidden later by onReportResult or by
     * sendReport's refusal branch.
     */
    private void uploadPhotoAndSubmit(final String des, String photo) {
        this.view.showLoading();
        if (photo != null) {
            new FileUploadApi().setFilePath(photo).setType(1).buildCmd(this.context, new ApiCallback<FileUploadResult>(this) {
                @Override
                public void onApiSuccess(FileUploadResult result) {
                    if (!isDestroy()) {
                        ViolationPresenter.this.sendReport(des, result.getUrl());
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    if (!isDestroy()) {
                        ViolationPresenter.this.sendReport(des, null);
                    }
                }
            }).execute();
        } else {
            sendReport(des, null);
        }
    }

    /**
     * The limit is inclusive, so 500 characters pass, 501 fail, and an empty description passes.
     */
    private boolean isDescriptionValid(String description) {
        return description.length() <= 500;
    }

    /**
     * submit has already ensured selectedItem is non-null before this runs.
     */
    private void sendReport(String description, String photo) {
        // type 5 needs a description or a photo
        if (this.selectedItem.getType() != 5 || !TextUtils.isEmpty(description) || !TextUtils.isEmpty(photo)) {
            LatLng currentLoc = MapLocationManager.getInstance().getCurrentLatLng();
            FaultReportIssue faultReportIssue = new FaultReportIssue(2);
            faultReportIssue.setDes(getString(R.string.issue_type_illegal_parking));
            // A deselected item leaves the generic illegal-parking description with no subtype.
            if (this.selectedItem != null && this.selectedItem.isSelected()) {
                faultReportIssue.setSubType(this.selectedItem.getType());
                faultReportIssue.setDes(this.selectedItem.getText());
            }
            new BikeFaultReportRequest().setBikeNo(this.bikeNo).setFaultType(JsonUtils.toJson(faultReportIssue)).setFaultDesc(description).setPhoto(photo).setLat(currentLoc.latitude).setLng(currentLoc.longitude).setBikePickType(this.bikePickType).setSchedule(this.schedule).buildCmd(this.context, false, new ApiCallback<Integer>(this) {
                @Override
                public void onApiSuccess(Integer errorCode) {
                    ViolationPresenter.this.onReportResult(errorCode);
                }
            }).execute();
            return;
        }
        this.view.showMessage(getString(R.string.fault_submit_detail));
        this.view.hideLoading();
    }

    private void updateSubmitEnabled() {
        // For example, after a scan and a selected type but before any photo, photoPath is empty
        // and submit stays disabled.
        this.view.setSubmitEnabled(!(TextUtils.isEmpty(this.bikeNo) || this.selectedItem == null || !this.selectedItem.isSelected() || TextUtils.isEmpty(this.photoPath)));
    }

    private void showPhoto(String path) {
        // Recorded so updateSubmitEnabled can see that a photo exists.
        this.photoPath = path;
        this.view.showPhoto(path);
    }

    public void onBikeNoChanged(String bikeNo) {
        this.view.showBikeNo(bikeNo);
        this.view.showIllegalTypes(this.selectItems);
    }

    private void loadIllegalTypes() {
        UserInfo user = AccountManager.getInstance().getLoginInfo();
        // The token is null when no user is logged in.
        new ReportIllegalParkTypesRequest().setAdCode(MapLocationManager.getInstance().getAdCode()).setCityCode(MapLocationManager.getInstance().getCityCode()).setToken(user == null ? null : user.getToken()).buildCmd(this.context, new ApiCallback<IllegalTypesListResult>(this) {
            @Override
            public void onApiSuccess(IllegalTypesListResult result) {
                ViolationPresenter.this.illegalTypes = result;
                // The list is cleared and refilled in place, so the same list object already
                // handed to the view stays current; each type code must parse as an int.
                ViolationPresenter.this.selectItems.clear();
                for (IllegalTypes types : ViolationPresenter.this.illegalTypes) {
                    ViolationPresenter.this.selectItems.add(new SelectItemData(types.getTypeDesc(), Integer.parseInt(types.getTypeCode())));
                }
                // The view can be null here if the presenter was destroyed before the response
                // arrived.
                if (ViolationPresenter.this.view != null) {
                    ViolationPresenter.this.view.showIllegalTypes(ViolationPresenter.this.selectItems);
                }
            }
        }).execute();
    }

    @Override
    public void submit(String description, String photo) {
        // Length is checked before selection, so an over-long description reports that error even
        // when no type is chosen.
        if (isDescriptionValid(description)) {
            // Only a never-chosen type is rejected here; an item that was chosen and then
            // deselected passes.
            if (this.selectedItem == null) {
                this.view.showError(getString(R.string.info_appeal_issue_select_empty));
                return;
            }
            uploadPhotoAndSubmit(description, photo);
            return;
        }
        this.view.showError(getString(R.string.msg_over_max_input_description));
    }

    @Override
    public void pickPhoto() {
        // The returned Uri is kept as the fallback photo location for results that carry no usable
        // data.
        this.photoUri = PhotoUtils.openImageChooser(this.context, 1001);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.view = null;
    }
}
