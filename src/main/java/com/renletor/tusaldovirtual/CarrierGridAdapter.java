/*
 * Builds one rounded, colored TextView per grid cell from entries of the form "CARRIER;;label",
 * and sizes each cell from the screen size stored in InicioFragment and the smallest-width dp
 * value passed in. getView splits the entry, then creates a view only when no recycled one is
 * given, and the size rules run only at that point. On every call it restyles the background
 * color, the text and the top icon from the carrier name, matched without regard to case. getItem
 * and getItemId return fixed placeholders, so only getCount and getView carry data.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tusaldovirtual.R;

public final class CarrierGridAdapter extends BaseAdapter
{
	private Context context;
	private String [] items;
	/**
	 * Holds the split of the entry being drawn; every getView call overwrites it and reads it only
	 * within that call.
	 */
	private String [] parts;
	/**
	 * Smallest screen width in dp, compared below against exact values such as 360 and 480 and
	 * against the 321 and 400 thresholds.
	 */
	private int screenWidthDp;
	
	public CarrierGridAdapter(Context context, String[] items, int screenWidthDp)
	{
	    this.context = context;
	    this.items = items;
	    this.screenWidthDp = screenWidthDp;
	}	

	@Override
	public final int getCount() 
	{		
		// Null entries still count as cells; getView draws them with an empty label.
		return items.length;
	}

	@Override
	public final Object getItem(int position) 
	{
		return null;
	}

	@Override
	public final long getItemId(int position) 
	{		
		return 0;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		// Each item is "CARRIER;;label"
		if(items[position] != null){
			// Entries must contain ";;" because parts[1] is read below; for example "X;;Recarga"
			// gives {"X", "Recarga"}.
			parts = items[position].split(";;");
	    } else {
	    	// A null entry gets an empty carrier and label, which fall through to the default
	    	// color and logo.
	    	parts = new String[] {"", ""};
	    }
		
		TextView textView;
		
	    // Sizing runs only for new views; a recycled convertView keeps the minimum sizes set when
	    // it was first built.
	    if (convertView == null)
	    {
	        textView = new TextView(context);	        
	        // With one to three items each cell takes nearly the full screen height, and with more
	        // it takes about half. Width is the screen width divided by the item count, so 800 px
	        // and 2 items give 400.
	        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	        {
	        	if(items.length == 1 || items.length == 2 || items.length == 3)
	        	{
	        		textView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT));
	        		// Only a 480 dp screen at 800 px subtracts 48; both other branches subtract
	        		// 90.
	        		if(screenWidthDp == 480 && InicioFragment.screenWidth == 800)
	        			textView.setMinimumHeight(InicioFragment.screenHeight - 48);
	        		else if (screenWidthDp == 360 && InicioFragment.screenWidth == 1280)
	        			textView.setMinimumHeight(InicioFragment.screenHeight - 90);
	        			else
	        				textView.setMinimumHeight(InicioFragment.screenHeight - 90);
	        		textView.setMinimumWidth(InicioFragment.screenWidth/items.length);
	        	}
	        	else
	        	{
	        		textView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT));
	        		// For two rows the cell is half the height minus 29, 90 or 42, chosen by the
	        		// screen match. A height of 480 on the 800 px case gives 240 - 29 = 211.
	        		if(screenWidthDp == 480 && InicioFragment.screenWidth == 800)
	        			textView.setMinimumHeight((InicioFragment.screenHeight/2) - 29);
	        		else if(screenWidthDp == 360 && InicioFragment.screenWidth == 1280)
	        			textView.setMinimumHeight((InicioFragment.screenHeight/2) - 90);
	        			else
	        				textView.setMinimumHeight((InicioFragment.screenHeight/2) - 42);
	        		
	        		// Below 321 dp this replaces whatever height was chosen just above with half
	        		// the height minus 42.
	        		if(screenWidthDp < 321)
	        			textView.setMinimumHeight((InicioFragment.screenHeight/2) - 42);
	        		textView.setMinimumWidth(InicioFragment.screenWidth/items.length);
	        	}
	        }
	        else
	        {
	        	if(items.length == 1 || items.length == 2 || items.length == 3)
	        	{
	        		textView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT));
	    	        // In portrait, every screen except the 480/800 case uses height minus half
	    	        // height minus 100, so 1280 gives 1280 - 640 - 100 = 540.
	    	        if(screenWidthDp == 480 && InicioFragment.screenWidth == 800)
	    	        	textView.setMinimumHeight(InicioFragment.screenHeight - 48);
	    	        else
	    	        	textView.setMinimumHeight(InicioFragment.screenHeight - (InicioFragment.screenHeight/2) - 100);
	    	        textView.setMinimumWidth(InicioFragment.screenWidth/items.length);
	        	}
	        	else
	        	{
	        		textView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT));
	        		// At exactly 360 dp the space held back grows from 120 to 200 px.
	        		if(screenWidthDp == 360)
	        			textView.setMinimumHeight(InicioFragment.screenHeight - (InicioFragment.screenHeight/2) - 200);
	        		else
	        			textView.setMinimumHeight(InicioFragment.screenHeight - (InicioFragment.screenHeight/2) - 120);
	        		textView.setMinimumWidth(InicioFragment.screenWidth/items.length);
	        	}
	        }
	    }
	    else
	    {
	        textView = (TextView)convertView;
	    }	    	
	    
	    // A new rounded background is built on every call, so a recycled view takes the color of
	    // its new carrier.
	    GradientDrawable sd = new GradientDrawable();	    
		sd.setCornerRadius(10);
		
		String carrier = parts[0];
	    String colorCat = "#FFFFFF";
	    // Names are compared after upper-casing, so mixed-case input matches. Any name not listed,
	    // the empty one included, gets the final fallback color.
	    if("MOVISTAR".equals(carrier.toUpperCase()))
	    	colorCat = "#004CD6"; 
	    else if("CLARO".equals(carrier.toUpperCase()))
	    	colorCat = "#646464";
	    else if("PERSONAL".equals(carrier.toUpperCase()))
	    	colorCat = "#000200";
	    else if("NEXTEL".equals(carrier.toUpperCase()))
	    	colorCat = "#FF3900";
	    else if("DIRECTV".equals(carrier.toUpperCase()))
	    	colorCat = "#003E6A";
	    else if("TUENTI".equals(carrier.toUpperCase()))
	    	colorCat = "#558eb9";
	    else if("GRANDT".equals(carrier.toUpperCase()))
	    	colorCat = "#004900"; 
	    else if("SUBE".equals(carrier.toUpperCase()))
	    	colorCat = "#1B95C5";	
	    else if("CODIGOPAGOFACTURAS".equals(carrier.toUpperCase()))
	    	colorCat = "#EEB800";	 	    
	    else 
	    	colorCat = "#33B8FF";
	    sd.setColor(Color.parseColor(colorCat));
	    textView.setBackground(sd);	    
	    
	    textView.setText(parts[1]);		
		
		// The size is only ever set to 8 here; other widths keep the size the view already has.
		if(screenWidthDp < 321 || screenWidthDp == 360)
			textView.setTextSize(8);
	    textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);		
		
		// This default logo stays when no carrier matches. Narrow screens (under 400 dp) with more
		// than two items use the smaller icon set, which has fewer cases than the wide set.
		int imageId = R.drawable.tsvlogochico;
		if(screenWidthDp < 400 && items.length > 2){
			if("MOVISTAR".equals(carrier.toUpperCase()))
				imageId = R.drawable.movistarsmaller;
			else if("CLARO".equals(carrier.toUpperCase()))
				imageId = R.drawable.claro_35x35;
			else if("PERSONAL".equals(carrier.toUpperCase()))
				imageId = R.drawable.personalsmaller;
			else if("NEXTEL".equals(carrier.toUpperCase()))
				imageId = R.drawable.nextelmini;
			else if("DIRECTV".equals(carrier.toUpperCase()))
				imageId = R.drawable.directvsmaller;
			else if("TUENTI".equals(carrier.toUpperCase()))
				imageId = R.drawable.tuentismaller;
			else if("GRANDT".equals(carrier.toUpperCase()))
				imageId = R.drawable.grandtsmaller;	
		} else { 
			if("MOVISTAR".equals(carrier.toUpperCase()))
				imageId = R.drawable.movistarsmall;
			else if("CLARO".equals(carrier.toUpperCase()))
				imageId = R.drawable.clarosmaller;
			else if("PERSONAL".equals(carrier.toUpperCase()))
				imageId = R.drawable.personalw;
			else if("NEXTEL".equals(carrier.toUpperCase()))
				imageId = R.drawable.nextelw;
			else if("DIRECTV".equals(carrier.toUpperCase()))
				imageId = R.drawable.directvsmall;
			else if("TUENTI".equals(carrier.toUpperCase()))
				imageId = R.drawable.tuentismall;
			else if("GRANDT".equals(carrier.toUpperCase()))
				imageId = R.drawable.grandtsmall;
			else if("SUBE".equals(carrier.toUpperCase()))
				imageId = R.drawable.subepromo;
		}
		
		// Puts the icon above the label at its intrinsic size.
		textView.setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
		textView.setPadding(10, 20, 10, 10);

	    return textView;
	}
}
