/*
 * A picker dialog that launches a camera screen, an image-cropping gallery screen, the system
 * image picker or a document picker for a result on the host activity, and then dismisses itself.
 * The constructor does not show the dialog. It starts a runtime permission check, and the dialog
 * shows itself only from the granted callback, after the application folder has been created. The
 * optionOne and optionTwo strings do two jobs: they relabel the two buttons, and by being non-null
 * they switch each button's action in onClick.
 */
package com.garvenix.android.customdialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.garvenix.android.R;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.marshmallowpermission.MarshMallowPermission;
import com.garvenix.android.marshmallowpermission.MarshMallowPermissionListener;
import com.garvenix.android.ui.activities.TakeImgCameraScreen;
import com.garvenix.android.ui.activities.TakeImgGalleryScreen;
import com.garvenix.android.utils.FileUtils;
import com.garvenix.android.utils.ImplicitIntentUtil;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.MarshMallowPermissionMessage;
import com.garvenix.android.utils.Methods;

import java.util.ArrayList;

public class CameraGalleryDialog extends Dialog implements android.view.View.OnClickListener {


    public static final int REQUEST_CODE_EDIT_BANNER = 50004;
    public static final int REQUEST_CODE_EDIT_TRUCK_PHOTO = 50005;
    private CustomTextView dialog_cg_camera_txt;
    private CustomTextView dialog_cg_gallery_txt;
    private CustomTextView dialog_cg_remove_txt;
    private CustomTextView dialog_cg_cancel_txt;
    private LinearLayout dialog_cg_linear_layout;
    public static int requestPhoto = 50003;
    public static String bitMapImage = "BITMAPIMAGE", imageFilePath = "IMAGEFILEPATH";

    private View devider_view2;

    private String mimes;

    public Activity activity;
    public int requestCode;
    private int outputx, outputy;
    private String optionOne, optionTwo;

    /**
     * Intent extra key under which CriculeCropl is passed to both the camera screen and the
     * cropping gallery screen.
     */
    public String isCriculeCrop = "criculeCrop";
    private boolean CriculeCropl;

    private int radius = AppConstants.DIALOG_BORDER_RADIUS;
    private CardView layoutCardCancel;
    Typeface regular_font;

    private setRemoveClickListener clickListener;
    private boolean isAnimation;

    /**
     * requestCode is used only for the camera and cropping-gallery launches, and outputx/outputy
     * are forwarded to them as extras. A null optionOne or optionTwo keeps the default behaviour
     * of the gallery or camera button respectively.
     */
    public CameraGalleryDialog(final Activity activity, int requestCode, int outputx, int outputy, boolean CriculeCrop, String optionOne, String optionTwo, setRemoveClickListener clickListener, boolean isAnimation) {
        super(activity);
        this.activity = activity;
        this.requestCode = requestCode;
        this.outputx = outputx;
        this.outputy = outputy;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.CriculeCropl = CriculeCrop;
        this.clickListener = clickListener;
        this.isAnimation = isAnimation;


        // The dialog is shown only once the permissions have been granted
        MarshMallowPermissionListener permissionListener = new MarshMallowPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The folder is created before show(), so it already exists by the time the user
                // can pick any option.
                FileUtils.createApplicationFolder();
                CameraGalleryDialog.this.show();
            }

