/*
 * Runs the photo editing screen. onCreate loads the image from TouchRetouchActivity.savedPath into
 * a square container as wide as the display, then binds the toolbar, the original and 22 effect
 * thumbnails, and the effect list. onClick routes each tap to a panel change, a colour effect on
 * mainImage, an ad dialog, or a child screen. The adjust and text screens are started for a result
 * and pass bitmaps through public static fields: adjustedBitmap for request 1, and
 * AddTextActiity.textBitmap for request 100. Each sticker view gets a random id, kept in
 * stickerViewIds so hideStickerControls can find it again inside stickerContainer.
 */
package com.renbenia.reeditphoto.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.BaseActivity;
import com.EditorBackClickListener;
import com.EditorInterstitialListener;
import com.EffectFilters;
import com.EffectItemClickListener;
import com.EffectListAdapter;
import com.MediaScanListener;
import com.StickerAdapter;
import com.StickerClickListener;
import com.StickerItemClickListener;
import com.StickerListenerImpl;
import com.StickerView;
import com.StickerViewCallbacks;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renbenia.reeditphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Random;

/**
 * Implements OnClickListener itself, so the single onClick below serves every view that bindViews
 * and bindEffectViews register with setOnClickListener(this).
 */
public class Image_Edite extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used to start the text screen; onActivityResult matches it as the literal 100,
     * so the two must stay equal.
     */
    public static int textRequestCode = 100;
    public static Bitmap sharedBitmap;
	 /**
	  * Set from captureView just before AdjustActivity starts, and shown on mainImage when request
	  * 1 returns; being public and static, the adjust screen can also write it.
	  */
	 public static Bitmap adjustedBitmap;
    public static String folderName = "ReEditPhoto";
    /**
     * Absolute path of the most recent save; saveBitmapInCache assigns it before the write is
     * attempted, so it holds the path even when writing fails.
     */
    public static String savedPath;
    public LinearLayout adjustLayout;
    public FrameLayout captureLayout;
	
    public LinearLayout effectLayout;
    public ImageView effect10View, effect11View, effect12View, effect13View, effect14View, effect15View,
            effect16View, effect17View, effect18View, effect19View, effect1View, effect20View, effect21View,
            effect22View, effect2View, effect3View, effect4View, effect5View, effect6View, effect7View, effect8View,
            effect9View, originalEffectView;
    public ImageView frameView;
    public FrameLayout stickerContainer;
    public LinearLayout mainToolbar;
    public ImageView mainImage;
    public LinearLayout stickerPanel;
    public ArrayList<Integer> stickerIds;
    public StickerAdapter stickerAdapter;
    public HorizontalListView overlayList;
    public LinearLayout overlayLayout;
	
	 public SeekBar adjustSeekBar;
    public HorizontalListView stickerGallery;
    public GridView stickerGrid;
	public HorizontalListView effectList;
    public ImageView hlBackButton;
    
    public LinearLayout effectListLayout;
    public int pendingViewCount = 0;
    /**
     * Random ids of every sticker view added to stickerContainer; hideStickerControls walks this
     * list, so an id missing here keeps its controls visible.
     */
    public ArrayList<Integer> stickerRefs = new ArrayList<Integer>();
    /**
     * Last random id made by addStickerView; the static accessors below let other classes read or
     * replace it.
     */
    public int nextViewId;
    public ImageView saveButton;
    public InterstitialAd interstitialAd;
    /**
     * Created during field initialisation with this activity, before onCreate runs, and handed to
     * each new StickerView.
     */
    public StickerViewCallbacks.Listener stickerListener = new StickerListenerImpl(this);
    public StickerView tempStickerView;

   public ImageView backArrow;
    public Uri imageUri;
    public Animation slideDownAnimation;
    public LinearLayout stickerLayout;
    public TextView title;
    public LinearLayout textLayout;

    // Crops the bitmap to the bounding box of its non-transparent pixels; null if all are transparent
    public Bitmap trimTransparent(Bitmap bmp) {
        // Scans every pixel and tracks the smallest and largest x and y whose alpha byte is above
        // zero. Example: a 4x3 bitmap whose only opaque pixels are at (1,0) and (2,2) gives x 1..2
        // and y 0..2, so the crop is 2 wide and 3 high.
        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();
        int smallX = imgWidth;
        int largeX = -1;
        int smallY = imgHeight;
        int largeY = -1;
        for (int i = 0; i < bmp.getHeight(); i++) {
            for (int j = 0; j < bmp.getWidth(); j++){
                // Shift binds tighter than &, so this is (pixel >> 24) & 0xff, the alpha channel
                // taken as 0..255.
                if((bmp.getPixel(j, i)>>24 & 0xff) > 0 ){
                    if(j < smallX )
                        smallX = j;
                    if(j > largeX)
                        largeX = j;

                    if(i < smallY )
                        smallY = i;
                    if(i>largeY)
                        largeY = i;
                }
            }
        }
        // The bounds keep their start values (width, -1, height, -1) only when no pixel had alpha
        // above zero, so this test picks out the fully transparent case.
        if(largeX < smallX || largeY < smallY)
            return null;
        else
            return Bitmap.createBitmap(bmp, smallX, smallY, (largeX-smallX)+1, (largeY-smallY)+1);

    }

    public final Bitmap captureView(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so the view must already be laid out
        // when this runs.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // The result is cropped to visible content and can be null, which the ll_Adjust branch
        // stores as adjustedBitmap without a check.
        return trimTransparent(bitmap);
    }
  public final void saveBitmapInCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        FileOutputStream fOutputStream = null;
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // The folder sits directly under the external storage root; mkdirs returns false when it
        // already exists, and that result is ignored.
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/" + folderName);
        folder.mkdirs();

        String datePattern = "yyyyMMdd_HHmmss";
        // The timestamp has one-second resolution, so two saves in the same second resolve to the
        // same file name.
        String fileName = new SimpleDateFormat(datePattern).format(new Date()) + ".jpeg";
        File editedImage = new File(folder, fileName);
        editedImage.renameTo(editedImage);
        // Built only to be logged; the file written and scanned is the one at savedPath.
        String cacheUri = "file://" + externalStorageDirectory.getAbsolutePath() + "/" + folderName + "/" + fileName;
        savedPath = externalStorageDirectory.getAbsolutePath() + "/" + folderName + "/" + fileName;
        Log.d("cache uri=", cacheUri);
        try {
            fOutputStream = new FileOutputStream(editedImage);
            // Quality 100 is the highest JPEG setting and affects file size only.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
            fOutputStream.flush();
            fOutputStream.close();
            Uri fileUri = Uri.fromFile(new File(savedPath));
            // Two indexing requests are made for the same file: the legacy scan broadcast, and a
            // MediaScannerConnection scan whose completion goes to a MediaScanListener bound to
            // this activity.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
            MediaScannerConnection.scanFile(this, new String[]{new File(savedPath).getPath()},null, new MediaScanListener(this));
        } catch (Exception e) {
            // Any failure while writing or scanning is only printed; the caller gets no signal,
            // and savedPath still names the intended file.
            e.printStackTrace();
        } finally {
            // Closed here as well, for when compress or flush throws before the close above.
            try {
                if (fOutputStream != null) {
                    fOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Runs on every Sticker tap, so the id list and adapter are rebuilt each time rather than
     * reused.
     */
    public final void setupStickerGallery() {
        loadStickerIds();
        this.stickerAdapter = new StickerAdapter(this, this.stickerIds);
        this.stickerGallery.setAdapter(this.stickerAdapter);
        this.stickerGallery.setOnItemClickListener(new StickerItemClickListener(this));
    }

    /**
     * Adds the 50 emotion drawables in order 01 to 50; a list position therefore equals the
     * sticker number minus one.
     */
    public void loadStickerIds() {
        this.stickerIds = new ArrayList();
        this.stickerIds.add(R.drawable.emotion_01);
        this.stickerIds.add(R.drawable.emotion_02);
        this.stickerIds.add(R.drawable.emotion_03);
        this.stickerIds.add(R.drawable.emotion_04);
        this.stickerIds.add(R.drawable.emotion_05);
        this.stickerIds.add(R.drawable.emotion_06);
        this.stickerIds.add(R.drawable.emotion_07);
        this.stickerIds.add(R.drawable.emotion_08);
        this.stickerIds.add(R.drawable.emotion_09);
        this.stickerIds.add(R.drawable.emotion_10);
        this.stickerIds.add(R.drawable.emotion_11);
        this.stickerIds.add(R.drawable.emotion_12);
        this.stickerIds.add(R.drawable.emotion_13);
        this.stickerIds.add(R.drawable.emotion_14);
        this.stickerIds.add(R.drawable.emotion_15);
        this.stickerIds.add(R.drawable.emotion_16);
        this.stickerIds.add(R.drawable.emotion_17);
        this.stickerIds.add(R.drawable.emotion_18);
        this.stickerIds.add(R.drawable.emotion_19);
        this.stickerIds.add(R.drawable.emotion_20);
        this.stickerIds.add(R.drawable.emotion_21);
        this.stickerIds.add(R.drawable.emotion_22);
        this.stickerIds.add(R.drawable.emotion_23);
        this.stickerIds.add(R.drawable.emotion_24);
        this.stickerIds.add(R.drawable.emotion_25);
        this.stickerIds.add(R.drawable.emotion_26);
        this.stickerIds.add(R.drawable.emotion_27);
        this.stickerIds.add(R.drawable.emotion_28);
        this.stickerIds.add(R.drawable.emotion_29);
        this.stickerIds.add(R.drawable.emotion_30);
        this.stickerIds.add(R.drawable.emotion_31);
        this.stickerIds.add(R.drawable.emotion_32);
        this.stickerIds.add(R.drawable.emotion_33);
        this.stickerIds.add(R.drawable.emotion_34);
        this.stickerIds.add(R.drawable.emotion_35);
        this.stickerIds.add(R.drawable.emotion_36);
        this.stickerIds.add(R.drawable.emotion_37);
        this.stickerIds.add(R.drawable.emotion_38);
        this.stickerIds.add(R.drawable.emotion_39);
        this.stickerIds.add(R.drawable.emotion_40);
        this.stickerIds.add(R.drawable.emotion_41);
        this.stickerIds.add(R.drawable.emotion_42);
        this.stickerIds.add(R.drawable.emotion_43);
        this.stickerIds.add(R.drawable.emotion_44);
        this.stickerIds.add(R.drawable.emotion_45);
        this.stickerIds.add(R.drawable.emotion_46);
        this.stickerIds.add(R.drawable.emotion_47);
        this.stickerIds.add(R.drawable.emotion_48);
        this.stickerIds.add(R.drawable.emotion_49);
        this.stickerIds.add(R.drawable.emotion_50);
    }

    /**
     * Static helpers below take the activity as an explicit argument and read or write its fields;
     * each setter returns the value it stored.
     */
    public static int getNextViewId(Image_Edite activity){
        return activity.nextViewId;
}
    public static int setNextViewId(Image_Edite activity,int id){
        activity.nextViewId =id;
        return id;
}
	 public static Bitmap captureViewOf(Image_Edite activity,View v){
        return activity.captureView(v);
}
    public static InterstitialAd getInterstitialAd(Image_Edite activity){ return activity.interstitialAd;}
	public static StickerViewCallbacks.Listener getStickerListener(Image_Edite activity){ return activity.stickerListener;}
    public static StickerView getStickerView(Image_Edite activity){ return activity.tempStickerView;}
    public static StickerView setStickerView(Image_Edite activity, StickerView view){ return activity.tempStickerView = view;}
    public static HorizontalListView getStickerGallery(Image_Edite activity){ return activity.stickerGallery;}
    public static Integer getPendingStickerId(Image_Edite activity){ return activity.pendingStickerId;}
    public static Integer setPendingStickerId(Image_Edite activity, Integer id){ return activity.pendingStickerId = id;}
    /**
     * Holds a sticker id passed through the static accessors above; it stays null until one of
     * them sets it.
     */
    public Integer pendingStickerId;
    public ArrayList<Integer> stickerViewIds = new ArrayList();

    
    public static void hideAllControls(Image_Edite activity){activity.hideStickerControls();}
	public static void saveEditedBitmap(Image_Edite activity, Bitmap bmp){activity.saveBitmapInCache(bmp);}
   
  
    /**
     * Called after the text screen returns RESULT_OK; it wraps the static
     * AddTextActiity.textBitmap in a new StickerView and adds it on top of the photo in
     * stickerContainer.
     */
    public final void addStickerView() {
        this.tempStickerView = new StickerView(this, this.stickerListener);
        this.tempStickerView.setImageBitmap(AddTextActiity.textBitmap);
        // A fresh random int each time; recording it in stickerViewIds is what lets
        // hideStickerControls find this view later.
        nextViewId = new Random().nextInt();
        // Make the random view id non-negative
        if (nextViewId < 0) {
            // Subtracting twice a negative value flips its sign: -7 - (-14) = 7.
            nextViewId -= nextViewId * 2;
        }
        this.tempStickerView.setId(nextViewId);
        this.stickerViewIds.add(nextViewId);
        // The sticker's own click listener is set here, separate from the container's FLmain click
        // that hides all sticker controls.
        this.tempStickerView.setOnClickListener(new StickerClickListener(this));
        this.stickerContainer.addView(this.tempStickerView);
    }

   public final void bindViews() {
		// The banner ad request is sent during binding, so it starts loading as soon as the screen
		// opens.
		AdView adView = (AdView) findViewById(R.id.ad_view);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
				adView.loadAd(adRequest);
		
		
        this.captureLayout = (FrameLayout) findViewById(R.id.uritobitmap);

        
        this.effectLayout = (LinearLayout) findViewById(R.id.effect);
        this.effectLayout.setOnClickListener(this);
        this.stickerLayout = (LinearLayout) findViewById(R.id.sticker);
        this.stickerLayout.setOnClickListener(this);
        this.textLayout = (LinearLayout) findViewById(R.id.text);
        this.textLayout.setOnClickListener(this);
		
        this.adjustLayout = (LinearLayout) findViewById(R.id.ll_Adjust);
        this.adjustLayout.setOnClickListener(this);
        this.mainToolbar = (LinearLayout) findViewById(R.id.mc_tb);
        this.frameView = (ImageView) findViewById(R.id.frame);
        this.overlayLayout = (LinearLayout) findViewById(R.id.overlay_lin);
        this.overlayList = (HorizontalListView) findViewById(R.id.over_hl);
       this.adjustSeekBar=(SeekBar)findViewById(R.id.seek);
       
        this.effectListLayout = (LinearLayout) findViewById(R.id.effect_lin);
        // stickerContainer is read, not looked up, here, so onCreate must assign it before calling
        // bindViews or this line throws.
        this.stickerContainer.setOnClickListener(this);
        this.stickerGrid = (GridView) findViewById(R.id.HLSticker);
        this.stickerPanel = (LinearLayout) findViewById(R.id.llMainSticker);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        this.title = (TextView) findViewById(R.id.title);
        this.hlBackButton = (ImageView) findViewById(R.id.HlBack);
        this.hlBackButton.setOnClickListener(this);
    }

    /**
     * Each thumbnail gets its EffectFilters call first and then the same pic drawable, so any
     * visible difference between thumbnails comes from its filter call.
     */
    public final void bindEffectViews() {
        originalEffectView = (ImageView) findViewById(R.id.ef_original);
        originalEffectView.setOnClickListener(this);
        effect1View = (ImageView) findViewById(R.id.ef1);
        effect1View.setOnClickListener(this);
        effect2View = (ImageView) findViewById(R.id.ef2);
        effect2View.setOnClickListener(this);
        effect3View = (ImageView) findViewById(R.id.ef3);
        effect3View.setOnClickListener(this);
        effect4View = (ImageView) findViewById(R.id.ef4);
        effect4View.setOnClickListener(this);
        effect5View = (ImageView) findViewById(R.id.ef5);
        effect5View.setOnClickListener(this);
        effect6View = (ImageView) findViewById(R.id.ef6);
        effect6View.setOnClickListener(this);
        effect7View = (ImageView) findViewById(R.id.ef7);
        effect7View.setOnClickListener(this);
        effect8View = (ImageView) findViewById(R.id.ef8);
        effect8View.setOnClickListener(this);
        effect9View = (ImageView) findViewById(R.id.ef9);
        effect9View.setOnClickListener(this);
        effect10View = (ImageView) findViewById(R.id.ef10);
        effect10View.setOnClickListener(this);
        effect11View = (ImageView) findViewById(R.id.ef11);
        effect11View.setOnClickListener(this);
        effect12View = (ImageView) findViewById(R.id.ef12);
        effect12View.setOnClickListener(this);
        effect13View = (ImageView) findViewById(R.id.ef13);
        effect13View.setOnClickListener(this);
        effect14View = (ImageView) findViewById(R.id.ef14);
        effect14View.setOnClickListener(this);
        effect15View = (ImageView) findViewById(R.id.ef15);
        effect15View.setOnClickListener(this);
        effect16View = (ImageView) findViewById(R.id.ef16);
        effect16View.setOnClickListener(this);
        effect17View = (ImageView) findViewById(R.id.ef17);
        effect17View.setOnClickListener(this);
        effect18View = (ImageView) findViewById(R.id.ef18);
        effect18View.setOnClickListener(this);
        effect19View = (ImageView) findViewById(R.id.ef19);
        effect19View.setOnClickListener(this);
        effect20View = (ImageView) findViewById(R.id.ef20);
        effect20View.setOnClickListener(this);
        effect21View = (ImageView) findViewById(R.id.ef21);
        effect21View.setOnClickListener(this);
        effect22View = (ImageView) findViewById(R.id.ef22);
        effect22View.setOnClickListener(this);
       // Same filter methods that onClick later applies to mainImage, so each thumbnail matches
       // the effect its click produces.
       EffectFilters.applyOriginal(originalEffectView);
        EffectFilters.applyEffect1(effect1View);
        EffectFilters.applyEffect2(effect2View);
        EffectFilters.applyEffect3(effect3View);
       EffectFilters.applyEffect4(effect4View);
       EffectFilters.applyEffect5(effect5View);
        EffectFilters.applyEffect6(effect6View);
       EffectFilters.applyEffect7(effect7View);
       EffectFilters.applyEffect8(effect8View);
       EffectFilters.applyEffect9(effect9View);
        EffectFilters.applyEffect10(effect10View);
       EffectFilters.applyEffect11(effect11View);
        EffectFilters.applyEffect12(effect12View);
        EffectFilters.applyEffect13(effect13View);
       EffectFilters.applyEffect14(effect14View);
       EffectFilters.applyEffect15(effect15View);
       EffectFilters.applyEffect16(effect16View);
       EffectFilters.applyEffect17(effect17View);
       EffectFilters.applyEffect18(effect18View);
       EffectFilters.applyEffect19(effect19View);
      EffectFilters.applyEffect20(effect20View);
       EffectFilters.applyEffect21(effect21View);
       EffectFilters.applyEffect22(effect22View);
        originalEffectView.setImageResource(R.drawable.pic);
    effect1View.setImageResource(R.drawable.pic);
    effect2View.setImageResource(R.drawable.pic);
   effect3View.setImageResource(R.drawable.pic);
   effect4View.setImageResource(R.drawable.pic);
       effect5View.setImageResource(R.drawable.pic);
        effect6View.setImageResource(R.drawable.pic);
       effect7View.setImageResource(R.drawable.pic);
      effect8View.setImageResource(R.drawable.pic);
       effect9View.setImageResource(R.drawable.pic);
       effect10View.setImageResource(R.drawable.pic);
       effect11View.setImageResource(R.drawable.pic);
     effect12View.setImageResource(R.drawable.pic);
     effect13View.setImageResource(R.drawable.pic);
     effect14View.setImageResource(R.drawable.pic);
     effect15View.setImageResource(R.drawable.pic);
     effect16View.setImageResource(R.drawable.pic);
     effect17View.setImageResource(R.drawable.pic);
    effect18View.setImageResource(R.drawable.pic);
     effect19View.setImageResource(R.drawable.pic);
     effect20View.setImageResource(R.drawable.pic);
     effect21View.setImageResource(R.drawable.pic);
     effect22View.setImageResource(R.drawable.pic);
    }

    @Override
    public void onClick(View v) {
       // Three routes: FLmain only hides sticker controls, HlBack falls to the final else, and
       // every other id goes through the switch.
       final int id = v.getId();
        if (id == R.id.FLmain) {
            this.hideStickerControls();
        } else if (id != R.id.HlBack) {
            switch (id) {
                // Switches the bottom area to effects: hides the sticker gallery and overlay,
                // shows the effect list and its layout.
                case R.id.effect:
                    this.hideStickerControls();
                    this.title.setText("Effect");
                    this.stickerGallery.setVisibility(View.GONE);
                    this.overlayLayout.setVisibility(View.GONE);
                    this.effectListLayout.setVisibility(View.VISIBLE);
                    this.effectList.setVisibility(View.VISIBLE);
                    return;
                case R.id.ll_Adjust:
 						this.hideStickerControls();
                   this.title.setText("Adjust");
                    // Captures the whole capture layout, trimmed of transparent edges, into the
                    // static field before AdjustActivity starts, so that screen can read it.
                    adjustedBitmap = captureView(captureLayout);
               startActivityForResult(new Intent(this, AdjustActivity.class), 1);
                   this.overlayLayout.setVisibility(View.GONE);
                    this.effectListLayout.setVisibility(View.GONE);
                    this.stickerPanel.setVisibility(View.GONE);
                    return;
                				
				case R.id.save:
                    this.hideStickerControls();
                  	  // Save only opens the ad flow here; writing a file is left to whatever calls
                  	  // saveBitmapInCache or saveEditedBitmap.
                  	  showInterstitialAd();
					
                 return;
                case R.id.sticker:
                    this.hideStickerControls();
                    this.title.setText("Sticker");
                    this.effectListLayout.setVisibility(View.GONE);
                    this.overlayLayout.setVisibility(View.GONE);
                    this.effectList.setVisibility(View.GONE);
                    // Fills the gallery before it is shown; the view made visible next is the same
                    // one held in stickerGallery.
                    setupStickerGallery();
                    findViewById(R.id.stickergallary).setVisibility(View.VISIBLE);
                    return;
                case R.id.text:
                    this.hideStickerControls();
                 this.title.setText("Add Text");
                    this.overlayLayout.setVisibility(View.GONE);
                 this.effectListLayout.setVisibility(View.GONE);
                    this.stickerPanel.setVisibility(View.GONE);
                    this.mainToolbar.setVisibility(View.VISIBLE);
                    // The result comes back to onActivityResult under code 100, where RESULT_OK
                    // adds the text bitmap as a sticker.
                    startActivityForResult(new Intent(this, AddTextActiity.class), textRequestCode);
                    return;
                default:
                    // Any id not handled above reaches this inner switch; ef_original and ef1 to
                    // ef22 filter the main image, and any other id does nothing.
                    switch (id) {
                        case R.id.ef_original:
                            EffectFilters.applyOriginal(mainImage);
                            return;
                        case R.id.ef1:
                            EffectFilters.applyEffect1(mainImage);
                            return;
                        case R.id.ef2:
                            EffectFilters.applyEffect2(mainImage);
                            return;
                        case R.id.ef3:
                            EffectFilters.applyEffect3(mainImage);
                            return;
                        case R.id.ef4:
                            EffectFilters.applyEffect4(mainImage);
                            return;
                        case R.id.ef5:
                            EffectFilters.applyEffect5(mainImage);
                            return;
                        case R.id.ef6:
                            EffectFilters.applyEffect6(mainImage);
                            return;
                        case R.id.ef7:
                            EffectFilters.applyEffect7(mainImage);
                            return;
                        case R.id.ef8:
                            EffectFilters.applyEffect8(mainImage);
                            return;
                        case R.id.ef9:
                            EffectFilters.applyEffect9(mainImage);
                            return;
                        case R.id.ef10:
                            EffectFilters.applyEffect10(mainImage);
                            return;
                        case R.id.ef11:
                            EffectFilters.applyEffect11(mainImage);
                            return;
                        case R.id.ef12:
                            EffectFilters.applyEffect12(mainImage);
                            return;
                        case R.id.ef13:
                            EffectFilters.applyEffect13(mainImage);
                            return;
                        case R.id.ef14:
                            EffectFilters.applyEffect14(mainImage);
                            return;
                        case R.id.ef15:
                            EffectFilters.applyEffect15(mainImage);
                            return;
                        case R.id.ef16:
                            EffectFilters.applyEffect16(mainImage);
                            return;
                        case R.id.ef17:
                            EffectFilters.applyEffect17(mainImage);
                            return;
                        case R.id.ef18:
                            EffectFilters.applyEffect18(mainImage);
                            return;
                        case R.id.ef19:
                            EffectFilters.applyEffect19(mainImage);
                            return;
                        case R.id.ef20:
                            EffectFilters.applyEffect20(mainImage);
                            return;
                        case R.id.ef21:
                            EffectFilters.applyEffect21(mainImage);
                            return;
                        case R.id.ef22:
                            EffectFilters.applyEffect22(mainImage);
                            return;
                        default:
                            return;
                    }
            }
        } else {
            // HlBack branch: hides the sticker panel with a slide-down animation and shows the
            // main toolbar again.
            this.slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            this.stickerPanel.setVisibility(View.GONE);
            this.stickerPanel.startAnimation(this.slideDownAnimation);
            this.mainToolbar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Looks each recorded id up inside stickerContainer only; ids that no longer resolve, or
     * resolve to something other than a StickerView, are skipped.
     */
    public final void hideStickerControls() {
        for (int i = 0; i < this.stickerViewIds.size(); i++) {
            View view = this.stickerContainer.findViewById(this.stickerViewIds.get(i));
            if (view instanceof StickerView) {
                ((StickerView) view).setControlItemsHidden(true);
            }
        }
    }
    
	/**
	 * Replaces any earlier interstitial with a new one, so only one is held at a time and
	 * onDestroy has just one to release.
	 */
	public final void showInterstitialAd() {
		// Destroy the current interstitial if it exists
		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}

		// Custom loading dialog
		final Dialog dialog = new Dialog(Image_Edite.this, R.style.Custom_Dialog);
		// A transparent window background lets the dialog layout define all visible edges.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_layout);
		((TextView) dialog.findViewById(R.id.title)).setText("Loading Ad..");
		dialog.show();

		// Load a fresh Facebook interstitial
		this.interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_Interstitial));
		this.interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
		// The listener receives both this activity and the loading dialog, which stays on screen
		// until that listener acts.
		this.interstitialAd.setAdListener(new EditorInterstitialListener(this, dialog));
	}

    /**
     * resultCode is checked for code 100 alone. Any return for code 1 shows adjustedBitmap, and
     * text that the text screen returned with RESULT_OK is added as a sticker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
	  switch (requestCode)
            {
                case 1: 
                {
					// Runs for any result code on request 1, including a cancelled adjust, and
					// shows whatever adjustedBitmap holds at that point.
					mainImage.setImageBitmap(adjustedBitmap);
                }
			break;
				
                  case 100: {
			if (resultCode == RESULT_OK) {
				addStickerView();
			}
                           break; 
			   
				   }}}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__edite);

		
		this.backArrow = (ImageView) findViewById(R.id.back);
        this.backArrow.setOnClickListener(new EditorBackClickListener(this)); 
	
        Display display = getWindowManager().getDefaultDisplay();
        // Display width in pixels; used for both sides of the container below.
        int width = display.getWidth();
        this.stickerContainer = (FrameLayout) findViewById(R.id.FLmain);
        this.mainImage = (ImageView) findViewById(R.id.main_image);
        // Makes the container a square as wide as the display.
        this.stickerContainer.setLayoutParams(new FrameLayout.LayoutParams(width, width, Gravity.CENTER));
        // The image comes from a static path left by TouchRetouchActivity, which must have been
        // set before this screen opens.
        this.imageUri = Uri.parse(TouchRetouchActivity.savedPath);
        this.mainImage.setImageURI(imageUri);
		
        // effectList and stickerGallery are assigned here, before bindViews and setupEffectList
        // use them; moving these lines below those calls breaks that order.
        this.effectList = (HorizontalListView) findViewById(R.id.effectlist);
        this.stickerGallery = (HorizontalListView) findViewById(R.id.stickergallary);
        bindViews();
        bindEffectViews();
        setupEffectList();
    }
   
    /**
     * Fills the horizontal effect list with 17 copies of the same flower drawable; taps go to an
     * EffectItemClickListener bound to this activity.
     */
    public void setupEffectList() {
        ArrayList<Integer> images = new ArrayList<Integer>();
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        images.add(R.drawable.flower);
        effectList.setAdapter(new EffectListAdapter(this, images));
        effectList.setOnItemClickListener(new EffectItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Frees the last interstitial made by showInterstitialAd; it is null when the Save path
        // never ran.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Only a hint to the runtime to collect garbage, not a guaranteed collection.
        System.gc();
        super.onDestroy();
    }
}
