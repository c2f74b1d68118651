/*
 * Screen for reporting a bike violation, showing the bike number, a grid of violation types, a
 * photo and a description field. It sends each click and activity result to a ViolationPresenter,
 * which is built in init from the launch intent extras. The presenter calls back through the
 * ViolationView methods to refresh the bike number, the type list, the photo and whether submit is
 * enabled. The photo path is kept only here, set in showPhoto, and is sent back to the presenter
 * on submit with the description text.
 */
package com.cytavel.bike.business.report.violation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.cytavel.bike.business.report.violation.contract.ViolationContract;
import com.cytavel.bike.business.report.violation.contract.ViolationPresenter;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bundlelibrary.business.view.swh.model.entity.SelectItemData;
import com.cytavel.common.utils.ImageWatermarkUtils;
import com.cytavel.orderlibrary.fault.adapter.SelectItemAdapter;

import java.io.File;
import java.util.List;

public class ReportViolationActivity extends BaseBackActivity implements ViolationContract.ViolationView {

    @BindView(R.id.input_bike_no)
    TextView inputBikeNoTV;
    @BindView(R.id.violation_scan_img)
    ImageView scanImgView;
    @BindView(R.id.violation_show_img)
    ImageView showImgView;
    @BindView(R.id.input_description)
    EditText descEdtView;
    @BindView(R.id.submit)
    TextView submitTxtView;
    @BindView(R.id.issue_select)
    GridView issueTypeGV;

    private SelectItemAdapter issueTypeAdapter;
    private ViolationContract presenter;
    private String photoPath;

    /**
     * The extra keys "bikeCode" and "schedule" must match the ones init reads; changing one
     * without the other breaks the hand-off.
     */
    public static void start(Context context, String bikeNo, int schedule) {
        Intent intent = new Intent(context, ReportViolationActivity.class);
        intent.putExtra("bikeCode", bikeNo);
        intent.putExtra("schedule", schedule);
        context.startActivity(intent);
    }

    @Override
    public int getTopBarId() {
        return R.id.top_bar;
    }

    @Override
    protected int getContentView() {
        return R.layout.bike_activity_report_violation;
    }

    @Override
    protected void init() {
        super.init();
        // Views are bound before the presenter exists, so any view callback made while it is being
        // built finds the fields set.
        setUnbinder(ButterKnife.bind(this));
        // The activity is passed twice, once as the view and once as the context. A missing
        // bikeCode extra arrives as null and a missing schedule as 0.
        presenter = new ViolationPresenter(this, getIntent().getStringExtra("bikeCode"),
                getIntent().getIntExtra("schedule",0), this);
        setPresenter(presenter);
    }



    @OnItemClick(R.id.issue_select)
    public void onIssueTypeItemClick(int position) {
        // Clicks can only arrive after showIllegalTypes has set the adapter.
        presenter.selectItem(issueTypeAdapter.getItem(position));
    }

    @OnClick({R.id.violation_scan_img, R.id.violation_show_img})
    public void onPhotoClick() {
        presenter.pickPhoto();
    }

    @OnClick(R.id.scan_bike_qrcode_layout)
    public void onScanBikeNo() {
        presenter.openBikeScanner();
    }

    @OnClick(R.id.submit)
    public void onSubmit() {
        String description = descEdtView.getText().toString();
        // photoPath stays null until showPhoto has run, and it is passed on as is; the presenter
        // decides whether the submission is complete.
        presenter.submit(description, photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is handed to the presenter, which handles both
        // the photo picker and the bike scanner replies.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新车号
     */
    @Override
    public void showBikeNo(String bikeNo) {
        // Null and "" both show the hint text in color_L; any real number is shown in color_M.
        if (TextUtils.isEmpty(bikeNo)) {
            inputBikeNoTV.setText(getString(R.string.violation_hint_bike_no));
            inputBikeNoTV.setTextColor(getResources().getColor(R.color.color_L));
        } else {
            inputBikeNoTV.setText(bikeNo);
            inputBikeNoTV.setTextColor(getResources().getColor(R.color.color_M));
        }
    }

    /**
     * 显示违章类型列表
     */
    @Override
    public void showIllegalTypes(List<SelectItemData> items) {
        // A null list is ignored and the current grid stays. The first list creates the adapter,
        // and later lists swap its source and refresh, so the item-click handler always reads from
        // the same adapter.
        if (null != items) {
            if (issueTypeAdapter == null) {
                issueTypeAdapter = new SelectItemAdapter(items);
                issueTypeGV.setAdapter(issueTypeAdapter);
            } else {
                issueTypeAdapter.updateSource(items);
                issueTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 是否允许提交
     */
    @Override
    public void setSubmitEnabled(boolean enable) {
        submitTxtView.setEnabled(enable);
    }

    /**
     * 显示照片
     */
    @Override
    public void showPhoto(String filePath) {
        // When the file is missing, the placeholder scan image comes back in place of the preview.
        File photoFile = new File(filePath);
        if (photoFile.exists()) {
            showImgView.setVisibility(View.VISIBLE);
            scanImgView.setVisibility(View.GONE);
            // Width and height both come from select_img_size, so the thumbnail is requested as a
            // square of that pixel size.
            int width = getResources().getDimensionPixelOffset(R.dimen.select_img_size);
            int height = getResources().getDimensionPixelOffset(R.dimen.select_img_size);
            String path = photoFile.getAbsolutePath();
            Bitmap bitmap = BitmapUtils.createThumbnail(path, width, height);
            // The angle is read from the original file path, not from the thumbnail, and the
            // thumbnail is turned by it before display.
            showImgView.setImageBitmap(ImageWatermarkUtils.rotateBitmap(bitmap, ImageWatermarkUtils.readPictureDegree(filePath)));
        } else {
            showImgView.setVisibility(View.GONE);
            scanImgView.setVisibility(View.VISIBLE);
        }
        // The path is stored even when the file does not exist, so a later submit still sends it.
        this.photoPath = filePath;
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }
}