            // On denial nothing happens, so the dialog is never shown for this instance.
            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissionList) {
            }
        };



        // The listener and denied message are configured before check() runs, because the
        // listener's callbacks are what show the dialog.
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(activity).setPermissionListener(permissionListener)
                .setDeniedMessage(MarshMallowPermissionMessage.getCameraPermissionDeniedMessage(this.activity)).setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        marshMallowPermission.check();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_camera_gallery);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window covers the whole screen, and the transparent background lets the area outside
        // the rounded linear layout show through; the slide animation applies to showing and
        // hiding.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.Animations_SlideWindow);

        inicontrol();
    }

    private void inicontrol() {
        dialog_cg_camera_txt = findViewById(R.id.tv_dialog_cg_camera);
        dialog_cg_gallery_txt = findViewById(R.id.tv_dialog_cg_gallery);
        dialog_cg_cancel_txt = findViewById(R.id.tv_dialog_cg_cancel);
        layoutCardCancel = findViewById(R.id.layout_tv_dialog_cg_cancel);
        dialog_cg_linear_layout = findViewById(R.id.ll_dialog_cg);
        devider_view2 = findViewById(R.id.devider_view2);


        // Only the content layout gets the white drawable, with AppConstants.DIALOG_BORDER_RADIUS
        // passed for each of the last four corner arguments.
        dialog_cg_linear_layout.setBackground(Methods.setDrawableBackground(ContextCompat.getColor(activity, R.color.white), 0, 0, radius, radius, radius, radius));

        dialog_cg_camera_txt.setOnClickListener(this);
        dialog_cg_gallery_txt.setOnClickListener(this);
        // The cancel click is registered on the card around the cancel text, which is why onClick
        // matches layout_tv_dialog_cg_cancel rather than tv_dialog_cg_cancel.
        layoutCardCancel.setOnClickListener(this);

        // optionOne relabels the gallery button and optionTwo relabels the camera button, so
        // callers must pair each label with the action onClick picks for it.
        if (optionOne != null) {
            dialog_cg_gallery_txt.setText(optionOne);
        }
        if (optionTwo != null) {
            dialog_cg_camera_txt.setText(optionTwo);
        }

    }

    @Override
    public void onClick(View v) {
        // Routing example: with optionOne = "Document" and optionTwo = null, the camera button
        // opens the camera screen and the gallery button opens the document picker instead of the
        // crop screen.
        switch (v.getId()) {
            case R.id.tv_dialog_cg_camera:
                if (optionTwo == null) {
                    openCamera();
                } else {
                    openGallery(false);
                }
                break;


            case R.id.tv_dialog_cg_gallery:
                if (optionOne == null) {
                    openGallery(true);
                } else {
                    openDocument();
                }
                break;

            case R.id.layout_tv_dialog_cg_cancel:
                this.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Launches the in-app camera screen with the output size and circle-crop flag under the
     * caller's requestCode, slides it up, then closes this dialog.
     */
    private void openCamera() {

        Intent intent = new Intent(activity, TakeImgCameraScreen.class);
        intent.putExtra("outputx", outputx);
        intent.putExtra("outputy", outputy);
        intent.putExtra(isCriculeCrop, CriculeCropl);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_up, 0);

        dismiss();


    }

    /**
     * With iscrop true the cropping gallery screen is started under requestCode. With false the
     * plain system picker is used instead, which reports under the fixed code 12, not requestCode.
     */
    private void openGallery(boolean iscrop) {

        if (iscrop) {
            Intent intent = new Intent(activity, TakeImgGalleryScreen.class);
            intent.putExtra(IntentKeys.cropImage, iscrop);
            intent.putExtra("outputx", outputx);
            intent.putExtra("outputy", outputy);
            intent.putExtra(isCriculeCrop, CriculeCropl);
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(0, 0);
            dismiss();
        } else {
            openImage();
        }
    }

    private void openDocument() {

        // The same three MIME types appear in two forms: an array for the API 19+ helper and a
        // pipe-joined string for the older helper. Either way the result arrives with request code
        // 12.
        String[] mimeTypes = {"application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"};
        mimes = "application/pdf" + "|" + "application/vnd.openxmlformats-officedocument.wordprocessingml.document" + "|" + "application/msword";


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ImplicitIntentUtil.accessStorageBelowApi19(activity, mimes, 12);
        } else {
            ImplicitIntentUtil.accessStorageApi19(activity, mimeTypes, 12);

        }
        // The activity transition is suppressed only when isAnimation is false; otherwise the
        // default transition plays.
        if (!isAnimation)
            activity.overridePendingTransition(0, 0);
        dismiss();

    }

    private void openImage() {

        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent,
                "Complete action using"), 12);

        if (!isAnimation)
            activity.overridePendingTransition(0, 0);
        dismiss();
    }

    public interface setRemoveClickListener {
        public void remove();
    }
}
