/*
 * Shows the last edited image and shares the saved file through a send intent, either to one app
 * chosen by package or through a chooser. The bitmap and the file path come from static fields on
 * Image_Edite. onClick builds a FileProvider content URI on every click and then switches on the
 * view id: back finishes, home returns to MainActivity, and each share target starts its own
 * intent. A native banner ad is loaded at creation.
 */
package com.renbenia.reeditphoto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.BaseActivity;
import com.ShareNativeBannerAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.renbenia.reeditphoto.R;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Forms the start of the text sent along with the image.
     */
    static public String appName = "ReEdit Photo Editor";

    public ImageView ivFaceBook;
    public ImageView ivInstagram;
    public ImageView ivShareMore;
    public ImageView ivWhatsapp;
    public ImageView backbtn;
    public ImageView finalImageView;

    public ImageView homebtn;
    /**
     * finalImageView must already be assigned, as onCreate does before calling this, since it is
     * dereferenced here.
     */
    public final void bindViews() {

        backbtn = (ImageView) findViewById(R.id.ic_back);
        backbtn.setOnClickListener(this);

        // Shows the static bitmap held on Image_Edite.
        finalImageView.setImageBitmap(Image_Edite.sharedBitmap);

        homebtn = (ImageView) findViewById(R.id.home);
        homebtn.setOnClickListener(this);

        ivWhatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        ivWhatsapp.setOnClickListener(this);

        ivInstagram = (ImageView) findViewById(R.id.iv_instagram);
        ivInstagram.setOnClickListener(this);

        ivFaceBook = (ImageView) findViewById(R.id.iv_facebook);
        ivFaceBook.setOnClickListener(this);

        ivShareMore = (ImageView) findViewById(R.id.iv_Share_More);
        ivShareMore.setOnClickListener(this);
    }
    public void loadNativeBannerAd() {
        final NativeAdViewAttributes attributes = new NativeAdViewAttributes();
        NativeBannerAd nativeBannerAd = new NativeBannerAd(ShareActivity.this, getResources().getString(R.string.fb_native_banner_2));
        nativeBannerAd.setAdListener(new ShareNativeBannerAdListener(this,attributes,nativeBannerAd));
        nativeBannerAd.loadAd();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        this.finalImageView = (ImageView) findViewById(R.id.finalimg);
        bindViews();
        loadNativeBannerAd();

    }



    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {


        // This intent is built before the switch on every click, back and home included.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, appName+" Created By : " + getPackageName());
        // The authority is the package name plus .provider and must match a FileProvider declared
        // for this app; getUriForFile throws IllegalArgumentException if the saved path lies
        // outside that provider's configured paths.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,getPackageName()+".provider",new File(Image_Edite.savedPath)));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Allows the receiving app to read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        switch (view.getId()){
            case  R.id.ic_back:{
                finish();
                return;
            }

            case R.id.home:{
                Intent upIntent = new Intent(ShareActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task, so
                // that instance comes back to the front.
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                upIntent.putExtra("ToHome", true);
                startActivity(upIntent);
                finish();
                return;
            }


            case R.id.iv_whatsapp:{

                try {
                    // setPackage limits the intent to one app; if that app is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch below turns
                    // into a toast.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();

                    return;
                }

            }


            case R.id.iv_facebook:{
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();

                    return;
                }

            }

            case R.id.iv_instagram:{
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this,"Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }

            }
            case R.id.iv_Share_More:{
                // Builds a fresh intent with the same text, stream and flags, then wraps it in a
                // chooser so any app that accepts images can take it.
                Intent shareMoreIntent = new Intent(Intent.ACTION_SEND);
                shareMoreIntent.setType("image/*");
                shareMoreIntent.putExtra(Intent.EXTRA_TEXT, appName+" Created By : " + getPackageName());
                shareMoreIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,getPackageName()+".provider",new File(Image_Edite.savedPath)));
                shareMoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareMoreIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareMoreIntent = Intent.createChooser(shareMoreIntent, "Share Image using");
                startActivity(shareMoreIntent);
                return;
            }



            default:
            {

                return;
            }
        }

    }
}
