/*
 * Text entry screen for the editor. Done renders the typed text into a bitmap, stores it in the
 * static textBitmap and finishes with RESULT_OK; Back finishes without setting a result. The
 * static field is how the bitmap reaches the editor. It keeps the last rendered text until a later
 * Done replaces it.
 */
package com.renbenia.reeditphoto.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.BaseActivity;
import com.renbenia.reeditphoto.R;

/**
 * The text screen: Done draws the typed text into textBitmap, which the editor lays on the
 * picture as a sticker when this screen returns.
 */
public class AddTextActiity extends BaseActivity implements View.OnClickListener {
    public static Bitmap textBitmap;
    public EditText textInput;
    public ImageView backButton;
    public ImageView doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        this.textInput = (EditText) findViewById(R.id.addtext_input);
        this.backButton = (ImageView) findViewById(R.id.addtext_back);
        this.backButton.setOnClickListener(this);
        this.doneButton = (ImageView) findViewById(R.id.addtext_done);
        this.doneButton.setOnClickListener(this);
    }

    /** White text with a dark shadow, so it reads on light and dark pictures alike. */
    public Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The size is 48 scaled by screen density, for example 96 px at density 2.0.
        paint.setTextSize(48.0f * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4.0f, 2.0f, 2.0f, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int pad = 8;
        // The bitmap fits the measured text plus 8 px of padding on each side. Ascent is negative,
        // so descent minus ascent is the full line height. Text 300 px wide with ascent -90 and
        // descent 24 gives a 316 by 130 bitmap.
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * pad;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * pad;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline is at pad minus ascent, so the top of the tallest glyph lands on the
        // padding edge.
        new Canvas(bitmap).drawText(text, pad, pad - metrics.ascent, paint);
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.addtext_back) {
            finish();
        } else if (id == R.id.addtext_done) {
            String text = this.textInput.getText().toString();
            // Text made only of whitespace is refused. For other input, the untrimmed text is what
            // gets drawn.
            if (text.trim().length() == 0) {
                Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
                return;
            }
            textBitmap = drawText(text);
            // RESULT_OK is set only on this path, after textBitmap is assigned, so the caller can
            // tell Done apart from Back.
            setResult(RESULT_OK);
            finish();
        }
    }
}
