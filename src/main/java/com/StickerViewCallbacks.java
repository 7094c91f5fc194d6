package com;

/** What a StickerView tells the screen that holds it. */
public interface StickerViewCallbacks {

    interface Listener {
        /** The sticker's delete control was tapped. */
        void onDeleted(StickerView view);

        /** The sticker was touched; it shows its own controls after this call. */
        void onTouched(StickerView view);
    }
}
