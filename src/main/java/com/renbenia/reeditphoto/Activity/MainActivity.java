/*
 * Hosts the home screen: three gallery cards, a creations card, a three-column grid of apps
 * fetched as a JSON array through Volley, and a Facebook Audience Network native ad. A gallery tap
 * stores pickSource and asks for storage permission through Dexter; launchImagePicker reads
 * pickSource to start a content chooser under PICK_IMAGE_REQUEST, and onActivityResult passes the
 * returned URI to openEditor. Images that come through ImageImporter arrive at onImportSuccess or
 * onImportError instead, because initViews registers this activity as the importer's callback.
 * isLoading and the GalleryBtn enabled state are reset together by two helpers. Back opens an exit
 * dialog instead of finishing.
 */
package com.renbenia.reeditphoto.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AppItem;
import com.AppListAdapter;
import com.AppListErrorListener;
import com.AppListResponseListener;
import com.BaseActivity;
import com.CreationClickListener;
import com.ExitDialog;
import com.ExitNoClickListener;
import com.ExitYesClickListener;
import com.ImageImporter;
import com.ImportCallback;
import com.InterstitialLoadListener;
import com.Logger;
import com.MainNativeAdListener;
import com.NoStorageDialogListener;
import com.PermissionDeniedListener;
import com.RateClickListener;
import com.StoragePermissionListener;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.karumi.dexter.Dexter;
import com.renbenia.reeditphoto.MyApplication;
import com.renbenia.reeditphoto.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ImportCallback so ImageImporter can report results here, and View.OnClickListener for
 * the three gallery cards wired in initViews.
 */
