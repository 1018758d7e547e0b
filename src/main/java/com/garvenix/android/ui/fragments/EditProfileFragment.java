/*
 * Lets the signed-in user edit their profile fields and photo, prefilled from
 * AppSharedPreferences, and sends them to the server through LoginSignUpController once every
 * field passes validation. Tapping the photo requests camera and storage permissions and then
 * opens CameraGalleryDialog. The picked image comes back in onActivityResult, which stores its
 * path in realPath and shows a preview. apiCall attaches that file as a multipart part only when
 * realPath is set. A scroll listener, attached after the first layout pass, reports header
 * visibility back through onHeaderHide and onHeaderShow, which set the toolbar title. setData
 * reads sharedPreferences, so initControllers must run before handleViews.
 */
package com.garvenix.android.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvenix.android.R;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.controllers.LoginSignUpController;
import com.garvenix.android.controllers.interfaces.FragmentListener;
import com.garvenix.android.controllers.interfaces.ScrollObserver;
import com.garvenix.android.customdialogs.CameraGalleryDialog;
import com.garvenix.android.customviews.CircleImageView;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomEditText;
import com.garvenix.android.customviews.CustomNestedScrollView;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.customviews.CustomToastMessage;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.marshmallowpermission.MarshMallowPermission;
import com.garvenix.android.marshmallowpermission.MarshMallowPermissionListener;
import com.garvenix.android.ui.activities.NavigationDrawerActivity;
import com.garvenix.android.ui.baseui.BaseViewStubFragment;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.CustomNestedScrollListener;
import com.garvenix.android.utils.InputTypeLimitUtil;
import com.garvenix.android.utils.LogShowHide;
import com.garvenix.android.utils.MarshMallowPermissionMessage;
import com.garvenix.android.utils.Methods;
import com.garvenix.android.utils.ValidationUtil;
import com.garvenix.android.utils.getfile.FileUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

public class EditProfileFragment extends BaseViewStubFragment implements View.OnClickListener, ScrollObserver {

