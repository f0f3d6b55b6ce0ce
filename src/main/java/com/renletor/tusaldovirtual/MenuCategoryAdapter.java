/*
 * Draws each home-menu entry "CATEGORY;description" as a new vertical box over a rounded
 * background colored by category. The box holds a category title with its icon above it, then a
 * fixed-height description. Every getView call builds new views and ignores convertView, so no
 * styling carries over between positions. Sizes depend only on the smallest-width dp value, and
 * under 400 dp the text is smaller and the 50x50 icons are used.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

public final class MenuCategoryAdapter extends BaseAdapter
{
	private Context context;
	private String [] items;
	/**
	 * Every getView call overwrites this with the split of the current entry.
	 */
	private String [] parts;
	private int screenWidthDp;
	
	public MenuCategoryAdapter(Context context, String[] items, int screenWidthDp)
	{	 
	    this.context = context;
	    this.items = items;
	    this.screenWidthDp = screenWidthDp;
	}	
	
	@Override
	public int getCount() 
	{		
		return items.length;
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{		
		return 0;
	}
	
	@SuppressLint("DefaultLocale") @SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
	    TextView textDescription;
	    TextView textCategory;
	    LinearLayout upBox = new LinearLayout(context);
	    
	    // Each item is "CATEGORY;description"
	    parts = items[position].split(";");
	    
		upBox.setOrientation(LinearLayout.VERTICAL);
		
		GradientDrawable sd = new GradientDrawable();
		sd.setCornerRadius(10);
	    String colorCat = "";
	    // Entries need at least one ';' because parts[1] is read below. Text after a second ';' is
	    // cut off, so "VENTA;a;b" shows "a".
	    String category = parts[0];
	    // The match is exact and case-sensitive; any other category, ADMINISTRACION included,
	    // takes the last color.
	    if("VENTA".equals(category)) {
	    	colorCat = "#FF0000";
	    } else if("CONSULTA".equals(category)) {
	    	colorCat = "#009831";
	    } else if("TESORERIA".equals(category)) {
	    	colorCat = "#7B017C";
	    } else {
	    	colorCat = "#0165A6";
	    }
	    sd.setColor(Color.parseColor(colorCat));
	    upBox.setBackground(sd);
		
		textCategory = new TextView(context);
		textDescription = new TextView(context);
		
		textCategory.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		textCategory.setPadding(10, 10, 10, 0);
		textCategory.setText(category);
		
		textDescription.setText(parts[1]);
		// The description height is fixed in pixels: 78 at exactly 360 dp and 58 otherwise.
		if(screenWidthDp == 360)
			textDescription.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 78));
		else
			textDescription.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 58));
		textDescription.setPadding(10, 10, 10, 10);
		textDescription.setTextColor(Color.WHITE);
		textDescription.setGravity(Gravity.CENTER);
		
		// Under 400 dp the title and description are 10 and 8 sp; otherwise they are 18 and 12.
		if(screenWidthDp < 400)
		{
			textCategory.setTextSize(10);
			textDescription.setTextSize(8);
		}
		else
		{
			textCategory.setTextSize(18);
			textDescription.setTextSize(12);
		}
		textCategory.setTextColor(Color.WHITE);
		textCategory.setGravity(Gravity.CENTER_HORIZONTAL);
		// Every branch below reassigns this value.
		int imageId = R.drawable.icono_ventas_100x100;
		if("VENTA".equals(category)) {
			imageId = (screenWidthDp < 400) ? R.drawable.icono_ventas_50x50 : R.drawable.icono_ventas_100x100;
		} else if("CONSULTA".equals(category)) {
			imageId = (screenWidthDp < 400) ? R.drawable.icono_cons_50x50 : R.drawable.icono_cons_100x100;
		} else if("TESORERIA".equals(category)) {
			imageId = (screenWidthDp < 400) ? R.drawable.icono_tes_50x50 : R.drawable.icono_tes_100x100;
		} else {
			imageId = (screenWidthDp < 400) ? R.drawable.icono_admin_50x50 :R.drawable.icono_admin_100x100;
		}
		
		textCategory.setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
		upBox.addView(textCategory);
		upBox.addView(textDescription);		
		return upBox;
	}
}
