/*
 * Grid adapter that shows each item as a white text tile labelled with the part before its first
 * ';'. Tiles use the shared button background, and their height depends on orientation and the
 * screen width given at construction. A null entry yields an empty, unstyled layout. A new view is
 * built on every call.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

public final class TextButtonAdapter extends BaseAdapter
{
    private Context context;
    private String[] items;
    /**
     * Split of the item being drawn; each getView call overwrites it.
     */
    private String[] parts;
    private int screenWidth;
    
    public TextButtonAdapter(Context context, String[] items,int screenWidth)
    {
      this.context = context;
      this.items = items;
      this.screenWidth = screenWidth;
    }	

    @Override
    public int getCount()
    {
      return items.length;
    }

    @Override
    public Object getItem(int position)
    {
      return items[position];
    }

    @Override
    public long getItemId(int position)
    {
      // Every item reports id 0, so ids cannot tell items apart.
      return 0;
    }

    // create a new TextView for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      LinearLayout ll = new LinearLayout(this.context);
      TextView textView = new TextView(this.context);
      
      // A null entry returns a bare layout with no text or background, so the array may contain
      // gaps without failing.
      if (this.items[position] == null)
      {
          return ll;
      }
      
      this.parts = this.items[position].split(";");
      // Only the first part is shown: an item "A;B" displays "A", and an item with no ';' shows
      // whole.
      textView.setText(this.parts[0]);
      
      ll.setOrientation(LinearLayout.VERTICAL);
      ll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      ll.setBackgroundResource(R.drawable.vender_button_style);
      
      // Heights are raw pixels. Landscape gives 48 below width 360 and 78 otherwise. Portrait
      // gives 148 at 360 or more and 48 below. For example, width 360 gives 78 in landscape and
      // 148 in portrait.
      if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
  	    // In landscape
  	  if (screenWidth < 360) {
  		  textView.setLayoutParams(new ViewGroup.LayoutParams(
  				  ViewGroup.LayoutParams.WRAP_CONTENT, 48));
  		 
        } else {
      	  textView.setLayoutParams(new ViewGroup.LayoutParams(
  				  ViewGroup.LayoutParams.WRAP_CONTENT, 78));
        }
        } else {
      	  //In portrait
      	  if (screenWidth == 360) {
      		  textView.setLayoutParams(new ViewGroup.LayoutParams(
      				  ViewGroup.LayoutParams.WRAP_CONTENT, 148));		    		   
      	  }
      	  else if(screenWidth > 360)
      	  {
      		  textView.setLayoutParams(new ViewGroup.LayoutParams(
      				  ViewGroup.LayoutParams.WRAP_CONTENT, 148));
      	  }
      	  else {
      	    textView.setLayoutParams(new ViewGroup.LayoutParams(
    				  ViewGroup.LayoutParams.WRAP_CONTENT, 48));	
        } 
      	  
      	  
        }
      
      // White text on the button background, centred both ways inside the tile.
      textView.setTextColor(Color.WHITE);
      textView.setGravity(Gravity.CENTER);

      ll.addView(textView);
      
      return ll;
    }
}
