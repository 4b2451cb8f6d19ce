package com.pelnono.apps.android.text.style;

import android.text.style.StrikethroughSpan;

/** Struck-through text of rich content ("s"). */
public class PepperStrikethroughSpan extends StrikethroughSpan {
}