public class MainActivity
        extends BaseActivity
        implements View.OnClickListener, ImportCallback {

    /**
     * onActivityResult switches on these request codes, so each must be distinct;
     * launchImagePicker uses PICK_IMAGE_REQUEST and openEditor uses EDITING_REQUEST.
     */
    private static final int PICK_IMAGE_REQUEST = 301;
    private static final int EDITING_REQUEST = 302;
    private static final int CAMERA_REQUEST = 303;

    /**
     * The three gallery cards share this activity as their click listener, while creationButton
     * gets its own CreationClickListener.
     */
    public CardView galleryButton,galleryButton1,galleryButton2,creationButton;

    public ImageImporter imageImporter;
    public InterstitialAd interstitialAd;
    public RecyclerView appListView;
    public AppListAdapter adapter;
    public String requestTag;
    /**
     * Static, so the fetched app list outlives this activity and is shared by every MainActivity
     * instance; initViews hands this same list to the adapter.
     */
    public static ArrayList<AppItem> items = new ArrayList<>();
    /**
     * Both resetAndEnableGallery and resetAndDisableGallery set this back to false.
     */
    public boolean isLoading = false;
    /**
     * Which gallery card was tapped, 1, 2 or 3 as set in onClick; being static, it still holds
     * that value when launchImagePicker runs after the permission flow.
     */
    public static  int pickSource;
    public static int activityRequestCode = 222;
    /**
     * Looks the id up in the current layout, so the id must exist there; otherwise findViewById
     * returns null and setEnabled throws.
     */
    public final void setViewEnabled(int id, boolean enable) {
        View btn = findViewById(id);
        btn.setEnabled(enable);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews, because every findViewById call there needs
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainupdate);

        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(TouchRetouchActivity.LOG_TAG, "OnactivityResult firstPage");
        // Any result other than RESULT_OK stops here, whatever the request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case PICK_IMAGE_REQUEST:
                Logger.log(TouchRetouchActivity.LOG_TAG, "PICK_IMAGE_REQUEST");
                if (Activity.RESULT_OK == resultCode) {
                    // data carries the picked image's content URI, which the editor receives as
                    // its intent data.
                    openEditor(data.getData());
                } else {
                    resetAndEnableGallery();
                }

                break;

            case EDITING_REQUEST:
                if (resultCode == Activity.RESULT_CANCELED) {
                    Logger.log(TouchRetouchActivity.LOG_TAG, "resultCode canceled");
                    resetAndEnableGallery();
                }
                break;

            case CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The importer got this activity as its callback in initViews, so it can
                    // report back through onImportSuccess or onImportError.
                    imageImporter.handleResult(data);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    resetAndEnableGallery();
                }

                break;

            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back never finishes here directly; the listeners on the exit dialog's buttons handle
        // what follows.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {

        // Each card stores its source number before the permission request so launchImagePicker
        // can read it later; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.GalleryBtn:
                pickSource = 1;
                requestStoragePermissions();
                break;
            case R.id.GalleryBtn1:
                pickSource = 2;
                requestStoragePermissions();
                break;
            case R.id.GalleryBtn2:
                pickSource = 3;
                requestStoragePermissions();
                break;


        }
    }

    /**
     * Only GalleryBtn is toggled; GalleryBtn1 and GalleryBtn2 keep whatever state they have.
     */
    public final void disableGalleryButton() {
        setViewEnabled(R.id.GalleryBtn, false);
    }

    public final void enableGalleryButton() {
        setViewEnabled(R.id.GalleryBtn, true);
    }

    public final void resetAndEnableGallery() {
        isLoading = false;
        enableGalleryButton();
    }

    @Override
    public void onImportError(String err) {
        // Re-enables the gallery before the toast so the user can pick again.
        resetAndEnableGallery();

        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onImportSuccess(final String path, final String orientation, final int pictureSource) {
        // Trace: this enables the gallery, then openEditorWithPath calls resetAndDisableGallery,
        // so the button ends up disabled with isLoading false while the editor opens.
        resetAndEnableGallery();
        openEditorWithPath(path, orientation, pictureSource);
    }

    /**
     * Sends the file path, orientation and source type as extras; it uses startActivity, so unlike
     * openEditor no EDITING_REQUEST result comes back.
     */
    public void openEditorWithPath(String imagePath, String orientation, int sourceType) {
        resetAndDisableGallery();
        Intent editor = new Intent();
        editor.setClass(this, TouchRetouchActivity.class);
        editor.putExtra("picsource", sourceType);
        editor.putExtra("picpath", imagePath);
        editor.putExtra("picorient", orientation);
        startActivity(editor);
    }

    /**
     * Passes the URI as the intent data and asks for a result under EDITING_REQUEST.
     */
    public void openEditor(Uri uri) {
        Intent editor = new Intent();
        editor.setClass(this, TouchRetouchActivity.class);
        editor.setData(uri);
        startActivityForResult(editor, EDITING_REQUEST);
    }

    public final void resetAndDisableGallery() {
        isLoading = false;
        disableGalleryButton();
    }

    public final void initViews() {


        galleryButton = (CardView)findViewById(R.id.GalleryBtn);
        galleryButton.setOnClickListener(this);
        galleryButton1 = (CardView)findViewById(R.id.GalleryBtn1);
        galleryButton1.setOnClickListener(this);
        galleryButton2 = (CardView)findViewById(R.id.GalleryBtn2);
        galleryButton2.setOnClickListener(this);

        // The callback must be set before any import result arrives, or the importer has nowhere
        // to report.
        imageImporter = new ImageImporter();
        imageImporter.setCallback(this);

        appListView = (RecyclerView) findViewById(R.id.listAppListFooter);
        // Three equal columns for the fetched app entries.
        appListView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
        appListView.setItemAnimator(new DefaultItemAnimator());
        appListView.setVisibility(View.VISIBLE);
        // The adapter is given the static items list, which may already hold entries from an
        // earlier instance.
        adapter = new AppListAdapter(this, items);
        appListView.setAdapter(adapter);
        if (items.size() >= 0) {
            loadAppList();

        } else
            adapter.showPlaceholder();

        // One native ad request per initViews call; MainNativeAdListener receives this activity
        // together with the ad.
        loadNativeAd();

        creationButton = (CardView)findViewById(R.id.creation);
        creationButton.setOnClickListener(new CreationClickListener(this));

        // Making the grid unfocusable and requesting focus on the banner gives initial focus to
        // the banner rather than the grid.
        appListView.setFocusable(false);
        findViewById(R.id.ddloveBanner).requestFocus();


    }

    /**
     * Opens this package's store page; if no activity can handle the view intent, startActivity
     * throws ActivityNotFoundException and a toast is shown instead.
     */
    public void openPlayStoreRating() {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadAppList() {
        // Volley JSON array request; both the response and the error listener hold this activity.
        JsonArrayRequest req = new JsonArrayRequest("http://apps.example/apiservice/appapi/applist.php",
                new AppListResponseListener(this),
                new AppListErrorListener(this));

        // Added to the application's shared request queue under requestTag.
        MyApplication.getInstance().addToRequestQueue(req, requestTag);
    }

    public final void loadNativeAd() {
        // The placement id comes from the fb_native string resource.
        NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new MainNativeAdListener(this, nativeAd));
        nativeAd.loadAd();

    }

    public final void inflateNativeAd(NativeAd nativeAd) {
        // Detaches the ad from any views it was bound to before, so it can be registered on the
        // new views at the end of this method.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Cleared first so the choices container holds only this one AdOptionsView, placed at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        AdIconView nativeAdIcon =  (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody =  (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // With no call to action the button becomes INVISIBLE, which keeps its space in the
        // layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to clicks; the media and icon views
        // are passed separately for the SDK to fill.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Destroys any earlier interstitial, shows a transparent loading dialog, then loads a new ad
     * with video caching; InterstitialLoadListener receives this activity and the dialog.
     */
    public final void showInterstitialAd(){
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        final Dialog loading = new Dialog(MainActivity.this, R.style.Custom_Dialog);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loading.setContentView(R.layout.dialog_layout);

        TextView title = (TextView) loading.findViewById(R.id.title);
        title.setText("Loading Ad..");
        // show dialog on screen
        loading.show();
        // Created with the application context and the fb_Interstitial placement id.
        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_Interstitial));
        interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        interstitialAd.setAdListener(new InterstitialLoadListener(this,loading));



    }

    /**
     * Returns true only when both storage permissions are already granted; otherwise it requests
     * the missing ones under code 1000, which onRequestPermissionsResult answers, and returns
     * false. Example: read granted and write denied asks only for write.
     */
    public final boolean checkStoragePermissions() {

        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);


        List<String> permissions = new ArrayList<String>();
        if (write != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (read != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(MainActivity.this, permissions.toArray(new String[permissions.size()]), 1000);
            return false;
        }
        return true;

    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 801: {
                return createErrorDialog();
            }
        }
        return null;
    }

    /**
     * One-button error dialog whose OK click goes to NoStorageDialogListener.
     */
    public final Dialog createErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.text_error))
                .setMessage(getString(R.string.text_sd_card_error))
                .setPositiveButton(getString(R.string.text_btn_ok),
                        new NoStorageDialogListener(this));

        return builder.create();
    }

    /**
     * The same listener receives OK and Cancel clicks; the which value passed to it tells the two
     * buttons apart.
     */
    public final void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {

        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)

                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", onClickListener)
                .create();
        dialog.show();
    }



    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1000, the code used by checkStoragePermissions, is handled here.
        if (requestCode == 1000) {
            // Both entries start as granted, so a permission absent from the result arrays counts
            // as granted; the loop then overwrites every permission that was asked about.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Empty results, which the platform gives when the request is interrupted, lead to no
            // action.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Example: write denied with read granted fails this test and moves on to the
                // rationale check.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    // If both rationales are true the settings toast appears; if either is false
                    // the confirm dialog with PermissionDeniedListener is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Toast.makeText(MainActivity.this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                    } else {
                        showConfirmDialog("Permission required for this app", new PermissionDeniedListener(this));

                    }
                }
            }
        }
    }

    /**
     * Asks for both storage permissions through Dexter; StoragePermissionListener receives the
     * outcome on the calling thread.
     */
    public final void requestStoragePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new StoragePermissionListener(this)).onSameThread()
                .check();
    }

    /**
     * Each of the three source values builds the same ACTION_GET_CONTENT intent; any other
     * pickSource leaves intent null and nothing starts. The chooser's result comes back under
     * PICK_IMAGE_REQUEST.
     */
    public final void launchImagePicker() {
        Intent intent = null;
        if (pickSource == 1) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else if (pickSource == 2) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        else if (pickSource == 3) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        if (intent == null) {
            return;
        }

        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_source_title)),
                PICK_IMAGE_REQUEST);
    }

    @Override
    public void onResume() {
        // Every resume makes the four layouts visible and slides them in over one second.
        LinearLayout galleryLayout = (LinearLayout)findViewById(R.id.galleryLayout);
        LinearLayout galleryLayout1 = (LinearLayout)findViewById(R.id.galleryLayout1);
        LinearLayout galleryLayout2 = (LinearLayout)findViewById(R.id.galleryLayout2);
        LinearLayout creationLayout = (LinearLayout)findViewById(R.id.Creation);

        galleryLayout.setVisibility(View.VISIBLE);
        galleryLayout1.setVisibility(View.VISIBLE);
        galleryLayout2.setVisibility(View.VISIBLE);
        creationLayout.setVisibility(View.VISIBLE);
        // Moves from one own width to the left back to the resting position; this single animation
        // object drives three layouts.
        final  TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1000);
        galleryLayout.startAnimation(animation);
        galleryLayout2.startAnimation(animation);
        creationLayout.startAnimation(animation);

        // Mirror of the first animation: galleryLayout1 comes in from one width to the right.
        final  TranslateAnimation animation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation1.setDuration(1000);
        galleryLayout1.startAnimation(animation1);


        final  TranslateAnimation animation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation2.setDuration(1000);


        final  TranslateAnimation animation5 = new TranslateAnimation(
                -1, 0.0f, -1, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation5.setDuration(1000);

        super.onResume();
    }

    public void showExitDialog() {
        ExitDialog dialog = new ExitDialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        TextView noBtn = (TextView) dialog.findViewById(R.id.no);
        // The no and yes listeners receive both this activity and the dialog; the rate listener
        // receives only the activity.
        noBtn.setOnClickListener(new ExitNoClickListener(this, dialog));
        TextView yesBtn = (TextView) dialog.findViewById(R.id.yes);
        yesBtn.setOnClickListener(new ExitYesClickListener(this, dialog));
        TextView rateBtn = (TextView) dialog.findViewById(R.id.rate);
        rateBtn.setOnClickListener(new RateClickListener(this));

        dialog.show();
    }


}
