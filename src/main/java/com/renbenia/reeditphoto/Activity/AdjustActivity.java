/*
 * Lets the user tune hue, saturation, vibrance, brightness, contrast, glow, lightness, RGB balance
 * and colour temperature of the bitmap held in Image_Edite.adjustedBitmap, then stores the result
 * back there. The tab buttons go through onClick, which shows one slider panel at a time. The
 * filter chain passes bitmaps through fields: sourceBitmap feeds hueSatBitmap, then
 * contrastBitmap, glowBitmap and finally rgbBitmap, so its steps must run in that order. Next
 * snapshots mainFrame as it is drawn, and the static colorTable, savedBrightness and savedContrast
 * are shared by every instance.
 */
package com.renbenia.reeditphoto.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.BaseActivity;
import com.CompareTouchListener;
import com.TemperatureSeekListener;
import com.RgbColor;
import com.renbenia.reeditphoto.R;

import java.util.ArrayList;

/**
 * Adjustment screen for the static Image_Edite.adjustedBitmap. Every bar except temperature drives
 * applyAllFilters, which starts from sourceBitmap, applies all of their settings and replaces the
 * image in originalImageView. Temperature is a colour filter on the view itself, so it stays on
 * top of that result.
 */
public class AdjustActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every adjustment owns the same five views: a tab button, a slider panel, a tab icon, a tab
     * label and a bar. onClick, hidePanels, resetTabColors and setIconsWhite all work on these
     * groups.
     */
    public LinearLayout brightnessButton;
    public LinearLayout brightnessPanel;
    public ImageView brightnessIcon;
    public TextView brightnessLabel;
    public SeekBar brightnessBar;

    public LinearLayout contrastButton;
    public LinearLayout contrastPanel;
    public ImageView contrastIcon;
    public TextView contrastLabel;
    public SeekBar contrastBar;

    public LinearLayout glowButton;
    public LinearLayout glowPanel;
    public ImageView glowIcon;
    public TextView glowLabel;
    public SeekBar glowBar;

    public LinearLayout lightnessButton;
    public LinearLayout lightnessPanel;
    public ImageView lightnessIcon;
    public TextView lightnessLabel;
    public SeekBar lightnessBar;

    public LinearLayout huePanel;
    public LinearLayout hueButton;
    public ImageView hueIcon;
    public TextView hueLabel;
    public SeekBar hueBar;

    public LinearLayout saturationButton;
    public LinearLayout saturationPanel;
    public ImageView saturationIcon;
    public TextView saturationLabel;
    public SeekBar saturationBar;

    public LinearLayout temperatureButton;
    public LinearLayout temperaturePanel;
    public ImageView temperatureIcon;
    public TextView temperatureLabel;
    public SeekBar temperatureBar;

    public LinearLayout vibrancePanel;
    public LinearLayout vibranceButton;
    public ImageView vibranceIcon;
    public TextView vibranceLabel;
    public SeekBar vibranceBar;

    /**
     * The RGB group has three bars, one per channel. Each runs from 0 to 512 with 255 as the
     * neutral point.
     */
    public LinearLayout rgbPanel;
    public LinearLayout rgbButton;
    public ImageView rgbIcon;
    public TextView rgbLabel;
    public SeekBar redBar;
    public SeekBar greenBar;
    public SeekBar blueBar;

    public ImageView backButton;
    public ImageView nextButton;
    public TextView titleView;
    public HorizontalScrollView footerScrollView;
    public FrameLayout mainFrame;
    /**
     * Both chains put their final bitmap here, and applyTemperature sets its colour filter on this
     * view, so the image on screen is a chain result with the temperature filter on top.
     */
    public ImageView originalImageView;
    /**
     * Shows the unfiltered starting bitmap and is not updated by any method in this class.
     */
    public ImageView compareImageView;
    public ImageView compareView;
    public FrameLayout panelFrame;

    public Bitmap originalBitmap;
    /**
     * Each of these holds the output of one chain step and is replaced with a newly allocated
     * bitmap on every run. The next step reads it, so these fields are null until their step has
     * run once.
     */
    public Bitmap hueSatBitmap;
    public Bitmap contrastBitmap;
    public Bitmap glowBitmap;
    public Bitmap brightGlowBitmap;
    public Bitmap lightnessBitmap;
    public Bitmap rgbBitmap;
    /**
     * The input of both chains. No canvas in this class draws into it, so every run starts again
     * from the starting pixels rather than building on the previous result.
     */
    public Bitmap sourceBitmap;
    public ColorMatrix hueSatMatrix;
    public ColorMatrix contrastMatrix;
    public ColorMatrix saturationMatrix;
    public ColorMatrix brightnessMatrix;
    /**
     * A 4x5 colour matrix in row-major order that starts as the identity. Entries 4, 9 and 14 are
     * the red, green and blue offsets, which applyRgbLighting overwrites on each call. All other
     * entries stay at their identity values.
     */
    public float[] rgbLightnessValues = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Same layout as rgbLightnessValues, but it is used only by applyLightness, so each chain
     * keeps its own array.
     */
    public float[] lightnessValues = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * These hold raw bar positions, not the derived offset and scale. Because they are static,
     * they outlive this activity instance.
     */
    public static int savedBrightness = 0;
    public static int savedContrast = 0;
    /**
     * This list is static, so it is shared by all instances. applyTemperature looks up rows in it
     * by index.
     */
    public static ArrayList<RgbColor> colorTable = new ArrayList();
    /**
     * These are copies of the RGB bar positions, refreshed by each applyRgbLighting call.
     */
    public int redValue;
    public int greenValue;
    public int blueValue;
    public int temperatureStep;
    /**
     * The colorTable row chosen by the last applyTemperature call.
     */
    public int temperatureIndex;

    public ColorMatrix temperatureMatrix;
    public Bitmap saturationBitmap;
    public Bitmap brightnessBitmap;

    /**
     * Attached to the three RGB bars and the vibrance bar. Its behaviour is the same as
     * PreviewListener's.
     */
    private class FilterListener implements SeekBar.OnSeekBarChangeListener {
        public FilterListener() {
        }

        /**
         * The argument is ignored. Every call site in this class passes null.
         */
        public FilterListener(CompareTouchListener listener) {
            this();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so changes made in code also rerun the chain. Each run
            // allocates eight full-size bitmaps, two per step.
            AdjustActivity.this.applyAllFilters();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Bound to the hue, saturation, brightness, contrast, lightness and glow bars; any change
     * reruns applyAllFilters, so the vibrance and RGB settings stay.
     */
    private class PreviewListener implements SeekBar.OnSeekBarChangeListener {
        public PreviewListener() {
        }

        /**
         * The argument is ignored. Every call site passes null.
         */
        public PreviewListener(CompareTouchListener listener) {
            this();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Every progress change, dragged or set in code, rebuilds all four steps from
            // sourceBitmap.
            AdjustActivity.this.applyAllFilters();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        // Both fields point to the same bitmap object as Image_Edite.adjustedBitmap. Nothing here
        // copies it.
        this.originalBitmap = Image_Edite.adjustedBitmap;
        this.sourceBitmap = originalBitmap;
        // Must run before setIconsWhite, which dereferences the icon and label fields that
        // initViews assigns.
        initViews();
        setIconsWhite();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * 37 rows running from blue-heavy to red-heavy, with neutral white at index 18. The list is
     * static, so each new activity instance empties it before adding the rows.
     */
    public final void initTemperatureTable() {
        colorTable.clear();
        colorTable.add(new RgbColor(161, 183, 255));
        colorTable.add(new RgbColor(166, 187, 255));
        colorTable.add(new RgbColor(171, 191, 255));
        colorTable.add(new RgbColor(176, 195, 255));
        colorTable.add(new RgbColor(181, 199, 255));
        colorTable.add(new RgbColor(186, 203, 255));
        colorTable.add(new RgbColor(191, 207, 255));
        colorTable.add(new RgbColor(196, 210, 255));
        colorTable.add(new RgbColor(201, 214, 255));
        colorTable.add(new RgbColor(206, 217, 255));
        colorTable.add(new RgbColor(211, 221, 255));
        colorTable.add(new RgbColor(216, 224, 255));
        colorTable.add(new RgbColor(221, 228, 255));
        colorTable.add(new RgbColor(227, 232, 255));
        colorTable.add(new RgbColor(236, 238, 255));
        colorTable.add(new RgbColor(241, 241, 255));
        colorTable.add(new RgbColor(247, 245, 255));
        colorTable.add(new RgbColor(254, 250, 255));
        // The neutral row divides by 255 to give 1 in every channel, so it leaves colours
        // unchanged. The temperature bar's default of 50 selects it, because 50 / 2.78 = 17.99
        // rounds to 18.
        colorTable.add(new RgbColor(255, 255, 255));
        colorTable.add(new RgbColor(255, 248, 248));
        colorTable.add(new RgbColor(255, 244, 242));
        colorTable.add(new RgbColor(255, 243, 234));
        colorTable.add(new RgbColor(255, 240, 228));
        colorTable.add(new RgbColor(255, 235, 220));
        colorTable.add(new RgbColor(255, 232, 213));
        colorTable.add(new RgbColor(255, 231, 204));
        colorTable.add(new RgbColor(255, 223, 194));
        colorTable.add(new RgbColor(255, 219, 186));
        colorTable.add(new RgbColor(255, 215, 177));
        colorTable.add(new RgbColor(255, 209, 163));
        colorTable.add(new RgbColor(255, 204, 153));
        colorTable.add(new RgbColor(255, 199, 143));
        colorTable.add(new RgbColor(255, 193, 132));
        colorTable.add(new RgbColor(255, 187, 120));
        colorTable.add(new RgbColor(255, 177, 101));
        colorTable.add(new RgbColor(255, 169, 87));
        colorTable.add(new RgbColor(255, 161, 72));
    }

    /**
     * Clamps value to [-limit, limit]; limit must be non-negative.
     */
    public static float clamp(float value, float limit) {
        // For example, clamp(225, 180) gives 180 and clamp(-200, 180) gives -180.
        return Math.min(limit, Math.max(-limit, value));
    }

    /**
     * value is in degrees. applyHueSaturation passes hue progress minus 225, a range of -225 to
     * 225. After clamping to ±180, progress below 45 or above 405 gives the same rotation as the
     * ends of that range. The angle is then converted to radians.
     */
    public void applyHue(ColorMatrix colorMatrix, float value) {
        value = (clamp(value, 180.0f) / 180.0f) * 3.1415927f;
        // A zero angle leaves colorMatrix untouched, so the hue bar's default of 225 adds no hue
        // term.
        if (value != 0.0f) {
            float cosVal = (float) Math.cos(value);
            float sinVal = (float) Math.sin(value);
            // Rotates hue around the grey axis, using luminance weights 0.213, 0.715 and 0.072.
            // postConcat applies this after what colorMatrix already holds, which is the
            // saturation setting. At 90 degrees, cos is 0 and sin is 1, so the first entry becomes
            // 0.213 - 0.213 = 0.
            colorMatrix.postConcat(new ColorMatrix(new float[]{((0.213f + (0.787f * cosVal)) + (-0.213f * sinVal)), ((0.715f + (-0.715f * cosVal)) + (-0.715f * sinVal)), ((0.072f + (-0.072f * cosVal)) + (0.928f * sinVal)), 0.0f, 0.0f, ((-0.213f * cosVal) + 0.213f) + (0.143f * sinVal), ((0.715f + (0.28500003f * cosVal)) + (0.14f * sinVal)), ((0.072f + (-0.072f * cosVal)) + (-0.283f * sinVal)), 0.0f, 0.0f, ((-0.787f * sinVal) + (-0.213f * cosVal)) + 0.213f, ((0.715f * sinVal) + (-0.715f * cosVal)) + 0.715f, ((0.072f * sinVal) + (0.928f * cosVal)) + 0.072f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
    }

    /**
     * value is the vibrance bar position, 0 to 10. The common factor (1 - (value/100 + 1)) * (1 -
     * value) is zero at value 1, so the default leaves an identity matrix. At value 2 it is -0.02
     * * -1 = 0.02, giving rf ≈ 0.006, gf ≈ 0.0117 and bf ≈ 0.0023, with diagonal entries near 2.
     */
    public void applyVibrance(ColorMatrix colorMatrix, float value) {
        float bf = (0.114f * (1.0f - ((value / 100.0f) + 1.0f))) * (1.0f - value);
        float rf = (0.2999f * (1.0f - ((value / 100.0f) + 1.0f))) * (1.0f - value);
        float gf = (0.587f * (1.0f - ((value / 100.0f) + 1.0f))) * (1.0f - value);
        // Each row puts its own weight on all three input channels, plus value on the diagonal.
        // For example, red out = (value + rf)·R + rf·G + rf·B. The matrix is applied after hue and
        // saturation.
        colorMatrix.postConcat(new ColorMatrix(new float[]{(value + rf), rf, rf, 0.0f, 0.0f, gf, (value + gf), gf, 0.0f, 0.0f, bf, bf, (value + bf), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
    }

    /**
     * onClick calls this before making one panel visible, so only the chosen panel shows.
     */
    public final void hidePanels() {
        this.huePanel.setVisibility(View.GONE);
        this.saturationPanel.setVisibility(View.GONE);
        this.brightnessPanel.setVisibility(View.GONE);
        this.contrastPanel.setVisibility(View.GONE);
        this.temperaturePanel.setVisibility(View.GONE);
        this.glowPanel.setVisibility(View.GONE);
        this.lightnessPanel.setVisibility(View.GONE);
        this.vibrancePanel.setVisibility(View.GONE);
        this.rgbPanel.setVisibility(View.GONE);
    }

    /**
     * Clears the icon tints instead of painting them white, unlike setIconsWhite. onClick then
     * tints the chosen tab with custom_main.
     */
    public final void resetTabColors() {
        this.hueIcon.setColorFilter(null);
        this.saturationIcon.setColorFilter(null);
        this.brightnessIcon.setColorFilter(null);
        this.contrastIcon.setColorFilter(null);
        this.temperatureIcon.setColorFilter(null);
        this.glowIcon.setColorFilter(null);
        this.lightnessIcon.setColorFilter(null);
        this.rgbIcon.setColorFilter(null);
        this.vibranceIcon.setColorFilter(null);
        this.hueLabel.setTextColor(getResources().getColor(R.color.white));
        this.saturationLabel.setTextColor(getResources().getColor(R.color.white));
        this.brightnessLabel.setTextColor(getResources().getColor(R.color.white));
        this.contrastLabel.setTextColor(getResources().getColor(R.color.white));
        this.temperatureLabel.setTextColor(getResources().getColor(R.color.white));
        this.glowLabel.setTextColor(getResources().getColor(R.color.white));
        this.lightnessLabel.setTextColor(getResources().getColor(R.color.white));
        this.rgbLabel.setTextColor(getResources().getColor(R.color.white));
        this.vibranceLabel.setTextColor(getResources().getColor(R.color.white));
    }

    public final void initViews() {
        this.backButton = (ImageView) findViewById(R.id.adjust_Back);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.title);
        this.nextButton = (ImageView) findViewById(R.id.adjust_Next);
        this.nextButton.setOnClickListener(this);
        this.mainFrame = (FrameLayout) findViewById(R.id.adjust_fl_Main);
        this.originalImageView = (ImageView) findViewById(R.id.adjust_iv_Original_Image);
        this.originalImageView.setImageBitmap(Image_Edite.adjustedBitmap);
        this.compareImageView = (ImageView) findViewById(R.id.adjust_iv_CompareImage);
        this.compareImageView.setImageBitmap(Image_Edite.adjustedBitmap);
        this.compareView = (ImageView) findViewById(R.id.adjust_iv_Compare);
        this.compareView.setOnTouchListener(new CompareTouchListener(this));
        this.panelFrame = (FrameLayout) findViewById(R.id.fl_ListPanel);
        this.footerScrollView = (HorizontalScrollView) findViewById(R.id.adjust_ll_Footer);
        this.hueButton = (LinearLayout) findViewById(R.id.lll_Hue);
        this.hueButton.setOnClickListener(this);
        this.saturationButton = (LinearLayout) findViewById(R.id.lll_Sat);
        this.saturationButton.setOnClickListener(this);
        this.brightnessButton = (LinearLayout) findViewById(R.id.lll_Br);
        this.brightnessButton.setOnClickListener(this);
        this.contrastButton = (LinearLayout) findViewById(R.id.lll_Cont);
        this.contrastButton.setOnClickListener(this);
        this.temperatureButton = (LinearLayout) findViewById(R.id.lll_Temp);
        this.temperatureButton.setOnClickListener(this);
        this.glowButton = (LinearLayout) findViewById(R.id.lll_Glow);
        this.glowButton.setOnClickListener(this);
        this.lightnessButton = (LinearLayout) findViewById(R.id.lll_Lightness);
        this.lightnessButton.setOnClickListener(this);
        this.vibranceButton = (LinearLayout) findViewById(R.id.lll_Vibrance);
        this.vibranceButton.setOnClickListener(this);
        this.rgbButton = (LinearLayout) findViewById(R.id.lll_RGB);
        this.rgbButton.setOnClickListener(this);
        this.hueIcon = (ImageView) findViewById(R.id.ll_Hue);
        this.saturationIcon = (ImageView) findViewById(R.id.ll_Sat);
        this.brightnessIcon = (ImageView) findViewById(R.id.ll_Br);
        this.contrastIcon = (ImageView) findViewById(R.id.ll_Cont);
        this.temperatureIcon = (ImageView) findViewById(R.id.ll_Temp);
        this.glowIcon = (ImageView) findViewById(R.id.ll_Glow);
        this.lightnessIcon = (ImageView) findViewById(R.id.ll_Lightness);
        this.vibranceIcon = (ImageView) findViewById(R.id.ll_Vibrance);
        this.rgbIcon = (ImageView) findViewById(R.id.ll_RGB);
        this.rgbLabel = (TextView) findViewById(R.id.tv_RGB);
        this.hueLabel = (TextView) findViewById(R.id.tv_Hue);
        this.saturationLabel = (TextView) findViewById(R.id.tv_Sat);
        this.brightnessLabel = (TextView) findViewById(R.id.tv_Br);
        this.contrastLabel = (TextView) findViewById(R.id.tv_Cont);
        this.temperatureLabel = (TextView) findViewById(R.id.tv_Temp);
        this.glowLabel = (TextView) findViewById(R.id.tv_Glow);
        this.lightnessLabel = (TextView) findViewById(R.id.tv_Lightness);
        this.vibranceLabel = (TextView) findViewById(R.id.tv_Vibrance);
        // Each init method sets progress before attaching the listener. Because of that, no chain
        // runs during setup. applyAllFilters reads every bar, so a listener firing here would hit
        // bar fields that are still null.
        initVibrance();
        initRgbBars();
        initHue();
        initSaturation();
        initBrightness();
        initContrast();
        initTemperature();
        initGlow();
        initLightness();
    }

    public final void initRgbBars() {
        this.rgbPanel = (LinearLayout) findViewById(R.id.ll_RGB_Panel);
        this.redBar = (SeekBar) findViewById(R.id.redbar);
        this.blueBar = (SeekBar) findViewById(R.id.bluebar);
        this.greenBar = (SeekBar) findViewById(R.id.greenbar);
        // 255 / 255 gives a factor of 1, so the default leaves the channel as it is. At the top,
        // 512 / 255 ≈ 2.008.
        this.redBar.setMax(512);
        this.redBar.setProgress(255);
        this.redBar.setOnSeekBarChangeListener(new FilterListener(null));
        this.blueBar.setMax(512);
        this.blueBar.setProgress(255);
        this.blueBar.setOnSeekBarChangeListener(new FilterListener(null));
        this.greenBar.setMax(512);
        this.greenBar.setProgress(255);
        this.greenBar.setOnSeekBarChangeListener(new FilterListener(null));
    }

    public final void initVibrance() {
        this.vibrancePanel = (LinearLayout) findViewById(R.id.ll_Vibrance_Panel);
        this.vibranceBar = (SeekBar) findViewById(R.id.Vibrancebar);
        // The default of 1 makes applyVibrance's weights zero, so its matrix is the identity.
        this.vibranceBar.setMax(10);
        this.vibranceBar.setProgress(1);
        this.vibranceBar.setOnSeekBarChangeListener(new FilterListener(null));
    }

    public final void initHue() {
        this.huePanel = (LinearLayout) findViewById(R.id.ll_Hue_Panel);
        this.hueBar = (SeekBar) findViewById(R.id.huebar);
        // The range is centred on 225, so position minus 225 gives -225 to 225 degrees before
        // clamping.
        this.hueBar.setMax(450);
        this.hueBar.setProgress(225);
        this.hueBar.setOnSeekBarChangeListener(new PreviewListener(null));
    }

    public final void initSaturation() {
        this.saturationPanel = (LinearLayout) findViewById(R.id.ll_Saturation_Panel);
        this.saturationBar = (SeekBar) findViewById(R.id.satbar);
        // The default gives (237 + 18) / 256 = 255 / 256 ≈ 0.996, which is just under full
        // saturation. The range is 18/256 ≈ 0.07 up to 493/256 ≈ 1.93.
        this.saturationBar.setMax(475);
        this.saturationBar.setProgress(237);
        this.saturationBar.setOnSeekBarChangeListener(new PreviewListener(null));
    }

    public final void initBrightness() {
        this.brightnessPanel = (LinearLayout) findViewById(R.id.ll_Bright_Panel);
        this.brightnessBar = (SeekBar) findViewById(R.id.brightbar);
        // Position minus 65 gives an offset of -65 to 65 added to each channel. The default of 65
        // adds nothing.
        this.brightnessBar.setMax(130);
        this.brightnessBar.setProgress(65);
        this.brightnessBar.setOnSeekBarChangeListener(new PreviewListener(null));
    }

    public final void initContrast() {
        this.contrastPanel = (LinearLayout) findViewById(R.id.ll_Contrast_Panel);
        this.contrastBar = (SeekBar) findViewById(R.id.contbar);
        // Gives a channel scale of 1 + position/100, from 1.0 to 2.0. The default of 0 scales by
        // 1.
        this.contrastBar.setMax(100);
        this.contrastBar.setProgress(0);
        this.contrastBar.setOnSeekBarChangeListener(new PreviewListener(null));
    }

    public final void initLightness() {
        this.lightnessPanel = (LinearLayout) findViewById(R.id.ll_Lightness_Panel);
        this.lightnessBar = (SeekBar) findViewById(R.id.lightbar);
        // Position minus 200 gives an offset of -200 to 200. The default of 200 adds nothing.
        this.lightnessBar.setMax(400);
        this.lightnessBar.setProgress(200);
        this.lightnessBar.setOnSeekBarChangeListener(new PreviewListener(null));
    }

    public final void initTemperature() {
        // The table is filled first because applyTemperature looks up rows in it by index.
        initTemperatureTable();
        this.temperaturePanel = (LinearLayout) findViewById(R.id.ll_Temp_Panel);
        this.temperatureBar = (SeekBar) findViewById(R.id.tempbar);
        // Positions 0 to 100 map through /2.78 to rows 0 to 36. For example, 100 / 2.78 = 35.97
        // rounds to 36, the last row.
        this.temperatureBar.setMax(100);
        this.temperatureBar.setProgress(50);
        this.temperatureBar.setOnSeekBarChangeListener(new TemperatureSeekListener(this));
    }

    public final void initGlow() {
        this.glowPanel = (LinearLayout) findViewById(R.id.ll_Glow_Panel);
        this.glowBar = (SeekBar) findViewById(R.id.glowbar);
        // Adding 250 gives a level of 250 to 300, which scales channels by 250/255 ≈ 0.98 up to
        // 300/255 ≈ 1.18. So the default of 0 darkens slightly.
        this.glowBar.setMax(50);
        this.glowBar.setProgress(0);
        this.glowBar.setOnSeekBarChangeListener(new PreviewListener(null));
    }

    /**
     * Tints icons with a solid white filter and sets labels white. It is called once from
     * onCreate, after initViews.
     */
    public final void setIconsWhite() {
        this.rgbIcon.setColorFilter(getResources().getColor(R.color.white));
        this.hueIcon.setColorFilter(getResources().getColor(R.color.white));
        this.saturationIcon.setColorFilter(getResources().getColor(R.color.white));
        this.brightnessIcon.setColorFilter(getResources().getColor(R.color.white));
        this.contrastIcon.setColorFilter(getResources().getColor(R.color.white));
        this.temperatureIcon.setColorFilter(getResources().getColor(R.color.white));
        this.glowIcon.setColorFilter(getResources().getColor(R.color.white));
        this.vibranceIcon.setColorFilter(getResources().getColor(R.color.white));
        this.lightnessIcon.setColorFilter(getResources().getColor(R.color.white));
        this.hueLabel.setTextColor(getResources().getColor(R.color.white));
        this.rgbLabel.setTextColor(getResources().getColor(R.color.white));
        this.saturationLabel.setTextColor(getResources().getColor(R.color.white));
        this.brightnessLabel.setTextColor(getResources().getColor(R.color.white));
        this.contrastLabel.setTextColor(getResources().getColor(R.color.white));
        this.temperatureLabel.setTextColor(getResources().getColor(R.color.white));
        this.glowLabel.setTextColor(getResources().getColor(R.color.white));
        this.lightnessLabel.setTextColor(getResources().getColor(R.color.white));
        this.vibranceLabel.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View view) {
        // Built on every click but used only by the tab cases. It moves panelFrame from 200 px
        // below its place up to its resting position.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (view.getId()) {
            case R.id.adjust_Back:
                // Leaves Image_Edite.adjustedBitmap as it was, so no adjustment is kept.
                finish();
                return;
            case R.id.adjust_Next:
                // Captures what mainFrame draws right now. That includes originalImageView's
                // temperature filter, which none of the pipeline bitmaps contain.
                Image_Edite.adjustedBitmap = captureView(this.mainFrame);
                finish();
                return;
            case R.id.lll_Br:
                this.titleView.setText("Brightness");
                resetTabColors();
                this.brightnessIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.brightnessLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.brightnessPanel.setVisibility(View.VISIBLE);
                // With fillAfter, panelFrame stays at the animation's end position after the 500
                // ms slide.
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.panelFrame.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.panelFrame.startAnimation(animation);
                return;
            case R.id.lll_Cont:
                this.titleView.setText("Contrast");
                resetTabColors();
                this.contrastIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.contrastLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.contrastPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.panelFrame.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.panelFrame.startAnimation(animation);
                return;
            case R.id.lll_Glow:
                this.titleView.setText("Glow");
                resetTabColors();
                this.glowIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.glowLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.glowPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.panelFrame.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.panelFrame.startAnimation(animation);
                return;
            case R.id.lll_Hue:
                this.titleView.setText("Hue");
                resetTabColors();
                this.hueIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.hueLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.huePanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.panelFrame.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.panelFrame.startAnimation(animation);
                return;
            case R.id.lll_Lightness:
                this.titleView.setText("Lightness");
                resetTabColors();
                this.lightnessIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.lightnessLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.lightnessPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.panelFrame.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.panelFrame.startAnimation(animation);
                return;
            case R.id.lll_RGB:
                this.titleView.setText("RGB Color");
                resetTabColors();
                this.rgbIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.rgbLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.rgbPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                // The RGB and vibrance tabs use the blacktrans colour resource. The other tabs use
                // black_trans.
                this.panelFrame.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.panelFrame.startAnimation(animation);
                return;
            case R.id.lll_Sat:
                this.titleView.setText("Saturation");
                resetTabColors();
                this.saturationIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.saturationLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.saturationPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.panelFrame.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.panelFrame.startAnimation(animation);
                return;
            case R.id.lll_Temp:
                this.titleView.setText("Temprature");
                resetTabColors();
                this.temperatureIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.temperatureLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.temperaturePanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.panelFrame.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.panelFrame.startAnimation(animation);
                return;
            case R.id.lll_Vibrance:
                this.titleView.setText("Vibrance");
                resetTabColors();
                this.vibranceIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.vibranceLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.vibrancePanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.panelFrame.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.panelFrame.startAnimation(animation);
                return;
            default:
                return;
        }
    }

    /**
     * The new bitmap takes the view's size and ARGB_8888, not the source bitmap's size or config.
     * Bitmap.createBitmap throws IllegalArgumentException if the view has zero width or height, as
     * it does before layout.
     */
    public final Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    /**
     * The order is fixed because each step reads the field the previous one wrote: hueSatBitmap,
     * then contrastBitmap, then glowBitmap. Only the last step updates originalImageView.
     */
    public void applyAllFilters() {
        applyHueSaturation();
        applyContrast();
        applyGlow();
        applyRgbLighting();
    }

    /**
     * A separate chain with its own fields: saturationBitmap, brightnessBitmap, brightGlowBitmap
     * and lightnessBitmap. It has no vibrance or RGB steps, and its last step, applyLightness,
     * sets originalImageView. The steps must run in this order for the same reason as in
     * applyAllFilters.
     */
    public void applyPreview() {
        applySaturationPreview();
        applyBrightness();
        applyGlowOnBrightness();
        applyLightness();
    }

    public final void applyHueSaturation() {
        // Hue bar position converted to signed degrees. The vibrance bar position is passed to
        // applyVibrance unchanged.
        int hueValue = this.hueBar.getProgress() - 225;
        int vibranceValue = this.vibranceBar.getProgress();
        this.hueSatMatrix = new ColorMatrix();
        // setSaturation resets the matrix before hue and then vibrance are post-concatenated. This
        // makes the effective order saturation, then hue, then vibrance.
        this.hueSatMatrix.setSaturation((this.saturationBar.getProgress() + 18) / 256.0f);
        applyHue(this.hueSatMatrix, hueValue);
        applyVibrance(this.hueSatMatrix, vibranceValue);
        // Same size and config as the source, so later steps keep the source dimensions.
        Bitmap combined = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(combined);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.hueSatMatrix));
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
        // The second draw goes through an identity matrix, which leaves pixels unchanged. The
        // stored bitmap therefore holds the same pixels as combined.
        this.hueSatBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas copyCanvas = new Canvas(this.hueSatBitmap);
        ColorMatrix identity = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Paint copyPaint = new Paint();
        copyPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        copyCanvas.drawBitmap(combined, 0.0f, 0.0f, copyPaint);
    }

    /**
     * The same work as applyHueSaturation without the vibrance term. It writes saturationBitmap
     * for the applyPreview chain.
     */
    public final void applySaturationPreview() {
        int hueValue = this.hueBar.getProgress() - 225;
        this.saturationMatrix = new ColorMatrix();
        this.saturationMatrix.setSaturation((this.saturationBar.getProgress() + 18) / 256.0f);
        applyHue(this.saturationMatrix, hueValue);
        Bitmap combined = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(combined);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.saturationMatrix));
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
        this.saturationBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas copyCanvas = new Canvas(this.saturationBitmap);
        ColorMatrix identity = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Paint copyPaint = new Paint();
        copyPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        copyCanvas.drawBitmap(combined, 0.0f, 0.0f, copyPaint);
    }

    /**
     * Builds one matrix that scales R, G and B by contrast and then adds brightness, leaving alpha
     * as it is. For example, contrast 50 and brightness 85 give a scale of 1.5 and an offset of
     * 20, so a channel value of 100 becomes 170. Results are clamped to 0 to 255.
     */
    public final void applyContrast() {
        float brightness = this.brightnessBar.getProgress() - 65.0f;
        float contrast = 1.0f + (this.contrastBar.getProgress() / 100.0f);
        // The raw positions are stored before drawing, so they update even though this chain only
        // changes the image.
        savedBrightness = this.brightnessBar.getProgress();
        savedContrast = this.contrastBar.getProgress();
        this.contrastMatrix = new ColorMatrix(new float[]{contrast, 0.0f, 0.0f, 0.0f, brightness, 0.0f, contrast, 0.0f, 0.0f, brightness, 0.0f, 0.0f, contrast, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // Reads hueSatBitmap, so applyHueSaturation must have run first or this dereferences null.
        Bitmap combined = Bitmap.createBitmap(this.hueSatBitmap.getWidth(), this.hueSatBitmap.getHeight(), this.hueSatBitmap.getConfig());
        Canvas canvas = new Canvas(combined);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.contrastMatrix));
        canvas.drawBitmap(this.hueSatBitmap, 0.0f, 0.0f, paint);
        this.contrastBitmap = Bitmap.createBitmap(this.hueSatBitmap.getWidth(), this.hueSatBitmap.getHeight(), this.hueSatBitmap.getConfig());
        Canvas copyCanvas = new Canvas(this.contrastBitmap);
        ColorMatrix identity = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Paint copyPaint = new Paint();
        copyPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        copyCanvas.drawBitmap(combined, 0.0f, 0.0f, copyPaint);
    }

    /**
     * Uses the same matrix as applyContrast, but reads saturationBitmap and writes
     * brightnessBitmap for the applyPreview chain.
     */
    public void applyBrightness() {
        float brightness = this.brightnessBar.getProgress() - 65.0f;
        float contrast = 1.0f + (this.contrastBar.getProgress() / 100.0f);
        savedBrightness = this.brightnessBar.getProgress();
        savedContrast = this.contrastBar.getProgress();
        this.brightnessMatrix = new ColorMatrix(new float[]{contrast, 0.0f, 0.0f, 0.0f, brightness, 0.0f, contrast, 0.0f, 0.0f, brightness, 0.0f, 0.0f, contrast, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Bitmap combined = Bitmap.createBitmap(this.saturationBitmap.getWidth(), this.saturationBitmap.getHeight(), this.saturationBitmap.getConfig());
        Canvas canvas = new Canvas(combined);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.brightnessMatrix));
        canvas.drawBitmap(this.saturationBitmap, 0.0f, 0.0f, paint);
        this.brightnessBitmap = Bitmap.createBitmap(this.saturationBitmap.getWidth(), this.saturationBitmap.getHeight(), this.saturationBitmap.getConfig());
        Canvas copyCanvas = new Canvas(this.brightnessBitmap);
        ColorMatrix identity = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Paint copyPaint = new Paint();
        copyPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        copyCanvas.drawBitmap(combined, 0.0f, 0.0f, copyPaint);
    }

    /**
     * Scales R, G and B equally by (position + 250) / 255. For example, position 20 gives 270/255
     * ≈ 1.06. The input is contrastBitmap, and the output goes to glowBitmap for applyRgbLighting.
     */
    public final void applyGlow() {
        int glowLevel = this.glowBar.getProgress() + 250;
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{glowLevel / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, glowLevel / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, glowLevel / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Bitmap combined = Bitmap.createBitmap(this.contrastBitmap.getWidth(), this.contrastBitmap.getHeight(), this.contrastBitmap.getConfig());
        Canvas canvas = new Canvas(combined);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(this.contrastBitmap, 0.0f, 0.0f, paint);
        this.glowBitmap = Bitmap.createBitmap(this.contrastBitmap.getWidth(), this.contrastBitmap.getHeight(), this.contrastBitmap.getConfig());
        Canvas copyCanvas = new Canvas(this.glowBitmap);
        ColorMatrix identity = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Paint copyPaint = new Paint();
        copyPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        copyCanvas.drawBitmap(combined, 0.0f, 0.0f, copyPaint);
    }

    /**
     * The same scaling as applyGlow, applied to brightnessBitmap. It writes brightGlowBitmap,
     * which applyLightness reads.
     */
    public void applyGlowOnBrightness() {
        int glowLevel = this.glowBar.getProgress() + 250;
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{glowLevel / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, glowLevel / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, glowLevel / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Bitmap combined = Bitmap.createBitmap(this.brightnessBitmap.getWidth(), this.brightnessBitmap.getHeight(), this.brightnessBitmap.getConfig());
        Canvas canvas = new Canvas(combined);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(this.brightnessBitmap, 0.0f, 0.0f, paint);
        this.brightGlowBitmap = Bitmap.createBitmap(this.brightnessBitmap.getWidth(), this.brightnessBitmap.getHeight(), this.brightnessBitmap.getConfig());
        Canvas copyCanvas = new Canvas(this.brightGlowBitmap);
        ColorMatrix identity = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Paint copyPaint = new Paint();
        copyPaint.setColorFilter(new ColorMatrixColorFilter(identity));
        copyCanvas.drawBitmap(combined, 0.0f, 0.0f, copyPaint);
    }

    public void applyTemperature() {
        // Maps position 0 to 100 onto rows 0 to 36. A bar max of 102 or more would round past
        // index 36, and get would throw IndexOutOfBoundsException.
        this.temperatureIndex = (int) Math.round(this.temperatureBar.getProgress() / 2.78d);
        int redLevel = colorTable.get(this.temperatureIndex).getRed();
        int greenLevel = colorTable.get(this.temperatureIndex).getGreen();
        int blueLevel = colorTable.get(this.temperatureIndex).getBlue();
        this.temperatureMatrix = new ColorMatrix();
        // Each channel is scaled by its row value / 255. For example, row 0 (161, 183, 255) gives
        // factors of about 0.63, 0.72 and 1.0, which makes the image cooler.
        this.temperatureMatrix.set(new float[]{redLevel / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, greenLevel / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, blueLevel / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // Set on the view instead of drawn into a bitmap, so it stays in place when either chain
        // calls setImageBitmap. Each call replaces the previous temperature filter.
        this.originalImageView.setColorFilter(new ColorMatrixColorFilter(this.temperatureMatrix));
    }

    public final void applyLightness() {
        // Equals position minus 200. For example, position 260 adds 60 to each of R, G and B.
        float offset = (this.lightnessBar.getProgress() + 100) - 300;
        // Only the three offset entries change. The array is reused between calls, and the rest of
        // it stays the identity.
        this.lightnessValues[4] = offset;
        this.lightnessValues[9] = offset;
        this.lightnessValues[14] = offset;

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.lightnessValues);

        // Reads brightGlowBitmap, so applyGlowOnBrightness must have run first.
        Bitmap combined = Bitmap.createBitmap(
                this.brightGlowBitmap.getWidth(),
                this.brightGlowBitmap.getHeight(),
                this.brightGlowBitmap.getConfig()
        );

        Canvas canvas = new Canvas(combined);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        canvas.drawBitmap(this.brightGlowBitmap, 0, 0, paint);

        this.lightnessBitmap = Bitmap.createBitmap(
                this.brightGlowBitmap.getWidth(),
                this.brightGlowBitmap.getHeight(),
                this.brightGlowBitmap.getConfig()
        );

        // The identity draw copies combined unchanged into lightnessBitmap.
        Canvas canvasImg = new Canvas(this.lightnessBitmap);

        ColorMatrix identity = new ColorMatrix();
        Paint paintimg = new Paint();
        paintimg.setColorFilter(new ColorMatrixColorFilter(identity));
        canvasImg.drawBitmap(combined, 0, 0, paintimg);

        // The final step of applyPreview. It replaces whatever applyRgbLighting last displayed.
        this.originalImageView.setImageBitmap(this.lightnessBitmap);
    }

    public final void applyRgbLighting() {
        // The same position minus 200 offset as applyLightness, stored in this chain's own array.
        float offset = (this.lightnessBar.getProgress() + 100) - 300;
        this.rgbLightnessValues[4] = offset;
        this.rgbLightnessValues[9] = offset;
        this.rgbLightnessValues[14] = offset;

        // For example, a red position of 382 scales red by 382 / 255 ≈ 1.5.
        this.redValue = this.redBar.getProgress();
        this.greenValue = this.greenBar.getProgress();
        this.blueValue = this.blueBar.getProgress();

        // Each channel is multiplied by its bar/255, so 255 leaves it and the bars' 512 about
        // doubles it, and 1 is added to blue.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new float[]{this.redValue / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, this.greenValue / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, this.blueValue / 255.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

        // Reads glowBitmap, so applyGlow must already have run in this pass.
        Bitmap combined = Bitmap.createBitmap(
                this.glowBitmap.getWidth(),
                this.glowBitmap.getHeight(),
                this.glowBitmap.getConfig()
        );

        Canvas canvas = new Canvas(combined);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        canvas.drawBitmap(this.glowBitmap, 0, 0, paint);

        this.rgbBitmap = Bitmap.createBitmap(
                this.glowBitmap.getWidth(),
                this.glowBitmap.getHeight(),
                this.glowBitmap.getConfig()
        );

        Canvas canvasImg = new Canvas(this.rgbBitmap);

        // The lightness offset goes on last.
        ColorMatrix lightnessMatrix = new ColorMatrix(this.rgbLightnessValues);
        // Two filters are applied in turn: the channel scaling into combined, then the lightness
        // offset into rgbBitmap.
        Paint paintimg = new Paint();
        paintimg.setColorFilter(new ColorMatrixColorFilter(lightnessMatrix));
        canvasImg.drawBitmap(combined, 0, 0, paintimg);

        // The final step of applyAllFilters. The image now on screen reflects every bar except
        // temperature, which stays as the view's own filter.
        this.originalImageView.setImageBitmap(this.rgbBitmap);
    }
}
