/*
 * Grid adapter that turns each item string into a tile showing a logo image. Only the text before
 * the first ';' matters: it is compared against a fixed list of names to choose the drawable, with
 * a default logo for anything else. Tile height depends on the current orientation and on the
 * screen width given at construction. Each getView call builds a new LinearLayout and never reuses
 * convertView.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tusaldovirtual.R;

public final class LogoGridAdapter extends BaseAdapter
{
    private Context context;
    private String[] items;
    /**
     * Holds only the split of the item most recently drawn; each getView call overwrites it, so it
     * means nothing between calls.
     */
    private String[] parts;
    
    /**
     * Width in whatever units the caller passes; it is only compared against 360 below.
     */
    private int screenWidth;
    
    public LogoGridAdapter(Context context, String[] items,int screenWidth)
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
      // Every item reports id 0, so ids cannot tell items apart; callers must use the position
      // instead.
      return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      LinearLayout ll = new LinearLayout(this.context);
      
      ImageView imageView = new ImageView(this.context);
      // An item without ';' yields a single part, so parts[0] is always present for a non-null
      // item.
      this.parts = this.items[position].split(";");
      
      ll.setOrientation(LinearLayout.VERTICAL);
      ll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      ll.setBackgroundResource(R.drawable.vender_button_style);
      
      // Heights are raw pixel values handed to LayoutParams. Landscape gives 48 below width 360
      // and 78 otherwise. Portrait gives 148 at width 360 or more and 48 below. For example, width
      // 411 in portrait gives 148, and width 320 in landscape gives 48.
      if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    	    // In landscape
    	  if (screenWidth < 360) {
    		  imageView.setLayoutParams(new ViewGroup.LayoutParams(
    				  ViewGroup.LayoutParams.WRAP_CONTENT, 48));
    		 
          } else {
        	  imageView.setLayoutParams(new ViewGroup.LayoutParams(
    				  ViewGroup.LayoutParams.WRAP_CONTENT, 78));
          }
          } else {
        	  //In portrait
        	  if (screenWidth == 360) {
        		  imageView.setLayoutParams(new ViewGroup.LayoutParams(
        				  ViewGroup.LayoutParams.WRAP_CONTENT, 148));		    		   
        	  }
        	  else if(screenWidth > 360)
        	  {
        		  imageView.setLayoutParams(new ViewGroup.LayoutParams(
        				  ViewGroup.LayoutParams.WRAP_CONTENT, 148));
        	  }
        	  else {
        	    imageView.setLayoutParams(new ViewGroup.LayoutParams(
      				  ViewGroup.LayoutParams.WRAP_CONTENT, 48));	
          } 
        	  
        	  
          }
     
     
      imageView.setPadding(10, 10, 10, 10);
      
      // Names are matched exactly, including letter case, so a differently cased name falls
      // through to the default logo.
      if("Movistar".equals(this.parts[0]))
        {
    	  imageView.setImageResource(R.drawable.movistarw);
        }
        else
       if("Claro".equals(this.parts[0]))
       {
    	   imageView.setImageResource(R.drawable.clarow);
       }
       else       	
       if("Personal".equals(this.parts[0]))
	   {
		   imageView.setImageResource(R.drawable.personalw);    
	   }	
       else       	
         if("Nextel".equals(this.parts[0]))
		   {
			   imageView.setImageResource(R.drawable.nextelw);    
		   }
       else 
         if("DirecTV".equals(this.parts[0]))
         {
        	 imageView.setImageResource(R.drawable.directvw);
         }
         else
         if("Tuenti".equals(this.parts[0]))
         {
        	 imageView.setImageResource(R.drawable.tuentiw); 
         }	
         else
          if("GranDT".equals(this.parts[0]))
          {
        	  imageView.setImageResource(R.drawable.grandtw);
          }
          else
          if("Nuestro".equals(this.parts[0]))
          {
        	  imageView.setImageResource(R.drawable.nuestrow);
          }
          else
        	  if("SUBEElectro".equals(this.parts[0]))
              {
            	  imageView.setImageResource(R.drawable.subew);
              } else 
            	  if("Edenor".equals(this.parts[0]))
                  {
                	  imageView.setImageResource(R.drawable.edenorw);
                  } 
              else
            	 
            	  if("Antina FUTHD".equals(this.parts[0]))
                  {
                	  imageView.setImageResource(R.drawable.antina_futhd_w);
                  }
            	  
          else 
        	  if("Antina CPrem".equals(this.parts[0]))
              {
            	  imageView.setImageResource(R.drawable.antina_premium_w);
              }
          else 
        	  if("Antina Deco".equals(this.parts[0]))
              {
            	  imageView.setImageResource(R.drawable.antina_deco_w);
              }
          else 
        	  if("Antina Basic".equals(this.parts[0]))
              {
            	  imageView.setImageResource(R.drawable.antina_basico_w);
              }   
          else 
        	  if("AntinaHDplus".equals(this.parts[0]))
              {
            	  imageView.setImageResource(R.drawable.antina_hdplus_w);
              }  
          else 
        	  if("Antina Adult".equals(this.parts[0]))
              {
            	  imageView.setImageResource(R.drawable.antina_adultos_w);
              } else if (this.parts[0].matches("Antina.*")) {
            	  imageView.setImageResource(R.drawable.antinaw);
              }  else 
         {
        	   // Unknown names still get an image, so a tile is never left blank.
        	   imageView.setImageResource(R.drawable.tsvlogochico);
         }
      ll.addView(imageView);
      
      return ll;
    }
}
