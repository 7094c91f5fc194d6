package com;

import android.app.Activity;

/** The screens' common base class. */
public class BaseActivity extends Activity {
}
