/*
 * Adapts a String array to grid tiles for a sales menu. getCount and getItem read the array
 * directly, and getView builds a vertical LinearLayout holding one TextView for each position. The
 * fill comes from the label and the category given at construction, and the text box size from
 * orientation and the screenWidthDp the caller passed. VENTA gets an icon in portrait. Nothing is
 * cached, so every scroll or redraw allocates new views.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

/**
 * Builds each grid tile in code as a rounded, colored box with a centered label. Size depends on
 * orientation and smallest screen width.
 */
public final class VenderMenuGridAdapter extends BaseAdapter {
    private Context context;
    private String [] items;
    private int screenWidthDp;
    /**
     * Picks the color scheme: positive values color tiles by category band, while 0 or less colors
     * them by label.
     */
    private int category;

	/**
	 * pScreenWidth is kept as given, in dp, and compared in getView against 321, 360 and 361.
	 */
	public VenderMenuGridAdapter( Context c, String []items, int pScreenWidth, int pCategory) {
		context = c;
		this.items = items;
		screenWidthDp = pScreenWidth;
		category = pCategory;
	}
	
	public int getCount() {
		return items.length;
	}
	
	public Object getItem(int position) {
		// Throws ArrayIndexOutOfBoundsException for a position outside 0 to length minus 1.
		return items[position];
	}
	
	/**
	 * Every tile reports id 0.
	 */
	public long getItemId(int position) {
		// The id passed to onItemClick is therefore always 0, so click handlers identify tiles by
		// position.
		return 0;
	}
	
	// Create the new view for the current representation of the data at the selected position
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new tile is built on every call; convertView is never reused.
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setGravity(Gravity.CENTER);
		
		GradientDrawable gradientdrawable = new GradientDrawable();
		// The radius is 10 pixels, not dp, so corners look smaller on denser screens.
		gradientdrawable.setCornerRadius(10F);
		
		//Set the backgroound color selection
		String color;
		// "VOLVER" is always red, whatever the category.
		if("VOLVER".equals(items[position]))
	    {
	        color = "#C40000";
	        gradientdrawable.setColor(Color.parseColor(color));
	    } else
	    {
	        // The sale item keeps no background color
	        if(!"VENTA".equals(items[position])) {
		        // A positive category colors every tile except VENTA and VOLVER: 1-4 green, 5-7
		        // purple, 8 yellow, any other positive value red.
		        if(category > 0) {
			        // The category overrides the label: category 3 with label PINES is green, and
			        // category 9 falls through to red.
			        if(category == 1 || category == 2 || category == 3 || category == 4) {
			            color = "#57AA26";
			        } else
			        if(category == 5 || category == 6 || category == 7) {
			            color = "#9C01FF";
			        } else
			        if(category == 8) {
		                color = "#EEB800";
		            } else {
		                color = "#C40000";
		            }
			        gradientdrawable.setColor(Color.parseColor(color));
			    }
			    else {
				        // With category 0 or less, the color follows the label. Labels other than
				        // these three keep no fill.
				        if("RECARGA".equals(items[position])) {
				            // With category 0, RECARGA is green, while a label such as CONSULTAR
				            // gets no color and its drawable stays transparent.
				            color = "#57AA26";
				            gradientdrawable.setColor(Color.parseColor(color));
				        } else
				        if("PINES".equals(items[position])) {
				            color = "#9C01FF";
				            gradientdrawable.setColor(Color.parseColor(color));
				            
				        } else
				        if("COBROS".equals(items[position])) {
				            color = "#EEB800";
				            gradientdrawable.setColor(Color.parseColor(color));
				        }
			    }
	        }
	    }
		
		// setBackground requires API level 16 or later.
		linearlayout.setBackground(gradientdrawable);
		
		TextView textview = new TextView(context);
		// Heights are passed to LayoutParams as raw pixels, not dp. In landscape a tile is 48 high
		// below 360 dp and 78 otherwise.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// landscape orientation
			if (screenWidthDp < 360) {
				ViewGroup.LayoutParams fourRowLayout = new ViewGroup.LayoutParams(
						 ViewGroup.LayoutParams.WRAP_CONTENT, 48);
				textview.setLayoutParams(fourRowLayout);
			} else {
				ViewGroup.LayoutParams fourRowLayout = new ViewGroup.LayoutParams(
						 ViewGroup.LayoutParams.WRAP_CONTENT, 78);
				textview.setLayoutParams(fourRowLayout);
			}
		} else {
			// In portrait, exactly 360 dp keeps wrap width at height 148. Wider screens get
			// 100x148, narrower ones 100x58.
			if (screenWidthDp == 360) {
				ViewGroup.LayoutParams threeRowLayout = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 148);
				textview.setLayoutParams(threeRowLayout);
			} else if (screenWidthDp > 360) {
				ViewGroup.LayoutParams threeRowLayout = new ViewGroup.LayoutParams(
						100, 148);
				textview.setLayoutParams(threeRowLayout);
			} else {
				ViewGroup.LayoutParams threeRowLayout = new ViewGroup.LayoutParams(
						100, 58);
				textview.setLayoutParams(threeRowLayout);
			}
		}
		
		// VENTA gets no label here. In landscape it stays blank, with no text and no icon.
		if(!"VENTA".equals(items[position]))
		{
			textview.setText(items[position]);
			textview.setTextColor(Color.WHITE);
		}
        
        textview.setGravity(Gravity.CENTER);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
        		"VENTA".equals(items[position])) {
	        // Up to 360 dp, VENTA shows only a 30x30 icon, with tighter padding below 321 dp. From
	        // 361 dp it shows a 50x50 icon with a white label.
	        if (screenWidthDp < 361) {
		        // At exactly 360 dp the text box above is wrap width by 148, and VENTA still takes
		        // this 30x30 branch, because 360 is below 361.
		        textview.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icono_ventas_30x30, 0, 0);
		        if (screenWidthDp < 321) {
		        	textview.setPadding(0, 5, 0, 5);
		        } else {
		        	textview.setPadding(0, 30, 0, 10);
		        }
			} else {
		        textview.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icono_ventas_50x50, 0, 0);
		        // The label is set here because the earlier block skipped VENTA.
		        textview.setText(items[position]);
				textview.setTextColor(Color.WHITE);
		        textview.setPadding(0, 10, 0, 10);
			}
        }
        
        // The TextView is the tile's only child, and the colored background sits on the
        // LinearLayout around it.
        linearlayout.addView(textview);
		return linearlayout;
	}
}
