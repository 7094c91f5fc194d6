package com;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The footer grid's item animator. */
public class AppItemAnimator extends DefaultItemAnimator {
}
