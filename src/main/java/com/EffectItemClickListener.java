/*
 * Maps a tap in the editor's effect list to the matching EffectFilters call on Image_Edite's
 * mainImage. setColorFilter replaces the current filter, so each choice starts from the unfiltered
 * picture. For example, choosing effect 3 after effect 1 gives a plain negative, not a negative of
 * the grey picture.
 */
package com;

import android.view.View;
import android.widget.AdapterView;

import com.renbenia.reeditphoto.Activity.Image_Edite;

/**
 * The effect list: position 0 takes the effect off the main picture, position n gives it effect n
 * (the list has 17 positions).
 */
public class EffectItemClickListener implements AdapterView.OnItemClickListener {
    public Image_Edite activity;

    public EffectItemClickListener(Image_Edite activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the effect number, so it must line up with the
        // thumbnail order in EffectListAdapter's images for the result to match the tapped
        // thumbnail.
        switch (position) {
            case 0:
                // Clears the filter, so the picture draws as it was loaded.
                EffectFilters.applyOriginal(this.activity.mainImage);
                return;
            case 1:
                // Position 1 gives grey, the first effect.
                EffectFilters.applyEffect1(this.activity.mainImage);
                return;
            case 2:
                EffectFilters.applyEffect2(this.activity.mainImage);
                return;
            case 3:
                EffectFilters.applyEffect3(this.activity.mainImage);
                return;
            case 4:
                EffectFilters.applyEffect4(this.activity.mainImage);
                return;
            case 5:
                EffectFilters.applyEffect5(this.activity.mainImage);
                return;
            case 6:
                EffectFilters.applyEffect6(this.activity.mainImage);
                return;
            case 7:
                EffectFilters.applyEffect7(this.activity.mainImage);
                return;
            case 8:
                EffectFilters.applyEffect8(this.activity.mainImage);
                return;
            case 9:
                EffectFilters.applyEffect9(this.activity.mainImage);
                return;
            case 10:
                EffectFilters.applyEffect10(this.activity.mainImage);
                return;
            case 11:
                EffectFilters.applyEffect11(this.activity.mainImage);
                return;
            case 12:
                EffectFilters.applyEffect12(this.activity.mainImage);
                return;
            case 13:
                EffectFilters.applyEffect13(this.activity.mainImage);
                return;
            case 14:
                EffectFilters.applyEffect14(this.activity.mainImage);
                return;
            case 15:
                EffectFilters.applyEffect15(this.activity.mainImage);
                return;
            case 16:
                EffectFilters.applyEffect16(this.activity.mainImage);
                return;
            // Positions past 16 land here and leave the current filter unchanged; effects 17 to 22
            // have no case.
            default:
                return;
        }
    }
}
