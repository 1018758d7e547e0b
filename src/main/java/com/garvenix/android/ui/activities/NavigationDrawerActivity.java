/*
 * Hosts the main signed-in screen: a drawer whose header holds the profile picture, name,
 * organization and a column of clickable rows, beside a container whose content switchFragment
 * swaps. Header clicks go through onClick, which maps each row to a fragment and a tag; the
 * launching intent, onBackPressed and onFragmentCallback fall back to HomeFragment under the home
 * tag. A local broadcast refreshes the header from stored preferences after profile edits. The
 * contact row asks for permissions, writes device details to a file and offers it to mail apps,
 * while the logout row confirms, calls the sign-out controller and, on its callback, clears
 * preferences and database tables before returning to login.
 */
package com.garvenix.android.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvenix.android.R;
import com.garvenix.android.constants.AppConstants;
import com.garvenix.android.controllers.SignOutController;
import com.garvenix.android.controllers.interfaces.FragmentListener;
import com.garvenix.android.controllers.interfaces.OnClickListener;
import com.garvenix.android.controllers.interfaces.SignOutListener;
import com.garvenix.android.countrycodeinfo.CountryCodeInfoController;
import com.garvenix.android.customdialogs.CameraGalleryDialog;
import com.garvenix.android.customdialogs.DialogPrompt;
import com.garvenix.android.customviews.CircleImageView;
import com.garvenix.android.customviews.CustomBtn;
import com.garvenix.android.customviews.CustomTextView;
import com.garvenix.android.dagger.DaggerComponent;
import com.garvenix.android.database.Database;
import com.garvenix.android.marshmallowpermission.MarshMallowPermission;
import com.garvenix.android.marshmallowpermission.MarshMallowPermissionListener;
import com.garvenix.android.ui.baseui.BaseActivity;
import com.garvenix.android.ui.fragments.ChangePasswordFragment;
import com.garvenix.android.ui.fragments.EditProfileFragment;
import com.garvenix.android.ui.fragments.HomeFragment;
import com.garvenix.android.ui.fragments.NotificationFragment;
import com.garvenix.android.ui.fragments.ReferGuestFragment;
import com.garvenix.android.ui.fragments.RewardFragment;
import com.garvenix.android.ui.fragments.VoucherListFragment;
import com.garvenix.android.utils.AppSharedPreferences;
import com.garvenix.android.utils.Constant;
import com.garvenix.android.utils.GetUserLocation;
import com.garvenix.android.utils.InfoUtils;
import com.garvenix.android.utils.IntentKeys;
import com.garvenix.android.utils.MarshMallowPermissionMessage;
import com.garvenix.android.utils.Methods;
import com.garvenix.android.utils.getfile.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NavigationDrawerActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, SignOutListener, FragmentListener {
    // -------- Members ---------- //
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.ctv_toolbar_title)
    CustomTextView ctvToolbarTitle;

    private CustomTextView ctvName;
    private CustomTextView ctvHotelName;
    private RelativeLayout rlHome;
    private RelativeLayout rlReferGuest;
    private RelativeLayout rlReferrals;
    private RelativeLayout rlBonusPoints;
    private RelativeLayout rlShoppe;
    private RelativeLayout rlNotifications;
    private RelativeLayout rlBookmarks;
    private RelativeLayout rlChangePassword;
    private RelativeLayout rlContactUs;
    private RelativeLayout rlLogOut;
    private View header;
    private CircleImageView ivProfile;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    @BindView(R.id.btn_left)
    CustomBtn btnLeft;
    @BindView(R.id.btn_right)
    CustomBtn btnRight;
    /**
     * Set by the first back press on the home screen. A second press while it is true closes the
     * task, and a delayed runnable clears it two seconds after the first press.
     */
    private boolean exit;
    /**
     * When false, the next onPause plays the slide-up transition. onPause then sets it back to
     * true, so each setAnimation(false) affects only one pause.
     */
    private boolean isAnimation = true;
    /**
     * Kept as a field so the dialog's own click handlers can dismiss it.
     */
    private DialogPrompt dialogPrompt;
    private AppSharedPreferences sharedPreferences;
    /**
     * Editor on the private preferences, reused by clearSharedPreferences at sign-out.
     */
    private SharedPreferences.Editor editor;
    private Database mdb;
    private String deviceInfo;
    /**
     * Holds the file from the latest createFile call. The contact flow then writes it and attaches
     * it to mail.
     */
    private File myFile;
    /**
     * Created on the first switchFragment call and then reused as the arguments of every later
     * fragment. Its apiId entry therefore holds the value from the latest switch.
     */
    private Bundle bundle;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Kept so setToggle can detach the previous toggle before installing a new one.
     */
    private ActionBarDrawerToggle toggle;

    // ---------- Methods --------------------//
    @Override
    public int setLayout() {
        return R.layout.activity_navigation_drawer;
    }

    @Override
    public void injectComponent(DaggerComponent daggerComponent) {
        daggerComponent.inject(this);
    }

    @Override
    public void iniControl() {
        // The database is only opened later, in deleteAllTables, just before its tables are wiped.
        mdb = new Database(this);
        sharedPreferences = new AppSharedPreferences(this);
        editor = sharedPreferences.getprefsPrivate().edit();
        editor.apply();

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        initImageReceiver();
    }

    /**
     * Re-reads the profile from preferences whenever a local broadcast with IntentKeys.editProfile
     * arrives, so the drawer header follows profile edits. onDestroy unregisters it.
     */
    private void initImageReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setUserData();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter(IntentKeys.editProfile));
    }

    /**
     * Fills the drawer header from preferences. The picture is loaded only when the stored photo
     * value is non-empty; otherwise the current image stays. Name and organization are always set,
     * so ctvName and ctvHotelName must already be bound by setNavigationHeaderView.
     */
    private void setUserData() {
        if (!sharedPreferences.getString("photo").equalsIgnoreCase("")
                && !sharedPreferences.getString("photo").isEmpty()) {
            setImage(sharedPreferences.getString("photo"));
        }
        ctvName.setText(sharedPreferences.getString("full_name"));
        ctvHotelName.setText(sharedPreferences.getString("organization_name"));
    }

    private void setImage(String url) {
        // Uses the application context, so the load follows the application's lifecycle rather
        // than this activity's. The placeholder shows until the image arrives, and the result is
        // cropped into a circle.
        Glide.with(getApplicationContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(ContextCompat.getDrawable(this, R.drawable.ic_user_placeholder)))
                .apply(RequestOptions.circleCropTransform())
                .into(ivProfile);
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setLeftText() {
        return null;
    }

    @Override
    public String setRightText() {
        return null;
    }

    @Override
    public boolean setToolbarVisible() {
        return true;
    }

    @Override
    public void setCustomTitleBar() {

    }

    @Override
    public void handleViews() {
        setNavigationHeaderView(navView);
    }

    /**
     * All drawer rows sit inside header view 0 rather than in the menu, which is why onClick
     * handles them instead of onNavigationItemSelected. A null NavigationView leaves every header
     * field unset.
     */
    private void setNavigationHeaderView(NavigationView navigationView) {
        if (navigationView != null) {
            // Child 0 of a NavigationView is its menu list; hiding its scroll bar keeps the
            // scrolling header free of a bar.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
            header = navigationView.getHeaderView(0);
            ivProfile = header.findViewById(R.id.iv_profile);
            rlHome = header.findViewById(R.id.layout_home);
            rlReferGuest = header.findViewById(R.id.layout_refer_guest);
            rlReferrals = header.findViewById(R.id.layout_referrals);
            rlBonusPoints = header.findViewById(R.id.layout_bonus_point);
            rlShoppe = header.findViewById(R.id.layout_shoppe);
            rlNotifications = header.findViewById(R.id.layout_notification);
            rlBookmarks = header.findViewById(R.id.layout_bookmark);
            rlChangePassword = header.findViewById(R.id.layout_change_password);
            rlContactUs = header.findViewById(R.id.layout_contact_us);
            rlLogOut = header.findViewById(R.id.layout_logout);

            ctvName = header.findViewById(R.id.ctv_name);
            ctvHotelName = header.findViewById(R.id.ctv_hotel_name);
            setUserData();
        }
    }

    /**
     * Picks the first screen from the launching intent. A screenName equal to sPushNotification
     * opens notifications; any other screenName opens home.
     */
    private void setHomeScreen() {
        if (getIntent() != null) {
            if (getIntent().hasExtra(IntentKeys.screenName)) {
                if (getIntent().getStringExtra(IntentKeys.screenName).equalsIgnoreCase(IntentKeys.sPushNotification)) {
                    switchFragment(new NotificationFragment(), getString(R.string.notifications),
                            getString(R.string.notifications), 0, 0, 0, 0, false);
                } else {
                    switchFragment(new HomeFragment(), getString(R.string.home),
                            getString(R.string.home), 0, 0, 0, 0, false);
                }
            }
        } else {
            switchFragment(new HomeFragment(), getString(R.string.home),
                    getString(R.string.home), 0, 0, 0, 0, false);
        }
    }

    @Override
    public void setClickListener() {
        // The header views used below are bound in setNavigationHeaderView, so it must run before
        // this method.
        navView.setNavigationItemSelectedListener(this);
        ivProfile.setOnClickListener(this);
        rlHome.setOnClickListener(this);
        rlReferGuest.setOnClickListener(this);
        rlReferrals.setOnClickListener(this);
        rlBonusPoints.setOnClickListener(this);
        rlShoppe.setOnClickListener(this);
        rlNotifications.setOnClickListener(this);
        rlBookmarks.setOnClickListener(this);
        rlChangePassword.setOnClickListener(this);
        rlContactUs.setOnClickListener(this);
        rlLogOut.setOnClickListener(this);
    }

    @Override
    public void otherStuffs() {
        // Installs the drawer toggle before the first fragment switch, since resetUi relies on
        // toolbar and drawerLayout being ready.
        setToggle(R.drawable.ic_drawer_toggle, drawerLayout, toolbar);
        setHomeScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies the slide transition to the pause caused by the mail chooser, which composeEmail
        // requests through setAnimation(false).
        if (!isAnimation)
            overridePendingTransition(R.anim.slide_up, R.anim.fade_away_zero);
        isAnimation = true;
    }

    /**
     * Replaces the standard hamburger indicator with the given icon and toggles the drawer by hand
     * on toolbar navigation clicks. Opening or closing the drawer also hides the keyboard. A toggle
     * installed before is removed from the drawer first.
     */
    private void setToggle(int icon, final DrawerLayout drawerLayout, Toolbar toolbar) {
        // Without this removal, each call would stack another listener, and hideKeyboard would run
        // once per stacked toggle.
        if (toggle != null)
            drawerLayout.removeDrawerListener(toggle);
        toggle = new ActionBarDrawerToggle(NavigationDrawerActivity.this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideKeyboard();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                hideKeyboard();
            }
        };

        // With the built-in indicator off, the toolbar shows the home-as-up drawable, and its
        // navigation clicks go to the listener below instead of toggling the drawer by themselves.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(ContextCompat.getDrawable(this, icon));
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        drawerLayout.addDrawerListener(toggle);
        // Matches the indicator to the drawer's current open or closed state.
        toggle.syncState();
    }

    /**
     * Closes the drawer through resetUi, then shows the fragment in R.id.container under the given
     * tag. With isAddBackStack true the fragment is added over the current one; otherwise it
     * replaces the container's content. The back stack is not touched, so back navigation is left
     * to onBackPressed. Each caller in this class passes 0 for all four animation ids and false
     * for isAddBackStack. A null fragment does nothing.
     */
    public void switchFragment(Fragment fragment, String tag, String apiId, int in, int out, int onBackIn, int onBackOut, boolean isAddBackStack) {
        Log.d("nda.switchf: ", "init");
        if (fragment != null) {
            resetUi(fragment);

            if (bundle == null)
                bundle = new Bundle();
            // The apiId value may differ from the tag. The shoppe row, for example, uses the
            // shoppe tag but the catalogue string as apiId.
            bundle.putString(IntentKeys.apiId, apiId);
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (isAddBackStack)
                transaction.add(R.id.container, fragment, tag);
            else
                transaction.replace(R.id.container, fragment, tag);
            transaction.setCustomAnimations(in, out, onBackIn, onBackOut);
            Log.d("nda.switchf: ", "finish");
            transaction.commit();
        }
    }

    /**
     * Going to home reinstalls the drawer toggle. The menu invalidation makes onCreateOptionsMenu
     * run again for the new screen.
     */
    private void resetUi(Fragment fragment) {
        if (fragment instanceof HomeFragment)
            setToggle(R.drawable.ic_drawer_toggle, drawerLayout, toolbar);

        closeDrawer();
        supportInvalidateOptionsMenu();
        invalidateOptionsMenu();
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Set to false by composeEmail so the following onPause plays the slide transition.
     */
    public void setAnimation(boolean aminationValue) {
        this.isAnimation = aminationValue;
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_drawer, menu);
        return true;
    }

    /**
     * Every branch returns false, so no menu item is consumed here and selection falls through to
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_item_notification) {
            return false;
        }

        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    @Override
    public void animGreenTextMethod(String message) {

    }

    @Override
    public void animRedTextMethod(String message) {

    }

    /**
     * Shows the title view each time it is set, so the title is visible whenever a caller supplies
     * one.
     */
    public void setToolbarTitle(String toolbarTitle) {
        ctvToolbarTitle.setVisibility(View.VISIBLE);
        ctvToolbarTitle.setText(toolbarTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.CODE_PURCHASE_REQUEST) {
            if (resultCode == Activity.RESULT_OK)
                refreshRewardUi();
        } else if (requestCode == CameraGalleryDialog.requestPhoto) {
            sendResultToFragment(getString(R.string.profile), requestCode, resultCode, data);
        }
    }

    /**
     * Handles back in three stages. An open drawer is closed first. Any screen other than home
     * switches to home. On home, the first press shows a toast and sets exit, and a second press
     * within two seconds calls finishAffinity. Example: a press at 0 s sets exit; a press at 1.5 s
     * exits; a press at 2.5 s only arms exit again. The first two stages also clear exit.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.home));
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            exit = false;
        } else if (!(homeFragment instanceof HomeFragment)) {
            switchFragment(new HomeFragment(), getString(R.string.home),
                    getString(R.string.home), 0, 0, 0, 0, false);
            exit = false;
        } else {
            if (exit) {
                finishAffinity();
                return;
            }

            this.exit = true;
            Toast.makeText(this, getString(R.string.msg_press_again_to_exit), Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 2000);
        }
    }

    /**
     * Only reaches the VoucherListFragment under the shoppe tag; one opened from the bookmarks row
     * has a different tag and is skipped.
     */
    public void refreshRewardUi() {
        VoucherListFragment voucherListFragment = (VoucherListFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.shoppe));
        if (voucherListFragment != null) {
            voucherListFragment.refreshRewardUi(this);
        }
    }

    /**
     * Passes the result on to the fragment under the tag, since the result arrives at this
     * activity.
     */
    private void sendResultToFragment(String tag, int requestCode, int resultCode, Intent data) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs as the sign-out controller's callback. It clears local state before opening login, so
     * the next screen starts with no stored session data.
     */
    @Override
    public void OnSignOut() {
        clearSharedPreferences();
        deleteAllTables();
        startLogInActivity();
    }

    private void clearSharedPreferences() {
        editor.clear();
        editor.apply();
    }

    /**
     * Opens the database before deleting, because mdb is created in iniControl without being
     * opened.
     */
    private void deleteAllTables() {
        mdb.open();
        mdb.deleteAllTables();
    }

    /**
     * CLEAR_TOP and finish() together remove this screen, so back from login does not return here.
     */
    private void startLogInActivity() {
        Intent intent = new Intent(this, LogInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a multi-line report of device brand and model, OS and app version, country code with
     * latitude and longitude, language, organization id, carrier and connection type. Each line
     * begins with a localized label. Location is read twice from GetUserLocation, once for each
     * coordinate.
     */
    private String getDeviceInfo() {
        deviceInfo =

                getString(R.string.device) + " " + InfoUtils.getDeviceBrandName() + " " + InfoUtils.getDeviceModelId()
                        + "\n" + getString(R.string.os_version) + " " + InfoUtils.getDeviceAndroidVersion()
                        + "\n" + getString(R.string.app_version) + " " + InfoUtils.getAppVersion(this)

                        + "\n" + getString(R.string.location) + " " + getCountryIsoCode() + " ("
                        + GetUserLocation.getCurrentLocation(this, false).latitude + ", "
                        + GetUserLocation.getCurrentLocation(this, false).longitude + ")"

                        + "\n" + getString(R.string.language) + " " + InfoUtils.getDeviceLanguage()
                        + "\n" + getString(R.string.user_id) + " " + sharedPreferences.getString("organization_id")
                        + "\n" + getString(R.string.carrier) + " " + Methods.getSlashSeparatedString(InfoUtils.getNetworkOperatorName(this))
                        + "\n" + getString(R.string.connection) + " " + InfoUtils.getConnectionType(this);

        return deviceInfo;
    }

    /**
     * Contact flow: once every listed permission is granted, it builds the report, creates the
     * file, writes the report into it and opens mail. A denial does nothing.
     */
    private void handleRunTimePermission() {
        MarshMallowPermissionListener permissionListener = new MarshMallowPermissionListener() {
            @Override
            public void onPermissionGranted() {
                deviceInfo = getDeviceInfo();
                myFile = createFile();
                writeDeviceInfo(myFile, deviceInfo);
                composeEmail(myFile);
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        };

        new MarshMallowPermission(this)
                .setPermissionListener(permissionListener)
                .setDeniedMessage(MarshMallowPermissionMessage.getStorageAccessDeniedMessage(this))
                .setPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Finds apps that handle mailto links, then builds one ACTION_SEND intent per app, each locked
     * to that app's package and carrying the file's content URI. An empty list ends the flow with
     * nothing shown.
     */
    private void composeEmail(File file) {
        List<Intent> emailList = new ArrayList<>();
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"}); // email address
        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.garvenix.android.provider", file);

        emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(emailIntent, 0);

        if (resInfoList.isEmpty())
            return;

        else {
            for (ResolveInfo info : resInfoList) {
                String packageName = info.activityInfo.packageName;
                Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:" + "email_to"));
                intent.setType("vnd.android.cursor.dir/email");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);

                intent.setPackage(packageName);
                emailList.add(intent);
            }

            // Now let's create the chooser with the emailList as the Initial Intents
            Intent chooser = Intent.createChooser(emailList.remove(0), getString(R.string.chooser_email));
            // The first app's intent becomes the chooser's target and the rest are offered as
            // extra entries. Example: three mail apps give one target plus two initial intents.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailList.toArray(new Parcelable[emailList.size()]));
            startActivity(chooser);
            // Arms the one-shot slide transition for the pause the chooser causes, and also
            // overrides the transition of this start.
            setAnimation(false);
            overridePendingTransition(R.anim.slide_up, R.anim.fade_away_zero);
        }
    }

    /**
     * With storage permission granted, it ensures the app folders exist and points myFile at
     * log.txt in the device info directory. Without permission it starts a request and returns
     * myFile as it was before.
     */
    private File createFile() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            FileUtils.createApplicationFolder();
            myFile = new File(getAppDirectory(), "log.txt");
            if (!myFile.exists())
                myFile.getParentFile().mkdirs();
        } else {
            runtimePermissionHandling();
        }

        return myFile;
    }

    /**
     * After a grant, it calls createFile again, which sets the myFile field; the returned value is
     * not used.
     */
    private void runtimePermissionHandling() {
        MarshMallowPermissionListener permissionListener = new MarshMallowPermissionListener() {
            @Override
            public void onPermissionGranted() {
                createFile();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        };

        new MarshMallowPermission(this)
                .setPermissionListener(permissionListener)
                .setDeniedMessage(MarshMallowPermissionMessage.getStorageAccessDeniedMessage(this))
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * FileWriter without append mode truncates the file, so each contact request replaces the
     * earlier report rather than adding to it. An IOException is only printed.
     */
    private void writeDeviceInfo(File myFile, String deviceInfo) {
        FileWriter writer;

        try {
            writer = new FileWriter(myFile);
            writer.append(deviceInfo);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks Geocoder for at most one address at the current coordinates and uses its country code.
     * If the lookup throws or finds nothing, it falls back to the code from
     * CountryCodeInfoController.
     */
    private String getCountryIsoCode() {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addressList = null;
        try {
            addressList = geocoder.getFromLocation(GetUserLocation.getCurrentLocation(this, false).latitude,
                    GetUserLocation.getCurrentLocation(this, false).longitude, 1);
            // Here 1 represents the max number of location results returned
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addressList != null && addressList.size() > 0)
            return addressList.get(0).getCountryCode();
        else
            return new CountryCodeInfoController(this).getUserCountryCode().getIsoCode();
    }

    /**
     * Creates the app folder and then its device info subfolder under external storage. mkdirs
     * returns false when a folder exists, and that result is ignored, so repeat calls are
     * harmless.
     */
    private File getAppDirectory() {
        new File(Environment.getExternalStorageDirectory(), File.separator + AppConstants.APPLICATION_DIR_NAME).mkdirs();
        File appDirectory = new File(Environment.getExternalStorageDirectory(), File.separator
                + AppConstants.APPLICATION_DIR_NAME + "/Device Info/");
        appDirectory.mkdirs();
        return appDirectory;
    }

    /**
     * Logout needs confirmation: the right button dismisses the dialog and starts the sign-out
     * call, and the left button only dismisses.
     */
    private void showAlertDialog() {
        dialogPrompt = new DialogPrompt()
                .setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.alert_msg_logout))
                .setRightBtnTxt(getString(R.string.logout))
                .setLeftBtnTxt(getString(R.string.cancel))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClickLeft(String value) {
                        dialogPrompt.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        dialogPrompt.dismiss();
                        logOutCall();
                    }
                });
        dialogPrompt.show(getSupportFragmentManager(), getString(R.string.tag_dialog_alert));
    }

    /**
     * Registers this activity as the callback, so OnSignOut runs when the controller reports
     * completion.
     */
    private void logOutCall() {
        SignOutController controller = new SignOutController(this);
        controller.setSignOutCallback(this);
        controller.APICall();
    }

    /**
     * Like refreshRewardUi, this only affects the instance under the shoppe tag, and does nothing
     * if that screen is not shown.
     */
    public void startRewardUi() {
        VoucherListFragment voucherListFragment = (VoucherListFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.shoppe));
        if (voucherListFragment != null) {
            voucherListFragment.setRewardsSelected(this);
        }
    }

    /**
     * A fragment other than home sends the user to home. Home itself is handled as a back press,
     * which may start the exit sequence.
     */
    @Override
    public void onFragmentCallback(Fragment fragment) {
        if (!(fragment instanceof HomeFragment)) {
            switchFragment(new HomeFragment(), getString(R.string.home),
                    getString(R.string.home), 0, 0, 0, 0, false);
        } else
            onBackPressed();
    }

    /**
     * Maps each header row to a fragment and tag. Contact and logout start their own flows instead
     * of switching fragments.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_profile:
                switchFragment(new EditProfileFragment(), getString(R.string.profile),
                        getString(R.string.profile), 0, 0, 0, 0, false);
                break;
            case R.id.layout_home:
                switchFragment(new HomeFragment(), getString(R.string.home),
                        getString(R.string.home), 0, 0, 0, 0, false);
                break;
            case R.id.layout_refer_guest:
                switchFragment(new ReferGuestFragment(), getString(R.string.refer_a_guest),
                        getString(R.string.refer_a_guest), 0, 0, 0, 0, false);
                break;
            // Referrals and bonus points both open RewardFragment; only the tag and apiId tell
            // them apart.
            case R.id.layout_referrals:
                switchFragment(new RewardFragment(), getString(R.string.referral_dollars),
                        getString(R.string.referral_dollars), 0, 0, 0, 0, false);
                break;
            case R.id.layout_bonus_point:
                switchFragment(new RewardFragment(), getString(R.string.bonus_points),
                        getString(R.string.bonus_points), 0, 0, 0, 0, false);
                break;
            case R.id.layout_shoppe:
                switchFragment(new VoucherListFragment(), getString(R.string.shoppe),
                        getString(R.string.catalogue), 0, 0, 0, 0, false);
                break;
            case R.id.layout_notification:
                switchFragment(new NotificationFragment(), getString(R.string.notifications),
                        getString(R.string.notifications), 0, 0, 0, 0, false);
                break;
            // Reuses VoucherListFragment under the bookmarks tag, so reward refreshes aimed at the
            // shoppe tag do not reach it.
            case R.id.layout_bookmark:
                switchFragment(new VoucherListFragment(), getString(R.string.bookmarks),
                        getString(R.string.bookmarks), 0, 0, 0, 0, false);
                break;
            case R.id.layout_change_password:
                switchFragment(new ChangePasswordFragment(), getString(R.string.change_password),
                        getString(R.string.change_password), 0, 0, 0, 0, false);
                break;
            case R.id.layout_contact_us:
                handleRunTimePermission();
                break;
            case R.id.layout_logout:
                showAlertDialog();
                break;
            default:
                break;
        }
    }
}
