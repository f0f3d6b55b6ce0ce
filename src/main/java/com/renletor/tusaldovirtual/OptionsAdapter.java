/*
 * Supplies the text cells for a menu grid. Each item becomes a centred white label in a coloured
 * vertical box, sized by orientation and by the smallest screen width in dp. An icon is added
 * above the SUGERENCIAS label on wide portrait screens.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

public final class OptionsAdapter extends BaseAdapter {
	// Context variable.
	private Context context;
	// Items collection.
	private String[] items;
	// Screen width dp.
	private int screenWidthDp;

	public OptionsAdapter(Context context, String[] items, int screenWidthDp) {
		this.context = context;
		this.items = items;
		this.screenWidthDp = screenWidthDp;
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int position) {
		return items[position];
	}

	@Override
	public final long getItemId(int position) {
		// Every position reports id 0, so callers cannot tell items apart by id and must use the
		// position.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is built on every call, and convertView is not reused.
		LinearLayout cellLayout = new LinearLayout(context);
		cellLayout.setOrientation(LinearLayout.VERTICAL);
		cellLayout.setGravity(Gravity.CENTER);
    	cellLayout.setBackgroundColor(Color.parseColor("#C0980A"));
		
		TextView tv = new TextView(context);
		// Heights are raw pixels given to LayoutParams. At exactly 360 dp the two branches differ:
		// landscape gives 78 and portrait gives 48, because landscape tests < 360 while portrait
		// tests > 360.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (screenWidthDp < 360) {
				tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 48));
			}
			else {
				tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 78));
			}
		}
		else {
			if (screenWidthDp > 360) {
				tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 148));
			}
			else {
				tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 48));
			}
		}
		tv.setPadding(5, 5, 5, 5);
		tv.setText(items[position]);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if ("SUGERENCIAS".equals(items[position]) && screenWidthDp > 360) {
				tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.idea50x50, 0, 0);
				// This replaces the earlier 5-pixel padding on all sides with 20 pixels on top
				// only.
				tv.setPadding(0, 20, 0, 0);
			}
		}
		cellLayout.addView(tv);
		
		return cellLayout;
	}
}
