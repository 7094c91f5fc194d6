/*
 * Draggable sticker overlay: a FrameLayout holding the sticker image, with a delete control over
 * its top-right corner. A drag moves the view by changing its translation. Touches and deletes are
 * reported to the StickerViewCallbacks listener, which the holding screen uses to track the
 * current sticker and hide the other stickers' controls. setControlItemsHidden switches the delete
 * icon and the dashed frame together.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renbenia.reeditphoto.R;

/**
 * A picture laid on the editor's sticker container: dragged by touch, with a frame and a delete
 * control at its top right corner while its controls show. It sizes itself to its picture and
 * starts in the middle of the container.
 */
public class StickerView extends FrameLayout implements View.OnClickListener {
    public StickerViewCallbacks.Listener listener;
    public ImageView imageView;
    public ImageView deleteView;
    public GradientDrawable border;
    public float lastRawX;
    public float lastRawY;
    public boolean moved;
    public int touchSlop;

    public StickerView(Context context, StickerViewCallbacks.Listener listener) {
        super(context);
        this.listener = listener;
        // touchSlop is the system distance, in pixels, that a finger may travel before a touch
        // counts as a drag.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // control is 28 dp in pixels, for example 56 at density 2.0. The frame, the margins and
        // the delete control's size below all scale from it.
        int control = (int) (28 * getResources().getDisplayMetrics().density);

        this.border = new GradientDrawable();
        // Dashed white frame. With control at 56, the stroke is 4 px wide, each dash is 14 px long
        // and each gap is 8 px. Math.max keeps the stroke at least 1 px wide on low densities.
        this.border.setStroke(Math.max(1, control / 14), Color.WHITE, control / 4f, control / 7f);
        this.imageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin leaves room for the half of the delete control that stands out.
        imageParams.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(this.imageView, imageParams);

        this.deleteView = new ImageView(context);
        this.deleteView.setImageResource(R.drawable.sticker_delete);
        this.deleteView.setContentDescription("Delete");
        this.deleteView.setOnClickListener(this);
        // It is added after the image, so it is drawn on top. It sits in a control-sized square at
        // the top right and overlaps the image's margin.
        addView(this.deleteView, new LayoutParams(control, control, Gravity.TOP | Gravity.END));

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setControlItemsHidden(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        this.imageView.setImageResource(resId);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the delete control's space, so hiding the controls does not
     * resize or shift the sticker.
     */
    public void setControlItemsHidden(boolean hidden) {
        this.deleteView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        this.imageView.setBackground(hidden ? null : this.border);
    }

    /** The delete control. */
    @Override
    public void onClick(View view) {
        this.listener.onDeleted(this);
    }

    /** A drag moves the sticker; a touch that does not move is a click. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastRawX = event.getRawX();
                this.lastRawY = event.getRawY();
                this.moved = false;
                // The listener runs first. In the editor it hides the controls of every sticker,
                // this one included, and the next line shows this sticker's controls again.
                this.listener.onTouched(this);
                setControlItemsHidden(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - this.lastRawX;
                float dy = event.getRawY() - this.lastRawY;
                // Once the slop is passed, moved stays true, so later small moves still follow the
                // finger. With a slop of 16, a 10 px move is ignored. At 20 px the view shifts by
                // 20 px and the reference point resets.
                if (this.moved || Math.abs(dx) > this.touchSlop || Math.abs(dy) > this.touchSlop) {
                    this.moved = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    // The reference resets only after a move is applied, so motion below the slop
                    // adds up instead of being lost.
                    this.lastRawX = event.getRawX();
                    this.lastRawY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that never passed the slop goes out as a click to any OnClickListener on
                // the sticker, such as StickerClickListener.
                if (!this.moved) {
                    performClick();
                }
                return true;
            default:
                // Every event is consumed, so touches that start on the sticker never reach the
                // views behind it.
                return true;
        }
    }
}
