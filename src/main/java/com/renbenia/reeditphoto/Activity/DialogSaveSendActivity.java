package com.renbenia.reeditphoto.Activity;

import android.app.Activity;

/**
 * The save-or-send choice. saveAction is the chosen item of select_save_dialog_list (0 save, 1
 * share, 2 write the share file only), which TouchRetouchActivity.onActivityResult carries out.
 */
public class DialogSaveSendActivity extends Activity {
    public static int saveAction;
}