    @BindView(R.id.ctv_screen_title)
    CustomTextView ctvScreenTitle;
    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;
    @BindView(R.id.layout_img)
    RelativeLayout layoutImg;
    @BindView(R.id.cet_name)
    CustomEditText cetName;
    @BindView(R.id.cet_email)
    CustomEditText cetEmail;
    @BindView(R.id.cet_country_code)
    CustomEditText cetCountryCode;
    @BindView(R.id.cet_phone)
    CustomEditText cetPhone;
    @BindView(R.id.cet_hotel_name)
    CustomEditText cetHotelName;
    @BindView(R.id.cbtn_submit)
    CustomBtn cbtnSubmit;
    @BindView(R.id.layout_nested_scroll)
    CustomNestedScrollView layoutNestedScroll;
    private Activity activity;
    /**
     * Path of the newly picked photo. Null means no new photo, which skips the upload part in
     * apiCall and keeps the stored image shown.
     */
    private String realPath;
    /**
     * Last file copied to external storage by saveFile; getFile and saveFile both assign it as
     * well as return it.
     */
    private File file;
    private AppSharedPreferences sharedPreferences;
    private FragmentListener fragmentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the notification and bookmark items
        // stay visible.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentListener.
        if (context instanceof Activity) {
            activity = (Activity) context;
            fragmentListener = ((FragmentListener) activity);
        }
    }

    @Override
    public void injectComponent(DaggerComponent component) {
        component.inject(this);
    }

    @Override
    protected void initControllers() {
        activity = getActivity();
        sharedPreferences = new AppSharedPreferences(activity);
    }

    @Override
    public void handleViews() {
        setAutoCap();
        // Waits for a global layout pass so the title view is measured before the scroll listener
        // is built around it.
        setViewTreeObserver(ctvScreenTitle);
        setData();
    }

    private void setAutoCap() {
        cetName.setAutoCap();
        cetHotelName.setAutoCap();
    }

    private void setViewTreeObserver(final CustomTextView ctv) {
        ViewTreeObserver vto = ctv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16, so on older devices the
                // listener stays registered and a new scroll listener is installed on every layout
                // pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ctv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                setNestedScrollListener(layoutNestedScroll, ctv);

            }
        });
    }

    private void setData() {

        // Glide shows the placeholder while the stored photo URL loads, and keeps it if nothing
        // loads.
        setImage(sharedPreferences.getString("photo"));
        cetName.setText(sharedPreferences.getString("full_name"));
        cetEmail.setText(sharedPreferences.getString("email"));
        cetCountryCode.setText(sharedPreferences.getString("country_code"));
        cetPhone.setText(sharedPreferences.getString("phone_number"));
        cetHotelName.setText(sharedPreferences.getString("organization_name"));
    }

    private void setNestedScrollListener(CustomNestedScrollView layoutNestedScroll, CustomTextView ctv) {
        CustomNestedScrollListener scrollListener = new CustomNestedScrollListener(layoutNestedScroll, ctv);
        // The scroll listener calls back into this fragment's ScrollObserver methods, which switch
        // the toolbar title.
        scrollListener.setScrollObserver(this);
        layoutNestedScroll.setOnScrollChangeListener(scrollListener);
    }

    private void setImage(String profilePath) {
        Glide.with(activity).load(profilePath).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(activity, R.drawable.ic_user_placeholder))).apply(RequestOptions.circleCropTransform()).into(ivLogo);
    }

    @Override
    protected void setListener() {
        ivLogo.setOnClickListener(this);
        cbtnSubmit.setOnClickListener(this);
    }

    @Override
    public void otherStuffs() {
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_edit_profile;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                // The image picker opens only after the permission check succeeds.
                storagePermissionHandling();
                break;
            case R.id.cbtn_submit:
                // Nothing is sent unless every check in validation passes.
                if (validation())
                    apiCall();
                break;
        }
    }

    private void storagePermissionHandling() {
        MarshMallowPermissionListener listener = new MarshMallowPermissionListener() {
            @Override
            public void onPermissionGranted() {
                FileUtils.createApplicationFolder();
                showImagePickerDialog();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        };
        // All three permissions are checked together. Only the granted callback acts: it creates
        // the application folder before the dialog opens, so copied images have a place to go.
        new MarshMallowPermission(activity).setPermissionListener(listener).setDeniedMessage(MarshMallowPermissionMessage.getStorageAccessDeniedMessage(activity)).setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one red toast at
     * a time. For example, an empty name together with a bad email reports only the name.
     */
    private boolean validation() {
        if (cetName.getText().toString().trim().length() <= 0) {
            CustomToastMessage.animRedTextMethod(activity, getString(R.string.error_msg_empty_name));
            return false;
        }
       else if (cetEmail.getText().toString().trim().length() <= 0) {
            CustomToastMessage.animRedTextMethod(activity, getString(R.string.error_msg_empty_email));
            return false;
        }
        else if (!ValidationUtil.isValidEmail(cetEmail.getText())) {
            CustomToastMessage.animRedTextMethod(activity, getString(R.string.error_msg_invalid_email));
            return false;
        }
        else if (cetCountryCode.getText().toString().trim().replace("+", "").length() <= 0) {
            CustomToastMessage.animRedTextMethod(activity, getString(R.string.error_msg_empty_country_code));
            return false;
        }
        else if (!ValidationUtil.isValidCountryCode(activity,cetCountryCode)) {
            CustomToastMessage.animRedTextMethod(activity, getString(R.string.error_msg_invalid_country_code));
            return false;
        }
        else if (cetPhone.getText().toString().trim().isEmpty()) {
            CustomToastMessage.animRedTextMethod(activity, getString(R.string.error_msg_empty_phone));
            return false;
        }
        else if (!ValidationUtil.isValidatePhoneNumberSize(cetPhone.getText().toString())) {
            // The "####" token in the message is replaced with the minimum phone length constant.
            CustomToastMessage.animRedTextMethod(activity, getString(R.string.error_msg_invalid_phone).replace("####", String.valueOf(InputTypeLimitUtil.PHONENUMBER_LENGTH_MIM_LIMIT)));
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Sends the edited profile, with the picked photo if any, to the server
     */
    private void apiCall() {
        // The request is a JSON body plus an optional multipart part named "photo", whose file
        // name is the last segment of realPath.
        JsonObject jsonObject = new JsonObject();
        MultipartBody.Part multipartProfile = null;
        if (realPath != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(realPath));
            multipartProfile = MultipartBody.Part.createFormData("photo", new File(realPath).getName(), requestBody);

        }
        try {
            jsonObject.addProperty("organization_id", sharedPreferences.getString("organization_id"));
            jsonObject.addProperty("login_token", sharedPreferences.getString("login_token"));
            jsonObject.addProperty("full_name", Methods.getString(cetName));
            jsonObject.addProperty("organization_name", Methods.getString(cetHotelName));
            jsonObject.addProperty("email", Methods.getString(cetEmail));
            // The country code is sent without "+", so "+91" goes out as "91", the same form
            // isProfileUpdated compares against.
            jsonObject.addProperty("country_code", cetCountryCode.getText().toString().replace("+", ""));
            jsonObject.addProperty("phone_number", Methods.getString(cetPhone));
            new LoginSignUpController(activity).apiCallHotelEdit(jsonObject, multipartProfile);
        } catch (JSONException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(activity, e.getMessage());

        }
    }

    /**
     * Show the dialog of Image picker
     */
    private void showImagePickerDialog() {
        // The dialog's result comes back to onActivityResult under requestPhoto.
        new CameraGalleryDialog(activity, CameraGalleryDialog.requestPhoto, 0, 0, true, null, null, null, true);
    }


    /**
     * Compares the fields case-insensitively with the stored values, ignoring "+" in the country
     * code. The organization name is not among the compared fields.
     */
    private boolean isProfileUpdated() {
        return !cetName.getText().toString().equalsIgnoreCase(sharedPreferences.getString("full_name")) ||
                !cetCountryCode.getText().toString().replace("+", "").equalsIgnoreCase(sharedPreferences.getString("country_code")) ||
                !cetPhone.getText().toString().equalsIgnoreCase(sharedPreferences.getString("phone_number")) ||
                !cetEmail.getText().toString().equalsIgnoreCase(sharedPreferences.getString("email")) ||
                realPath != null;
    }

    private boolean isImageUpdated() {
        return realPath != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the photo request that carry extras are handled. Until a photo is
        // picked realPath is null, and the stored photo stays shown.
        if (requestCode == CameraGalleryDialog.requestPhoto && data != null) {
            if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                // The path is resolved in this order: the "uri" extra, then the IMAGEFILEPATH
                // extra, then a copy of the content at data.getData().
                Uri startingUri = data.getParcelableExtra("uri");

                if (startingUri != null) {
                    realPath = startingUri.getPath();
                } else {
                    realPath = bundle.getString("IMAGEFILEPATH");
                }

                if (realPath == null && data.getData() != null) {

                    try {
                        // If the persistable grant fails, the error is logged and copying still
                        // goes ahead.
                        getPersistablePermission(data, data.getData());
                    } catch (Exception e) {
                        LogShowHide.LogShowHideMethod(activity, e.getMessage());
                    }
                    // If the copy fails, file is null, a corrupted-file toast appears and realPath
                    // stays null.
                    file = getFile(requestCode, data.getData());
                    if (file != null) {
                        realPath = file.getPath();
                    } else {
                        CustomToastMessage.animRedTextMethod(activity, getString(R.string.error_msg_corrupted_file));
                    }
                }
            }
        }
        // This runs for any activity result, so a photo picked earlier is loaded again even when
        // the request code does not match.
        if (realPath != null)
            setImage(realPath);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the title set by onHeaderHide so it does not stay on the next screen.
        if (getActivity() != null)
            ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            menu.findItem(R.id.menu_item_notification).setVisible(false);
            menu.findItem(R.id.menu_item_bookmark).setVisible(false);

        }
    }

    private void getPersistablePermission(Intent data, Uri fileUri) {
        // Keeps only the read and write grant bits from the intent's flags and drops all other
        // flags.
        final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Persistable URI permissions exist only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getContentResolver().takePersistableUriPermission(fileUri, takeFlags);
        }
    }

    private File getFile(int requestCode, Uri fileUri) {
        // requestCode is not used here, so every copy goes to the images directory.
        file = saveFile(fileUri, AppConstants.IMAGES_DIR);
        return file;
    }

    private File saveFile(Uri fileUri, String fileType) {
        File fileDir = Environment.getExternalStorageDirectory();
        // The directory is the external storage root plus APPLICATION_DIR_NAME with fileType
        // appended directly, with no separator added between those two.
        File sdCardDirectory = new File(fileDir + File.separator + AppConstants.APPLICATION_DIR_NAME + fileType);
        String fileName = FileUtils.getFileName(activity, fileUri);
        file = FileUtils.saveFile(activity, sdCardDirectory, fileUri, fileName, false);
        return file;
    }

    @Override
    public void onHeaderHide() {
        if (getActivity() != null)
            ((NavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.profile));
    }

    @Override
    public void onHeaderShow() {
        if (getActivity() != null)
            ((NavigationDrawerActivity) getActivity()).setToolbarTitle("");
    }

    @Override
    public void onScrollYchange(int scrollY) {

    }
}
