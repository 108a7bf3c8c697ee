/*
 * Adds nothing to Gallery; the constructor taking an AttributeSet lets layouts inflate it.
 */
package com.torvivex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The gallery of a thread's pictures.
 */
public class AdGallery extends Gallery {

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
