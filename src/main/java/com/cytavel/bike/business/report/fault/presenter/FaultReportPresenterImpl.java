/*
 * Drives a bike fault report. The constructor loads fault types for the page type from an electric
 * or non-electric endpoint. The screen then reports selections, scanned bike numbers and picked
 * images through selectItem and onActivityResult, and refreshSubmitState recomputes whether submit
 * is enabled. Submission starts in setDescription, goes through uploadImageAndSubmit and
 * submitReport, and ends in onReportResult, which shows a message and finishes the screen. bikeNo,
 * isElectric, itemList, selectedItem and imagePath are shared state that these steps read and
 * rewrite. onDestroy nulls the view and list, so the upload callbacks and onReportResult check
 * isDestroy first.
 */
package com.cytavel.bike.business.report.fault.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.report.model.api.AppealFaultRequest;
import com.cytavel.bike.ubt.BikeUbtLogEvents;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.command.callback.EmptyApiCallback;
import com.cytavel.bundlelibrary.business.presenter.common.AlertMessageView;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.business.scancode.autoscan.OpenLockActivity;
import com.cytavel.bundlelibrary.business.view.swh.model.entity.SelectItemData;
import com.cytavel.bundlelibrary.imgupload.model.api.FileUploadApi;
import com.cytavel.bundlelibrary.imgupload.model.entity.FileUploadResult;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.orderlibrary.fault.model.api.BikeFaultReportRequest;
import com.cytavel.orderlibrary.fault.model.api.BikeFaultTypeRequest;
import com.cytavel.orderlibrary.fault.model.api.EBikeFaultReportRequest;
import com.cytavel.orderlibrary.fault.model.api.EBikeFaultTypeRequest;
import com.cytavel.orderlibrary.fault.model.data.FaultReportIssue;
import com.cytavel.orderlibrary.fault.model.data.FaultTypeInfo;
import com.cytavel.orderlibrary.fault.model.data.FaultTypeList;
import com.cytavel.userbundle.photo.PhotoUtils;
import com.cytavel.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FaultReportPresenterImpl extends AbstractPresenter implements FaultReportContract {
    private String rideId;

    private FaultReportContract.FaultReportView view;

    private String bikeNo;

    /**
     * Becomes the channel of the success event. It equals pageType, except that a page type of 4
     * passed in keeps 4 here while the types are loaded as page 3.
     */
    private int reportType;

    private boolean isElectric;

    private boolean needRefund;

    private int pageType;

    /**
     * Uri returned by the image chooser in pickImage. It is the fallback image path when result
     * 1001 carries no usable data.
     */
    private Uri imageUri = null;

    private String description;

    /**
     * Local path of the picked image, or null when none is picked. Null blocks submit for items
     * that need an image and makes uploadImageAndSubmit skip the upload.
     */
    private String imagePath;

    /**
     * Fault types in display order. For page types 1 and 3 the last entry is the type 5 others
     * item, which onFaultTypesLoaded relies on.
     */
    private List<SelectItemData> itemList = new ArrayList<>();

    /**
     * Item last tapped. It can stay set after being toggled off, so checks also test isSelected.
     */
    private SelectItemData selectedItem;

    public FaultReportPresenterImpl(Context context, String rideId, String bikeNo, int pageType, boolean isElectric, boolean needRefund, FaultReportContract.FaultReportView view) {
        super(context, view);
        this.view = view;
        this.rideId = rideId;
        this.bikeNo = bikeNo;
        // Page type 4 is loaded as page 3 but reported as 4. For example, passing 4 gives pageType
        // 3 and reportType 4, so the event channel reads shortRided.
        if (pageType == 4) {
            this.pageType = 3;
            this.reportType = 4;
        } else {
            this.pageType = pageType;
            this.reportType = pageType;
        }

        this.isElectric = isElectric;
        this.needRefund = needRefund;

        // Loading starts during construction, so the view must already accept showLoading and
        // showFaultTypes calls.
        requestFaultTypes();
    }

    /**
     * A result of 511 shows the repeated-report message. Any other value, including null, logs the
     * success event and shows the success message. Both paths hide loading and finish the screen
     * only when the presenter is not destroyed.
     */
    private void onReportResult(Integer value) {
        if (value != null && value == 511) {
            if (!this.isDestroy()) {
                this.view.hideLoading();
                this.view.showMessage(getString(R.string.str_report_fault_repeated));
                view.finish();
            }
        } else {
            // For a reportType outside 1 to 4 the channel stays null, and the event is still sent.
            String type = null;
            if (reportType == 2) {
                type = "riding";
            } else if (reportType == 1) {
                type = "notriding";
            } else if (reportType == 3) {
                type = "rided";
            } else if (reportType == 4) {
                type = "shortRided";
            }

            UbtUtils.onEvent(context, BikeUbtLogEvents.FAULTREPORT_SUCCESS, new String[]{"channel", type});
            if (!this.isDestroy()) {
                this.view.hideLoading();
                this.view.showMessage(getString(R.string.msg_report_success));
                view.finish();
            }
        }
    }

    private void submitReport(String desc, String photoUrl) {
        // A type 5 item with neither a description nor a photo URL is refused here. This also
        // covers a failed upload, because that path passes a null URL.
        if (selectedItem.getType() == 5 && TextUtils.isEmpty(desc) && TextUtils.isEmpty(photoUrl)) {
            this.view.showMessage(getString(R.string.fault_submit_detail));
            this.view.hideLoading();
        } else {
            FaultReportIssue issue = new FaultReportIssue();
            issue.setType(selectedItem.getType());
            // A subtype of -1 leaves the subtype unset on the issue.
            if (selectedItem.getSubType() != -1) {
                issue.setSubType(selectedItem.getSubType());
            }
            // The issue carries the item label; the user text travels separately as faultDesc.
            issue.setDes(selectedItem.getText());


            // The current map location is sent along with the report.
            LatLng loc = MapLocationManager.getInstance().getCurrentLatLng();
            // Both requests take the same fields and differ only in their request class and
            // endpoint.
            if (isElectric) {
                new EBikeFaultReportRequest().setBikeNo(bikeNo)
                        .setFaultDesc(desc)
                        .setFaultType(JsonUtils.toJson(issue))
                        .setRideId(rideId)
                        .setLat(loc.latitude)
                        .setLng(loc.longitude)
                        .setPhoto(photoUrl)
                        .setNeedRefund(needRefund)
                        .buildCmd(context, false, new ApiCallback<Integer>(this) {
                            @Override
                            public void onApiSuccess(Integer integer) {
                                onReportResult(integer);
                            }
                        }).execute();
            } else {
                new BikeFaultReportRequest().setBikeNo(bikeNo)
                        .setFaultDesc(desc)
                        .setFaultType(JsonUtils.toJson(issue))
                        .setRideId(rideId)
                        .setLat(loc.latitude)
                        .setLng(loc.longitude)
                        .setPhoto(photoUrl)
                        .setNeedRefund(needRefund)
                        .buildCmd(context, false, new ApiCallback<Integer>(this) {
                            @Override
                            public void onApiSuccess(Integer integer) {
                                onReportResult(integer);
                            }
                        }).execute();
            }
        }
    }

    /**
     * Rebuilds itemList from the server types and shows it according to pageType.
     */
    private void onFaultTypesLoaded(ArrayList<FaultTypeInfo> faultTypes) {
        this.view.hideLoading();

        //had open other item
        boolean hadOpenedOtherItem = false;
        // If the last item was a selected type 5 item before the rebuild, the new others item is
        // selected again afterwards.
        if (itemList != null && itemList.size() > 0) {
            SelectItemData selectItemData = itemList.get(itemList.size() - 1);
            if (selectItemData.getType() == 5 && selectItemData.isSelected()) {
                hadOpenedOtherItem = true;
            }
        }


        if (itemList != null) {
            itemList.clear();
        }

        for (FaultTypeInfo itemData : faultTypes) {
            // Each server type keeps its own upload flag, but electric bikes force the flag on, so
            // every electric item needs a photo.
            SelectItemData data = new SelectItemData(itemData.getTypeName(), 3, itemData.getTypeCode(), itemData.getTypeIconPath(), itemData.isUploadImg());
            if (isElectric) {
                data.setUploadImg(true);
            }
            itemList.add(data);
        }


        // Page type 2 shows only the server list, and pages 1 and 3 append a type 5 others item.
        // Any other page type builds the list but never shows it.
        if (pageType == 2) {
            this.view.showFaultTypes(itemList);

        } else if (pageType == 1 || pageType == 3) {
            SelectItemData data = new SelectItemData(getString(R.string.issue_type_others), 5);
            if (isElectric) {
                data.setUploadImg(true);
            }
            itemList.add(data);

            this.view.showFaultTypes(itemList);
            // The new item starts unselected and selectItem toggles, so this call selects it and
            // opens the description field.
            if (hadOpenedOtherItem) {
                this.selectItem(data);
            }
        }
    }

    /**
     * Resets every item so that at most one can be selected afterwards.
     */
    private void clearSelection(List<SelectItemData> selectItemDataList) {
        if (selectItemDataList != null) {
            for (SelectItemData data : selectItemDataList) {
                data.setSelected(false);
            }
        }
    }

    /**
     * Accepts up to 500 characters, so a length of 500 passes and 501 fails.
     */
    private boolean isDescriptionLengthValid(String description) {
        if (description.length() > 500) {
            return false;
        }
        return true;
    }

    /**
     * Loading is shown once for the whole chain and is hidden by submitReport on refusal or by
     * onReportResult after the report.
     */
    private void uploadImageAndSubmit(final String desc) {
        this.view.showLoading();
        if (imagePath != null) {
            new FileUploadApi().setFilePath(imagePath)
                    .setType(1)
                    .buildCmd(context, new ApiCallback<FileUploadResult>(this) {
                        @Override
                        public void onApiSuccess(FileUploadResult fileUploadResult) {
                            if (!isDestroy()) {
                                submitReport(desc, fileUploadResult.getUrl());
                            }
                        }

                        // A failed upload does not stop the report; the report is submitted
                        // without a photo URL.
                        @Override
                        public void onFailed(int errorCode, String msg) {
                            if (!isDestroy()) {
                                submitReport(desc, null);
                            }
                        }
                    }).execute();
        } else {
            submitReport(desc, null);
        }
    }

    /**
     * Chooses the request class by isElectric and sends pageType. The result flows into
     * onFaultTypesLoaded.
     */
    private void requestFaultTypes() {
        this.view.showLoading();
        if (isElectric) {
            new EBikeFaultTypeRequest().setPageType(pageType).buildCmd(context, new ApiCallback<FaultTypeList>(this) {
                @Override
                public void onApiSuccess(FaultTypeList faultTypes) {
                    onFaultTypesLoaded(faultTypes);
                }
            }).execute();
        } else {
            new BikeFaultTypeRequest()
                    .setPageType(pageType)
                    .buildCmd(context, new ApiCallback<FaultTypeList>(this) {
                        @Override
                        public void onApiSuccess(FaultTypeList faultTypes) {
                            onFaultTypesLoaded(faultTypes);
                        }
                    }).execute();
        }
    }


    /**
     * Starts the scanner with request code 1000, which onActivityResult matches, and sets the
     * isReceiverNo extra to true.
     */
    @Override
    public void openScanner() {
        Intent intent = new Intent(context, OpenLockActivity.class);
        intent.putExtra("isReceiverNo", true);

        // startActivityForResult needs an Activity, so nothing is opened from any other context.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1000);
        }
    }

    /**
     * Only RESULT_OK is handled. Code 1000 carries the scanned bike number and electric flag, and
     * code 1001 carries the picked image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) { //扫描后获取二维码中的单车号
                if (data != null) {
                    try {
                        bikeNo = data.getStringExtra("bikeNo");
                        view.showBikeNo(bikeNo);
                        boolean isElectric = data.getBooleanExtra("isElectricBike", false);
                        // True when no fault types are held yet, for example an empty list.
                        boolean needRequest = itemList == null || itemList.size() == 0;
                        if (this.isElectric != isElectric || needRequest) { //两次类型不一样，或者已经请求服务器的不需要处理
                            this.isElectric = isElectric;
                            // The old list is shown empty while the new request runs, so no type
                            // of the other bike kind can be picked. The selection is dropped
                            // because its item belonged to the old list.
                            if (!needRequest) {
                                itemList.clear();
                                this.view.showFaultTypes(itemList);
                            }
                            selectedItem = null;
                            requestFaultTypes();
                        }

                        // Runs even without a reload, because the new bike number alone can change
                        // whether submit is allowed.
                        refreshSubmitState();
                    } catch (Exception e) {
                        this.view.showError(getString(R.string.qrcode_parse_error));
                    }
                }
            } else if (requestCode == 1001) { // 选择照片
                // With no result intent, the path falls back to the uri kept by pickImage.
                if (data == null) {
                    if (imageUri != null) {
                        imagePath = imageUri.getPath();
                        view.showImagePath(imagePath);
                    }
                } else {
                    Uri uri = data.getData();
                    // A file uri gives its path directly. Other uris are queried for the _data
                    // column through the content resolver.
                    if (uri != null && "file".equals(uri.getScheme())) {
                        imagePath = uri.getPath();
                        view.showImagePath(imagePath);
                    } else if (context != null && uri != null) {
                        Cursor cursor = context.getContentResolver().query(data.getData(), null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                // Without a _data column the chooser uri path is used instead. An
                                // empty cursor leaves imagePath unchanged.
                                int columnIndex = cursor.getColumnIndex("_data");
                                if (columnIndex != -1) {
                                    imagePath = cursor.getString(columnIndex);
                                    view.showImagePath(imagePath);
                                } else if (imageUri != null) {
                                    imagePath = imageUri.getPath();
                                    view.showImagePath(imagePath);
                                }
                            }
                            cursor.close();
                        }
                    } else if (imageUri != null) {
                        imagePath = imageUri.getPath();
                        view.showImagePath(imagePath);
                    }
                }


            }
        }
    }

    /**
     * Items with empty text are ignored. The new state is read before clearSelection resets all
     * items, so tapping the selected item leaves nothing selected while selectedItem still points
     * to it. refreshSubmitState then treats that as no selection.
     */
    @Override
    public void selectItem(SelectItemData item) {
        if (!TextUtils.isEmpty(item.getText())) {
            boolean currentSelected = !item.isSelected();
            clearSelection(itemList);
            item.setSelected(currentSelected);

            this.selectedItem = item;
            this.view.showFaultTypes(itemList);
            // Only type 5 items show the description field.
            if (selectedItem.getType() == 5) {
                this.view.showDescriptionField(true);
            } else {
                this.view.showDescriptionField(false);
            }

            refreshSubmitState();

            // The image-required hint shows only while the item needs an image and none has been
            // picked.
            if (selectedItem.isUploadImg() && imagePath == null) {
                this.view.setImageRequired(true);
            } else {
                this.view.setImageRequired(false);
            }
        }
    }

    /**
     * Entry point for submission: the text is checked, stored, and then the submit chain starts.
     */
    @Override
    public void setDescription(final String desc) {
        // The 500 character limit applies only to type 5 items. On overflow nothing is stored or
        // submitted.
        if (selectedItem != null && selectedItem.getType() == 5 && !isDescriptionLengthValid(desc)) {
            this.view.showError(getString(R.string.msg_over_max_input_description));
        } else {
            this.description = desc;
            // Type 4 items first show an alert. The first button sends an appeal with location and
            // submits only after the appeal succeeds. The second button submits directly.
            if (selectedItem != null && selectedItem.getType() == 4) {
                this.view.showAlert(1, null, getString(R.string.report_abnormal), getString(R.string.report_abnormal_confirm), getString(R.string.cancel),
                        new AlertMessageView.OnFirstButtonClickListener() {
                            @Override
                            public void onClick() {
                                LatLng loc = MapLocationManager.getInstance().getCurrentLatLng();
                                new AppealFaultRequest().setBikeNo(bikeNo)
                                        .setRideId(rideId)
                                        .setLat(loc.latitude)
                                        .setLng(loc.longitude)
                                        .setFaultDesc(desc)
                                        .buildCmd(context, new EmptyApiCallback(FaultReportPresenterImpl.this) {
                                            @Override
                                            public void onSuccess() {
                                                uploadImageAndSubmit(desc);
                                            }
                                        }).execute();
                            }
                        },
                        new AlertMessageView.OnSecondButtonClickListener() {
                            @Override
                            public void onClick() {
                                uploadImageAndSubmit(desc);
                            }
                        });
            } else {
                uploadImageAndSubmit(desc);
            }
        }
    }

    @Override
    public void pickImage() {
        // Keeps the chooser uri so onActivityResult can fall back to it for request 1001.
        this.imageUri = PhotoUtils.openImageChooser(context, 1001);
    }

    @Override
    public void onDestroy() {
        // The view and list are nulled after the base cleanup, so any later use of them depends on
        // isDestroy being checked.
        super.onDestroy();
        view = null;
        imageUri = null;
        itemList = null;
        selectedItem = null;
    }

    /**
     * Submit needs a bike number and a selected item, plus per-type image and description rules.
     * For example, a non-electric type 5 item with an empty description but a picked image is
     * enabled, while an electric type 5 item needs the image whatever the description.
     */
    @Override
    public void refreshSubmitState() {
        boolean canEnable = true;

        // 没有车牌号、没有故障选择，按钮禁用
        if (TextUtils.isEmpty(bikeNo) || selectedItem == null || !selectedItem.isSelected()) {
            canEnable = false;
        }


        if (selectedItem != null) {
            // 故障选择其它：如果不是电动车只有文字描述、图片任意一个不为空即可提交，电动车需要强制提交图片
            if (selectedItem.getType() == 5) {
                if (!isElectric) {
                    // The description is read from the view, not from the stored field, so text
                    // typed but not yet submitted counts.
                    if (!canEnable || (view.isDescriptionEmpty() && imagePath == null)) {
                        canEnable = false;
                    }
                } else {
                    if (!canEnable || imagePath == null) {
                        canEnable = false;
                    }
                }

            } else { //其它类别：如果需要上传图片，则必须提交图片
                if (selectedItem.isUploadImg()) {
                    if (imagePath == null) {
                        canEnable = false;
                    }
                }
            }
        }
        // Called after scans and selections, so the button follows those changes.
        this.view.setSubmitEnabled(canEnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the bike number again on each resume, including one changed by a scan.
        view.showBikeNo(bikeNo);
    }
}
